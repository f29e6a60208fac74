/*
 * Shows a dimmed, full-window tip with the coin amount over the activity for a fixed time, then
 * runs the follow-up action. One shared instance posts to a main-thread Handler.
 * showTransitionIfNeed adds a TextView to the decor view, and a delayed task later removes it and
 * calls next. When there is nothing to show, next runs at once, so callers reach next either
 * immediately or after the delay.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/**
 * 视频广告前的过渡：有可多得的金币时先在页面上提示片刻，再播放视频
 */
public class VideoAdTransitionController {

    /**
     * Time in milliseconds the tip stays on screen before it is removed and next runs.
     */
    private static final long TRANSITION_DURATION = 800L;

    private static final VideoAdTransitionController instance = new VideoAdTransitionController();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static VideoAdTransitionController getIns() {
        return instance;
    }

    public void showTransitionIfNeed(Activity activity, VideoAdTransitionBean bean, final Runnable next) {
        // With no live activity, no bean, or a coin count of zero or less, the tip is skipped and
        // next runs synchronously on the caller's thread.
        if (activity == null || activity.isFinishing() || bean == null || bean.getCoin() <= 0) {
            if (next != null) {
                next.run();
            }
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView tip = new TextView(activity);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC000000);
        tip.setText(activity.getString(R.string.ark_video_transition_tip, bean.getCoin()));
        // Added to the decor view with MATCH_PARENT, the tip covers the whole window above the
        // activity's own content.
        decor.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The task holds the decor and the tip, so it removes the tip even if the activity
        // finished during the delay, and only then runs next.
        handler.postDelayed(() -> {
            decor.removeView(tip);
            if (next != null) {
                next.run();
            }
        }, TRANSITION_DURATION);
    }
}
