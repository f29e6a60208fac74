/*
 * Draws a pill-shaped track with a round thumb and slides the thumb between the two ends.
 * setChecked flips the state at once and starts an animator that moves position from its current
 * value to 0 or 1, redrawing on each frame. onDraw takes its colours from checked and the thumb's
 * place from position. setColors only swaps the four colours and redraws. The animator is
 * cancelled on detach, so frames stop once the view leaves the window.
 */
package com.test.rommatch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 引导页里演示用的开关：圆角轨道加圆形滑块，切换时滑块动画移动
 */
public class Switch extends View {

    /**
     * Fill paint shared by the track and the thumb; onDraw sets its colour before drawing each
     * shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb border, set up in the constructor as a grey stroke.
     */
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int trackOffColor = Color.LTGRAY;
    private int trackOnColor = Color.DKGRAY;
    private int thumbOffColor = Color.WHITE;
    private int thumbOnColor = Color.WHITE;
    private boolean checked;
    /** 滑块位置：0 关，1 开 */
    private float position;
    private ValueAnimator animator;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.GRAY);
        // The stroke width equals the display density, which is one dp in pixels.
        outline.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * @param trackOff 关闭时轨道颜色
     * @param trackOn  打开时轨道颜色
     * @param thumbOff 关闭时滑块颜色
     * @param thumbOn  打开时滑块颜色
     */
    public void setColors(int trackOff, int trackOn, int thumbOff, int thumbOn) {
        trackOffColor = trackOff;
        trackOnColor = trackOn;
        thumbOffColor = thumbOff;
        thumbOnColor = thumbOn;
        // Redraws at once; checked and position are left unchanged.
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the state the view already has does nothing and starts no animation.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // A toggle during a running animation cancels it, and the new animation starts from
        // wherever position had reached.
        if (animator != null) {
            animator.cancel();
        }
        // The target is 1 for on and 0 for off. Over 200 ms each frame writes position and calls
        // invalidate.
        animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The track ends are full semicircles because the corner radius is half the inner height.
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // Colours follow checked at once, while the thumb's place follows position as the animator
        // moves it.
        paint.setColor(checked ? trackOnColor : trackOffColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb is smaller than the track's end by an eighth of the height. With height 40 the
        // end radius is 20 and the thumb radius is 15.
        float inset = height / 8;
        // The thumb centre runs from left + radius to right - radius. For example, width 100 and
        // height 40 give centres from left + 20 to left + 80, and position 0.5 puts the centre at
        // left + 50.
        float cx = track.left + radius + (width - 2 * radius) * position;
        paint.setColor(checked ? thumbOnColor : thumbOffColor);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
        // Draws the same circle again with the stroke paint to outline the thumb.
        canvas.drawCircle(cx, track.centerY(), radius - inset, outline);
    }
}
