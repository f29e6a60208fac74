/*
 * Shows the coin result of a daily reward task. It inflates a layout with an extra-reward number
 * and a total-coin number. startCoinAnimation counts both numbers from their start values to their
 * end values over 700 ms at a constant speed. A single ValueAnimator is built on first use and
 * then reused. Its update listener reads the start and end fields on every frame, so any later
 * change to those fields affects the animation that is already running. flip turns the whole view
 * and its inner text layout to the same Y angle.
 */
package com.xm.ark.adcore.base.views;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xm.ark.R;

/**
 * @desc 每日领取金币任务成功展示
 */
public class DayRewardDetailView extends RelativeLayout {

    private ValueAnimator coinAnimator;
    private int startRewardCoin;
    private int startTotalCoin;
    /**
     * These are the end values of the animation, not the numbers on screen. The getters return the
     * targets even while counting is still in progress.
     */
    private int curRewardCoin;
    private int curTotalCoin;

    private TextView extraRewardText;
    private TextView totalCoinText;
    private View detailTextLayout;
    AnimListener animListener;
    /**
     * evaluate(fraction, start, end) returns start + fraction × (end − start), truncated to an
     * int. For example, 0.5 between 10 and 30 gives 20.
     */
    private IntEvaluator intEvaluator = new IntEvaluator();

    public int getCurRewardCoin() {
        int rewardCoin = curRewardCoin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rewardCoin;
    }

    public int getCurTotalCoin() {
        int totalCoin = curTotalCoin;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return totalCoin;
    }

    public void flip(boolean front) {
        // front selects 0 degrees, and otherwise 180. The inner layout turns by the same angle as
        // this view.
        if (front) {
            setRotationY(0);
            detailTextLayout.setRotationY(0);
        }else{
            setRotationY(180);
            detailTextLayout.setRotationY(180);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public DayRewardDetailView(Context context) {
        this(context,null);
    }

    public DayRewardDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, and the three lookups below must find their views.
        // flip and the animation use them without null checks.
        LayoutInflater.from(context).inflate(R.layout.scenesdk_day_reward_detail_float_layout,this,true);
        extraRewardText = findViewById(R.id.extra_reward);
        totalCoinText = findViewById(R.id.total_coin);
        detailTextLayout = findViewById(R.id.detail_text_layout);
    }

    public void startCoinAnimation(int startReward, int endReward, int startTotalCoin, int endTotalCoin) {
        this.curRewardCoin = endReward;
        this.curTotalCoin = endTotalCoin;
        this.startRewardCoin = startReward;
        this.startTotalCoin = startTotalCoin;
        if (coinAnimator == null) {
            // The animated values 0 to 1 are never read. Only the animated fraction drives the two
            // numbers.
            coinAnimator = ObjectAnimator.ofInt(0,1);
            coinAnimator.setDuration(700);
            coinAnimator.setInterpolator(new LinearInterpolator());
            coinAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                // 本次变更奖励coin数量
                int nextRewardCoin = intEvaluator.evaluate(fraction, this.startRewardCoin, curRewardCoin);
                extraRewardText.setText(String.valueOf(nextRewardCoin));

                // 本次变更总金币数量
                int nextTotalCoin = intEvaluator.evaluate(fraction, this.startTotalCoin, curTotalCoin);
                totalCoinText.setText(String.valueOf(nextTotalCoin));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
            coinAnimator.addListener(new CoinAnimatorListener(this));
        }
        // A call made while the animator is running does not restart it. The new start and end
        // values take effect on the next frame at the current fraction, so the displayed numbers
        // can jump.
        if (!coinAnimator.isRunning()) {
            coinAnimator.start();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * This only changes the end total. While the animation runs, the next frames head toward the
     * new value. Otherwise the text stays the same until the next startCoinAnimation.
     */
    public void setCurTotalCoin(int curTotalCoin) {
        this.curTotalCoin = curTotalCoin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public interface AnimListener {

    }
}
