/*
 * Render style for a video draw feed ad. It names its layout resource and finds each ad view by id
 * inside mAdContainer: tag, title, description, icon, button, click area and banner container. The
 * banner image view and the close button come back null, so this style provides neither. Each call
 * to getBtnTV restyles the call-to-action button from the colours set earlier through
 * setBtnBackgroundColors and setBtnTextColor. initBannerRender wraps the banner container in an
 * AdvancedBannerRender that uses the style from getDrawStyle.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import unnamed.DensityUtils;

public class VideoDrawStyle extends BaseFeedRender {

    /**
     * These are the default gradient stops for the button. getBtnTV applies a gradient only when
     * there are at least two colours, which is why the setter below never stores a single-colour
     * array.
     */
    private int[] colors = {0xFFF5454D, 0xFFC835F4};
    /**
     * The value 0 means the button keeps its own text colour. A colour that really parses to 0,
     * such as fully transparent black, is therefore treated as unset too.
     */
    private int btnTextColor = parseColor(StringDecoder.decode(""));

    // 颜色串无法解析时为 0（不设置按钮文字颜色）
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public VideoDrawStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        int layout = R.layout.scenesdk_video_draw_style_layout;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return layout;
    }

    @Override
    public ImageView getAdTagIV() {
        ImageView adTagIV = mAdContainer.findViewById(R.id.ad_tag);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        TextView adTitleTV = mAdContainer.findViewById(R.id.ad_title);
        for (int i = 0; i < 10; i++) {}
        return adTitleTV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.ad_view_container);
        for (int i = 0; i < 10; i++) {}
        return bannerContainer;
    }

    @Override
    public ImageView getBannerIV() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // This style has no separate banner image view. Banner content is drawn through
        // getBannerContainer and the AdvancedBannerRender set up in initBannerRender.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        // The button is restyled on every call, with a new drawable each time. The layout must
        // contain R.id.ad_btn, because the result is used below without a null check.
        TextView btnTV = mAdContainer.findViewById(R.id.ad_btn);
        if (colors != null && colors.length > 1) {
            // BL_TR places the first colour at the bottom-left and the last colour at the
            // top-right. The 22dp corner radius is converted to pixels for the current screen
            // density.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(22));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            btnTV.setBackground(gradientDrawable);
        }
        if (btnTextColor != 0) {
            btnTV.setTextColor(btnTextColor);
        }
        for (int i = 0; i < 10; i++) {}
        return btnTV;
    }

    @NonNull
    @Override
    public View getClickView() {
        View clickView = mAdContainer.findViewById(R.id.click_view);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return clickView;
    }

    @Override
    public View getCloseBtn() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // This layout has no close button, so there is no close view to return.
        return null;
    }

    @Override
    public TextView getDesTV() {
        TextView desTV = mAdContainer.findViewById(R.id.ad_des);
        for (int i = 0; i < 10; i++) {}
        return desTV;
    }

    @AdvancedBannerRender.ImageStyle
    protected int getDrawStyle() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The banner image style 2 is fixed here, and initBannerRender passes it to
        // AdvancedBannerRender. A subclass can override this method to change the banner look
        // without rewriting initBannerRender.
        return 2;
    }

    @Override
    public ImageView getIconIV() {
        ImageView iconIV = mAdContainer.findViewById(R.id.ad_icon);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return iconIV;
    }

    @Override
    protected void initBannerRender() {
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        bannerRender.setImageStyle(getDrawStyle());
        setBannerRender(bannerRender);
    }

    /**
     * 设置按钮背景色color[数组]
     * @param colors
     */
    public void setBtnBackgroundColors(int[] colors) {
        // A single colour is doubled so the gradient draws a solid fill. For example, {0xFF000000}
        // becomes {0xFF000000, 0xFF000000}. A null or empty array leaves the current colours in
        // place. The new colours only show on the next getBtnTV call.
        if (colors != null && colors.length > 1) {
            this.colors = colors;
        } else if (colors != null && colors.length == 1) {
            this.colors = new int[]{colors[0], colors[0]};
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 设置按钮文字颜色
     * @param color
     */
    public void setBtnTextColor(int color) {
        // Passing 0 turns off text colouring in getBtnTV. The button then keeps the text colour
        // from its layout.
        this.btnTextColor = color;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
