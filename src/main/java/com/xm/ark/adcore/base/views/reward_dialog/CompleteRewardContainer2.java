/*
 * Shows an alternate completed-reward layout. bind sets the title, then fills either formatted
 * coin and award lines or two custom text lines taken from the bean, and loads the quit banner.
 * onClick only dismisses for the close button. For the banner it reports the recommend protocol,
 * dismisses the dialog and sends an event that includes the banner name. Unlike
 * CompleteRewardContainer, it never asks the host to close the activity.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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

public class CompleteRewardContainer2 extends BaseRewardContainer implements View.OnClickListener {
    private final TextView titleTv;
    private final TextView myCoinTv;

    private final TextView todayRewardTv;
    private final ImageView recImage;
    private AdModuleExcitationBean excitationBean;


    public CompleteRewardContainer2(Context context, ViewGroup rootView, RewardDialogHost dialogHost) {
        // The parent is null and the rootView argument is unused, as in the other containers, so
        // the view is returned unattached.
        super(context, null, dialogHost);
        titleTv = findView(R.id.title);
        myCoinTv = findView(R.id.my_coin);
        todayRewardTv = findView(R.id.today_reward);

        View closeBtn = findView(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        recImage = findView(R.id.rec_img);
        // closeBtn and recImage are dereferenced directly, so both ids must exist in the layout.
        recImage.setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void bind(AdModuleExcitationBean excitationBean) {
        if (excitationBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        this.excitationBean = excitationBean;
        titleTv.setText(String.format(StringDecoder.decode(""), excitationBean.getModuleName()));
        // An empty textLine1 selects the formatted coin and award texts. Otherwise custom text is
        // used. For example, textLine1 "A" with an empty textLine2 shows "A" in white and leaves
        // todayRewardTv with whatever text it already had.
        if (TextUtils.isEmpty(this.excitationBean.getTextLine1())) {
            myCoinTv.setText(String.format(StringDecoder.decode(""), AdCodeUtils.getRewardUnit2(), excitationBean.getUserCoin()));
            todayRewardTv.setText(String.format(StringDecoder.decode(""), excitationBean.getTotalAward(), AdCodeUtils.getRewardUnit2()));
        } else {
            myCoinTv.setText(this.excitationBean.getTextLine1());
            // The white colour is never reset, so a later bind that falls back to the formatted
            // text keeps showing it in white.
            myCoinTv.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(this.excitationBean.getTextLine2())) {
                todayRewardTv.setText(this.excitationBean.getTextLine2());
            }
            // The lines are cleared on the bean itself. Custom text is shown once, and binding the
            // same bean again falls back to the formatted texts.
            this.excitationBean.setTextLine1("");
            this.excitationBean.setTextLine2("");
        }
        // With an empty URL nothing is loaded, and recImage keeps its layout image or the one from
        // an earlier bind.
        if (!TextUtils.isEmpty(excitationBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(excitationBean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.close_btn) {
            if (dialogHost != null) {
                ((DayRewardDialog) dialogHost).dismissDialog();
            }
        } else if (vid == R.id.rec_img) {
            Context context = v.getContext();
            String reportMethod = StringDecoder.decode("");
            // The recommend report, dismiss and event all require a host. Without one the banner
            // tap does nothing beyond click tracking.
            if (dialogHost != null) {
                if (excitationBean != null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                    ((DayRewardDialog) dialogHost).reportClick(excitationBean.getRecommendProtocol());
                }
                ((DayRewardDialog) dialogHost).dismissDialog();
                if (excitationBean != null) {
                    HashMap<String, Object> propertiesMap = new HashMap<>();
                    propertiesMap.put(StringDecoder.decode(""), excitationBean.getModuleName());
                    propertiesMap.put(StringBuilderHelper.putAndDecode("", propertiesMap, StringDecoder.decode(""), ""),
                            StringDecoder.decode(((DayRewardDialog) dialogHost).isClosable() ? "" : ""));
                    propertiesMap.put(StringDecoder.decode(""), reportMethod);
                    propertiesMap.put(StringDecoder.decode(""), excitationBean.getRecommendModuleName());
                    // Adds the quit banner's name, which the CompleteRewardContainer event does
                    // not carry.
                    propertiesMap.put(StringDecoder.decode(""), excitationBean.getQuitBannerImgName());
                    AdStatsReporter.getInstance(context)
                            .reportMapEvent(StringDecoder.decode(""), propertiesMap);
                }
            }
            for (int i = 0; i < 10; i++) {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
