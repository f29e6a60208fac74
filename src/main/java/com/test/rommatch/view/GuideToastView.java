/*
 * Inflates a guide layout that holds three alternative panels (normal, vivo and hw) and fills its
 * text and image views with the app label, a caller-given description and a logo. Each constructor
 * path ends in the three-argument one, which looks up every view field, so the public methods rely
 * on it having run. showLayout picks the normal or vivo panel and resets the hw step. switchStep
 * then shows the hw panel, fills its views on the first call after a reset, and on each later call
 * swaps which of its two groups is visible. The public methods return this so calls can be
 * chained.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.util.RomPermissionHelper;

import unnamed.ActivityUtils2;
import unnamed.AppInfo;

public class GuideToastView extends FrameLayout {

    private TextView contentView;
    private ImageView logoView;
    private ImageView logoTipsView;
    private TextView appNameTipsView;
    private TextView appNameView;
    private TextView permissionNameTipsView;
    private TextView permissionNameView;

    public GuideToastView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The same description goes plain into the content and permissionName views and, between fixed
     * decoded text, into permissionNameTips.
     */
    public GuideToastView setDescription(CharSequence description) {
        contentView.setText(description);
        permissionNameTipsView.setText(StringDecoder.decode("") + description + StringDecoder.decode(""));
        permissionNameView.setText(description);

        return this;
    }

    /**
     * One drawable is shared by both logo views.
     */
    public GuideToastView setLogo(Drawable drawable) {
        logoView.setImageDrawable(drawable);
        logoTipsView.setImageDrawable(drawable);

        return this;
    }

    private View normalLayout;
    private View vivoLayout;
    private View hwLayout;
    /**
     * 华为步骤：0
     */
    private int step = 0;

    /**
     * From a reset, calls run 0 to 2 (fill, group1), 2 to 1 (group2), then 1 to 2 (group1) and so
     * on. Only step 0 does the setup; step 1 shows the same group as step 0 without filling again.
     */
    public GuideToastView switchStep() {
        normalLayout.setVisibility(View.GONE);
        vivoLayout.setVisibility(View.GONE);
        hwLayout.setVisibility(View.VISIBLE);
        if (step == 0) {
            String appName = AppInfo.getAppLabel(getContext(), getContext().getPackageName());
            Drawable appIcon = AppInfo.getAppIcon(getContext(), getContext().getPackageName());

            TextView tipsTv1 = findViewById(R.id.tips_tv1);
            String textHtml1 = StringDecoder.decode("") + appName + StringDecoder.decode("");
            int mIndex1 = textHtml1.indexOf(StringDecoder.decode(""));
            int mIndex2 = textHtml1.indexOf(StringDecoder.decode(""));
            // The span is applied only when both markers are found and the second comes after the
            // first. It starts one character past the first marker's index, so with indexes 3 and
            // 10 it colours characters 4 to 9. Otherwise the text is shown without styling. The
            // colour is ActivityUtils2.toColor of the rom version code from RomPermissionHelper.
            if (mIndex1 >= 0 && mIndex2 > mIndex1) {
                SpannableString spannableString = new SpannableString(textHtml1);
                spannableString.setSpan(new ForegroundColorSpan(ActivityUtils2.toColor(RomPermissionHelper.getInstance().getRomVersionCode())),
                        mIndex1 + 1, mIndex2, Spanned.SPAN_MARK_MARK);
                tipsTv1.setText(spannableString);
            } else {
                tipsTv1.setText(textHtml1);
            }

            String textHtml2 = StringDecoder.decode("");
            TextView tipsTv2 = findViewById(R.id.tips_tv2);
            SpannableString spannableString2 = new SpannableString(textHtml2);
            // The length check keeps the end index 9 inside the text. Only the character at index
            // 8 is coloured, and shorter text stays plain.
            if (textHtml2.length() >= 9) spannableString2.setSpan(new ForegroundColorSpan(ActivityUtils2.toColor(RomPermissionHelper.getInstance().getRomVersionCode())),
                    8, 9, Spanned.SPAN_MARK_MARK);
            tipsTv2.setText(spannableString2);

            TextView appNameTv = findViewById(R.id.tv_app_name);
            ImageView appIconIv = findViewById(R.id.iv_app_icon);
            appNameTv.setText(appName);
            appIconIv.setImageDrawable(appIcon);
            ((Switch) findViewById(R.id.switch_btn_1)).setChecked(false);
            ((Switch) findViewById(R.id.switch_btn_2)).setChecked(true);
            ((Switch) findViewById(R.id.switch_btn_3)).setChecked(true);
            ((Switch) findViewById(R.id.switch_btn_4)).setChecked(true);

            ((Switch) findViewById(R.id.switch_btn_1)).setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")));
            ((Switch) findViewById(R.id.switch_btn_2)).setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode(""))
                    , ActivityUtils2.parseColor(StringDecoder.decode("")));
            ((Switch) findViewById(R.id.switch_btn_3)).setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode(""))
                    , ActivityUtils2.parseColor(StringDecoder.decode("")));
            ((Switch) findViewById(R.id.switch_btn_4)).setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode(""))
                    , ActivityUtils2.parseColor(StringDecoder.decode("")));

            // After the first fill, group1 is shown; setting step to 2 makes the next call switch
            // to group2.
            hwLayout.findViewById(R.id.group1).setVisibility(View.VISIBLE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.GONE);

            step = 2;
        } else if (step == 1) {
            hwLayout.findViewById(R.id.group1).setVisibility(View.VISIBLE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.GONE);

            step = 2;
        } else if (step == 2) {
            hwLayout.findViewById(R.id.group1).setVisibility(View.GONE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.VISIBLE);

            step = 1;
        }

        return this;
    }

    /**
     * Resetting step to 0 makes the next switchStep fill the hw views again. The hw panel is
     * hidden so only the chosen panel shows.
     */
    public GuideToastView showLayout(boolean isVivo) {
        step = 0;
        hwLayout.setVisibility(View.GONE);

        if (isVivo) {
            normalLayout.setVisibility(View.GONE);
            vivoLayout.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            vivoLayout.setVisibility(View.GONE);
        }

        return this;
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view puts the inflated children under this FrameLayout, so the
        // findViewById calls after it can find them. The lookups must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.permissionsdk_guide_toast_view, this, true);

        normalLayout = findViewById(R.id.normalLayout);
        vivoLayout = findViewById(R.id.vivoLayout);
        hwLayout = findViewById(R.id.hwLayout);

        contentView = findViewById(R.id.content);
        logoView = findViewById(R.id.logo);
        logoTipsView = findViewById(R.id.logo_tips);
        appNameTipsView = findViewById(R.id.appNameTips);
        appNameView = findViewById(R.id.appName);
        permissionNameTipsView = findViewById(R.id.permissionNameTips);
        permissionNameView = findViewById(R.id.permissionName);

        // The app label is read once here, and no public method changes these two views later.
        String appName = AppInfo.getAppLabel(context, context.getPackageName());
        appNameTipsView.setText(StringDecoder.decode("") + appName + StringDecoder.decode(""));
        appNameView.setText(appName);
    }
}
