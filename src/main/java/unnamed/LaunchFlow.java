/*
 * Runs the launch screen's start-up sequence through default methods, so an implementer supplies
 * only onFlowResult. start asks the SDK privacy manager for consent. On agreement it stores a
 * flag, starts the activation and shows the launch service's privacy dialog. When that dialog
 * closes, it requests the review status with a ResponseCallbackAdapter that wraps this flow.
 * fetchRemoteConfig leads to initSdks, which starts the SDKs and then reports the stored
 * visibility flag to onFlowResult.
 */
package unnamed;

import android.app.Activity;

import com.obraren.tool.router.RouterServiceManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.PrivacyActionListener;

import kotlin.Unit;

/**
 * The start-up flow of the launch screen: the privacy step (the launch service's privacy dialog,
 * which reports the device), the review status, then the SDKs start and the screen gets the
 * result ({@link #onFlowResult}). The device activation's answer goes to {@link LaunchManager}.
 */
public interface LaunchFlow {

    /** The flow is over; {@code review}: the app runs in review mode (no splash ad, no permission requests). */
    void onFlowResult(boolean review);

    default void start(Activity activity) {
        // the SDK's privacy agreement (shown in privacy mode): agreeing marks it and starts the activation
        PrivacyManager.getInstance().checkPrivacy(activity, new PrivacyActionListener() {
            @Override
            public void onChoice(int result) {
                // Any choice other than agreement ends the flow here; onFlowResult is never
                // called, so the screen gets no result.
                if (result != PrivacyManager.CHOICE_AGREE) return;
                // The flag is written before activation starts, so it stays set however the later
                // steps end.
                AppFlagPrefs.setFlagTwo(true);
                LaunchManager.startActivation();
                ShowProvider provider = RouterServiceManager.getInstance().getShowProvider();
                // The lambda returns Unit because the provider takes a Kotlin function. The review
                // status is requested only after the dialog calls it back.
                provider.showPrivacyDialog(activity, () -> {
                    LaunchManager.getHelper().fetchReviewStatus(activity, new ResponseCallbackAdapter(LaunchFlow.this));
                    return Unit.INSTANCE;
                });
            }

            // Dismissing the agreement does nothing, so, as with a refusal, the flow goes no
            // further.
            @Override
            public void onDismiss() {
            }
        });
    }

    /** The review status is known (answered or failed): the SDKs start. */
    default void fetchRemoteConfig() {
        initSdks(this);
    }

    /** The device activation's answer. */
    default void onResult(PrejudgeNatureBean bean) {
        LaunchManager.handleActivation(bean);
    }

    static void initSdks(LaunchFlow flow) {
        // The SDKs start before the result is delivered, so onFlowResult can rely on them. The
        // review flag is read from AppFlagPrefs.isVisible at this moment.
        LaunchManager.initSdks();
        flow.onFlowResult(AppFlagPrefs.isVisible());
    }
}
