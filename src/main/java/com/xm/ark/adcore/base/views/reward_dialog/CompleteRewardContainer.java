/*
 * Shows the completed state of the daily reward. bind copies the bean's total award, user coin,
 * banner and module name into views found once in the constructor, and keeps the bean for later
 * clicks. onClick dispatches on the view id. Continue and close dismiss the dialog through the
 * host. Earn-more and the banner go through handleEarnMoreClick, which also closes the activity.
 * Analytics events are sent only when a bean has been bound. Every branch casts dialogHost to
 * DayRewardDialog, so the host passed in must be one.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardDialog;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;

import unnamed.StringBuilderHelper;

public class CompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {
    private final TextView totalAwardCoinTv;
    private final ImageView bannerImage;
    private final TextView totalCoinTv;
    private final TextView titleTv;
    private AdModuleExcitationBean excitationBean;

    public CompleteRewardContainer(Context context, ViewGroup rootView, RewardDialogHost dialogHost) {
        // The rootView argument is ignored and null is passed as parent, so the inflated view is
        // not attached anywhere here and must be added to a hierarchy by whoever uses getRootView.
        super(context, null, dialogHost);

        this.totalAwardCoinTv = findView(R.id.total_award_coin_tv);
        this.totalCoinTv = findView(R.id.total_coin_tv);
        this.bannerImage = findView(R.id.banner);
        // bannerImage and the three buttons are dereferenced without checks, so the layout must
        // contain these ids. The null checks in bind only matter for the two coin TextViews.
        this.bannerImage.setOnClickListener(this);

        View continueBtn = findView(R.id.continue_btn);
        continueBtn.setOnClickListener(this);

        View moreBtn = findView(R.id.earn_more_btn);
        moreBtn.setOnClickListener(this);

        View closeBtn = findView(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        titleTv = findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    public void bind(AdModuleExcitationBean excitationBean) {
        if (excitationBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Kept so the click handlers can read the module name and recommend data after binding.
        this.excitationBean = excitationBean;
        if (totalAwardCoinTv != null) {
            // The total award is passed first and the unit second. The coin line below passes the
            // unit first and the coin second, so each format string must match its own argument
            // order.
            totalAwardCoinTv.setText(String.format(StringDecoder.decode(""),
                    excitationBean.getTotalAward(), AdCodeUtils.getRewardUnit2()));
        }
        if (bannerImage != null) {
            ImageLoader.getInstance().displayImage(excitationBean.getRecommendModuleBanner(), bannerImage,
                    ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(StringDecoder.decode(""),
                    AdCodeUtils.getRewardUnit2(), excitationBean.getUserCoin()));
        }

        // titleTv is not null-checked, unlike the views above, so a layout without this id fails
        // here.
        titleTv.setText(String.format(StringDecoder.decode(""),
                excitationBean != null ? excitationBean.getModuleName() : ""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.continue_btn) {
            if (dialogHost != null) {
                ((DayRewardDialog) dialogHost).dismissDialog();
                if (excitationBean != null) {
                    HashMap<String, Object> propertiesMap = new HashMap<>();
                    propertiesMap.put(StringDecoder.decode(""), excitationBean.getModuleName());
                    String closableKey = StringBuilderHelper.putAndDecode("", propertiesMap,
                            StringDecoder.decode(""), "");
                    // The key chosen here depends on the host's isClosable answer, so closable and
                    // non-closable dialogs produce different event properties.
                    propertiesMap.put(StringBuilderHelper.putAndDecode(
                                    ((DayRewardDialog) dialogHost).isClosable() ? "" : "",
                                    propertiesMap, closableKey, ""),
                            StringDecoder.decode(""));
                    AdStatsReporter.getInstance(v.getContext())
                            .reportMapEvent(StringDecoder.decode(""), propertiesMap);
                }
            }
        } else if (vid == R.id.earn_more_btn ||
                   vid == R.id.banner) {
            // The earn-more button and the banner share one handler. Only the reportMethod value
            // differs, so the event can tell which one was tapped.
            handleEarnMoreClick(v.getContext(), vid == R.id.banner ?
                                           StringDecoder.decode("") :
                                           StringDecoder.decode(""));
        } else if (vid == R.id.close_btn) {
            if (dialogHost != null) {
                ((DayRewardDialog) dialogHost).dismissDialog();
            }
        }
        // Runs after every branch, for any id, including clicks that have already dismissed the
        // dialog. It pairs with the SensorsDataInstrumented annotation on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Does nothing when dialogHost is null. Otherwise it reports the recommend protocol only when
     * non-empty, then dismisses the dialog, then closes the activity, and last sends the event.
     * The event uses the context captured from the clicked view, because the activity has already
     * been asked to close.
     */
    private void handleEarnMoreClick(Context context, String reportMethod) {
        if (dialogHost != null) {
            if (excitationBean != null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                ((DayRewardDialog) dialogHost).reportClick(excitationBean.getRecommendProtocol());
            }
            ((DayRewardDialog) dialogHost).dismissDialog();
            ((DayRewardDialog) dialogHost).closeActivity();
            if (excitationBean != null) {
                HashMap<String, Object> propertiesMap = new HashMap<>();
                propertiesMap.put(StringDecoder.decode(""), excitationBean.getModuleName());
                propertiesMap.put(StringBuilderHelper.putAndDecode("", propertiesMap, StringDecoder.decode(""), ""),
                        StringDecoder.decode(((DayRewardDialog) dialogHost).isClosable() ? "" : ""));
                propertiesMap.put(StringDecoder.decode(""), reportMethod);
                propertiesMap.put(StringDecoder.decode(""), excitationBean.getRecommendModuleName());
                AdStatsReporter.getInstance(context)
                        .reportMapEvent(StringDecoder.decode(""), propertiesMap);
            }
        }
        for (int i = 0; i < 10; i++) {}
    }
}
