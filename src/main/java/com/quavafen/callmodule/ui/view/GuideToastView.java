/*
 * Permission-guide toast content with two alternative layouts, a normal one and a vivo one, in a
 * single inflated tree. The constructor puts this app's own label into the vivo texts. Each fluent
 * setter writes to the matching views of both layouts, so either one is ready when switchToVivo
 * picks which is shown. Setters return this, so calls can be chained.
 */
package com.quavafen.callmodule.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.quavafen.callmodule.R;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.utils.AppHelper;

public class GuideToastView extends FrameLayout {

    private View mNormalLayout;
    private View mVivoLayout;
    private TextView mContentTv;
    private ImageView mLogoIv;

    //vivo独立样式
    private ImageView mLogoTipsIv;
    private TextView mAppNameTipsTv;
    private TextView mAppNameTv;
    private TextView mPermissionNameTipsTv;
    private TextView mPermissionNameTv;

    public GuideToastView(@NonNull Context context) {
        this(context, null);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideToastView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated tree is added under this view, which lets the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.permissionsdk_guide_toast_view, this, true);

        mNormalLayout = findViewById(R.id.normalLayout);
        mVivoLayout = findViewById(R.id.vivoLayout);

        mContentTv = findViewById(R.id.content);
        mLogoIv = findViewById(R.id.logo);

        mLogoTipsIv = findViewById(R.id.logo_tips);
        mAppNameTipsTv = findViewById(R.id.appNameTips);
        mAppNameTv = findViewById(R.id.appName);
        mPermissionNameTipsTv = findViewById(R.id.permissionNameTips);
        mPermissionNameTv = findViewById(R.id.permissionName);

        // The label is looked up for this app's own package name, so the vivo layout names the
        // host app.
        String appName = AppHelper.getAppLabel(context, context.getPackageName());
        mAppNameTipsTv.setText(StringDecoder.decode("") + appName + StringDecoder.decode(""));
        mAppNameTv.setText(appName);
    }

    public GuideToastView setContent(CharSequence charSequence) {
        mContentTv.setText(charSequence);
        // The same text goes to the normal content view and to both vivo permission views. The
        // tips line wraps it between two StringDecoder strings.
        mPermissionNameTipsTv.setText(StringDecoder.decode("") + charSequence + StringDecoder.decode(""));
        mPermissionNameTv.setText(charSequence);
        return this;
    }

    /**
     * Only the normal layout's content view gets the parsed HTML; the vivo permission texts keep
     * what setContent last put there. Legacy mode separates block elements with two newlines.
     */
    public GuideToastView setHtmlContent(String htmlContent) {
        mContentTv.setText(HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public GuideToastView setLogo(Drawable drawable) {
        mLogoIv.setImageDrawable(drawable);
        mLogoTipsIv.setImageDrawable(drawable);
        return this;
    }

    public GuideToastView setLogo(int resId) {
        mLogoIv.setImageResource(resId);
        mLogoTipsIv.setImageResource(resId);
        return this;
    }

    /**
     * Exactly one of the two layouts is left visible. The hidden one is GONE, so it takes no
     * space.
     */
    public GuideToastView switchToVivo(boolean isVivo) {
        if (isVivo) {
            mNormalLayout.setVisibility(GONE);
            mVivoLayout.setVisibility(VISIBLE);
        } else {
            mNormalLayout.setVisibility(VISIBLE);
            mVivoLayout.setVisibility(GONE);
        }
        return this;
    }
}
