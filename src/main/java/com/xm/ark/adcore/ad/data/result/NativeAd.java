/*
 * Base class for a native ad from any source. Subclasses expose the creative through the abstract
 * getters and bind views by overriding the two doRegister hooks. registerView with one view runs
 * the single-view hook at once and posts a RegisterViewRunnable 200 ms later on the main-thread
 * handler. registerView with a list clears that handler's pending posts and runs the list hook at
 * most once per instance. Listener callbacks reach the UI thread through ThreadUtils.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAd<T> {
    protected static final String DEFAULT_BTN_TEXT = StringDecoder.decode("");

    protected IAdListener mAdListener;
    protected T mNativeAdObj;
    protected List<String> mImageUrlList;
    protected INativeAdRender render;
    protected Handler handler;
    /**
     * Set by the first list registration and never reset, so any later registerView(list) call
     * binds nothing.
     */
    private boolean hasCallRegisterNew;

    public NativeAd(T adObj, @Nullable IAdListener listener) {
        mNativeAdObj = adObj;
        setAdListener(listener);
        // Bound to the main looper, so the delayed registration runs on the UI thread whatever
        // thread called registerView.
        handler = new Handler(Looper.getMainLooper());
        hasCallRegisterNew = false;
    }

    @Nullable
    public IAdListener getAdListener() {
        return this.mAdListener;
    }

    public abstract
    @DrawableRes
    int getAdTag();

    /**
     * 广告来源
     */
    public abstract String getSource();

    /**
     * 广告来源类型 如穿山甲等,{@link
     * com.xm.ark.adcore.global.AdSourceType}
     */
    public abstract String getSourceType();

    /**
     * 标题
     */
    public abstract String getTitle();

    /**
     * 文本
     */
    public abstract String getDescription();

    /**
     * 图标地址
     */
    public abstract String getIconUrl();

    /**
     * 图片地址列表
     */
    public abstract List<String> getImageUrlList();

    /**
     * 点击按钮显示文字 立即下载等
     */
    public abstract String getBtnText();

    /**
     * 是否为应用类广告
     */
    public abstract boolean isIsApp();

    public abstract View getAdvancedView();    //获取当前view

    /**
     * 注册点击区域，先注册单个 view，延迟后再转交给列表形式的注册
     */
    public void registerView(@NonNull final ViewGroup container, @NonNull final View clickView) {
        doRegister(container, clickView);
        // A list registration arriving within 200 ms calls removeCallbacksAndMessages(null), which
        // cancels this pending runnable.
        handler.postDelayed(new RegisterViewRunnable(this, clickView, container), 200);
    }

    public void setAdListener(IAdListener mAdListener) {
        this.mAdListener = mAdListener;
    }

    public void setRender(INativeAdRender render) {
        this.render = render;
    }

    /**
     * 将当前广告的标题、描述、图标、图片和按钮文字转换为 JSON
     */
    public JSONObject toJSONData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the remaining keys are skipped but the partly filled object is
            // still returned. Under org.json, a null value such as a missing icon URL leaves its
            // key out.
            jsonObject.put(StringDecoder.decode(""), getTitle());
            jsonObject.put(StringDecoder.decode(""), getDescription());
            jsonObject.put(StringDecoder.decode(""), getIconUrl());
            jsonObject.put(StringDecoder.decode(""), JSONObject.wrap(getImageUrlList()));
            jsonObject.put(StringDecoder.decode(""), getBtnText());
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }

    public abstract void unRegisterView();

    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
    }

    /**
     * 注册点击区域，只生效一次，并取消尚未执行的单个 view 注册
     */
    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Clears every pending message on this instance's handler, not just the registration
        // runnable, and does so even when the list hook is skipped.
        handler.removeCallbacksAndMessages(null);

        if (!hasCallRegisterNew) {
            hasCallRegisterNew = true;
            doRegister(container, clickViews);
        } else {
            StringDecoder.decode("");
        }
    }

    protected ViewGroup getAdTagVG(ViewGroup container) {

        return null;
    }

    protected int getRenderTagKey() {
        return R.id.tag_native_render;
    }

    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
    }

    public String getDownloadUrl() {
        return null;
    }

    /**
     * Defaults to null; CsjNativeAd overrides this and returns "" when no tag is available.
     */
    public String getAdDiscountTag() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getAdTagUrl() {
        return null;
    }

    public void notifyAdClick() {
        // The listener is read when the runnable executes, not now, so a listener set in between
        // still receives the click.
        ThreadUtils.runInUIThread(new AdClickRunnable(this),false);
    }


    public void notifyAdShow() {
        ThreadUtils.runInUIThread(new AdShowRunnable(this),false);
    }


    public void notifyAdShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(new AdShowFailedRunnable(this, errorInfo), false);
    }

}
