/*
 * Button-like row of an icon and a label whose background, text, colour and icon are switched by
 * state methods for theme setting, wallpaper, video and WeChat actions. Only the two-argument
 * constructor, which the layout inflater uses for XML, inflates the layout and finds the
 * container, icon and text views that the setters edit. setThemeResource and
 * setSettingSuccessResource also read global device and lock-screen flags to choose between a
 * plain, a ruyi and a new ruyi style.
 */
package com.quavafen.callmodule.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callshow.common.util.DeviceFlags;

import com.quavafen.callmodule.R;
import com.quavafen.callshow.StringDecoder;

import unnamed.ActivityUtils2;

public class ImageTextView extends LinearLayout {
    private ImageView imageView;

    public TextView textView;

    private LinearLayout llContainer;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        if (systemService == null) systemService = LayoutInflater.from(context);  // the service name is hidden
        // Inflating with this view as root attaches the layout's views here, so the findViewById
        // calls below can find them.
        systemService.inflate(R.layout.view_image_text, this);

        llContainer = findViewById(R.id.ll_btn_container);
        imageView = findViewById(R.id.iv_left_icon);
        textView = findViewById(R.id.tv_content);
    }

    public void setWallpaperTextView() {
        imageView.setVisibility(View.GONE);
        textView.setText(StringDecoder.decode(""));
    }

    public void setGotoVideo() {
        imageView.setImageResource(R.drawable.icon_sys_ad_black_24);
        textView.setText(StringDecoder.decode(""));
    }


    public void setThemeResource(boolean isSetTheme) {

        // isShowNewStyle needs every condition of isShowIcon plus the ringing flag, so the new
        // style always implies the icon case. For example, active, unlocked and ringing not shown
        // gives isShowIcon true and isShowNewStyle false.
        boolean isShowIcon = DeviceFlags.isActive() && !ActivityUtils2.isLocked();
        boolean isShowNewStyle = DeviceFlags.isActive() && ActivityUtils2.isRingingShown() && !ActivityUtils2.isLocked();

        // A set theme only swaps the background and text; colour, padding and margins stay as they
        // were.
        if (isSetTheme) {
            llContainer.setBackgroundResource(R.drawable.bg_btn_setted);
            textView.setText(StringDecoder.decode(""));
        } else {
            if (isShowIcon) {
                textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                if (isShowNewStyle) {
                    llContainer.setBackgroundResource(R.drawable.bg_ruyi_new_btn_gradient_trial_horizontal);
                } else {
                    llContainer.setBackgroundResource(R.drawable.bg_ruyi_btn_gradient_trial_horizontal);
                    // In the plain ruyi style, the same 16dp pixel value sets both side margins
                    // and the text size. It comes with a 41dp bottom margin and 13dp vertical
                    // padding.
                    int margin14 = getResources().getDimensionPixelOffset(R.dimen.base_dp_16);

                    // instanceof is false for null params, so the margins are skipped until layout
                    // params have been assigned.
                    if (getLayoutParams() instanceof MarginLayoutParams) {
                        ((MarginLayoutParams) getLayoutParams()).setMargins(margin14, 0, margin14, getResources().getDimensionPixelOffset(R.dimen.base_dp_41));
                    }
                    final int dp13 = getResources().getDimensionPixelOffset(R.dimen.base_dp_13);
                    textView.setPadding(0, dp13, 0, dp13);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin14);
                }
            } else {
                llContainer.setBackgroundResource(R.drawable.bg_btn_gradient_trial_horizontal);
            }

            textView.setText(StringDecoder.decode(""));
        }

        // No branch here sets the icon VISIBLE, so an icon hidden earlier by the wallpaper setters
        // or the plain ruyi branch stays hidden.
        if (isShowIcon) {
            if (isShowNewStyle) {
                imageView.setImageResource(R.drawable.icon_phone_black_24_white);
            } else{
                imageView.setVisibility(GONE);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_phone_black_24);
        }
    }

    public void setSettingSuccessResource() {
        // Same new-style test as in setThemeResource. Otherwise it falls back to the plain
        // gradient background and leaves the text colour untouched.
        boolean isShowNewStyle = DeviceFlags.isActive() && ActivityUtils2.isRingingShown() && !ActivityUtils2.isLocked();

        if (isShowNewStyle) {
            llContainer.setBackgroundResource(R.drawable.bg_ruyi_new_btn_gradient_trial_horizontal);

            textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            llContainer.setBackgroundResource(R.drawable.bg_btn_gradient_trial_horizontal);
        }
    }

    /**
     * 使用默认微信icon
     */
    public void setWechatResource(boolean isSetTheme) {

        // The WeChat icon is set in both cases; only the background and text depend on isSetTheme.
        if (isSetTheme) {
            llContainer.setBackgroundResource(R.drawable.bg_btn_setted);
            textView.setText(StringDecoder.decode(""));
        } else {
            llContainer.setBackgroundResource(R.drawable.bg_btn_wx_call_gradient_trial_horizontal);
            textView.setText(StringDecoder.decode(""));
        }

        imageView.setImageResource(R.drawable.icon_wechat_black_24);
    }

    public void setWallpaperOk() {
        imageView.setVisibility(View.GONE);
        textView.setText(StringDecoder.decode(""));
    }
}
