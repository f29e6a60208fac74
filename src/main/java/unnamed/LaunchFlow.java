package unnamed;

import android.app.Activity;

import com.obraren.tool.router.RouterServiceManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.PrivacyActionListener;

import kotlin.Unit;

/**
 * The start-up flow of the launch screen: the privacy step (the launch service's privacy dialog,
 * which reports the device), the remote config, then the SDKs start and the screen gets the
 * result ({@link #onFlowResult}). The device activation's answer goes to {@link LaunchManager}.
 */
public interface LaunchFlow {

    /** The flow is over; {@code agreed}: the user accepted the privacy terms. */
    void onFlowResult(boolean agreed);

    default void start(Activity activity) {
        // the SDK's privacy agreement (shown in privacy mode): agreeing marks it and starts the activation
        PrivacyManager.getInstance().checkPrivacy(activity, new PrivacyActionListener() {
            @Override
            public void onChoice(int result) {
                if (result != PrivacyManager.CHOICE_AGREE) return;
                AppFlagPrefs.setFlagTwo(true);
                LaunchManager.startActivation();
                ShowProvider provider = RouterServiceManager.getInstance().getShowProvider();
                provider.showPrivacyDialog(activity, () -> {
                    fetchRemoteConfig();
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /** The remote config step is done (answered or failed). */
    default void fetchRemoteConfig() {
        initSdks(this);
    }

    /** The device activation's answer. */
    default void onResult(PrejudgeNatureBean bean) {
        LaunchManager.handleActivation(bean);
    }

    static void initSdks(LaunchFlow flow) {
        LaunchManager.initSdks();
        flow.onFlowResult(true);
    }
}
