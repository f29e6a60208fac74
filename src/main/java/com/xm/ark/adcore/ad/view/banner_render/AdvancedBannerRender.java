/*
 * Renders a native ad into a banner container and sizes the container, or the ad's media view,
 * from the content's aspect ratio. If the ad supplies its own view, render attaches it. A
 * global-layout listener, chosen by the video mode, then derives the size once the view is
 * measured. Otherwise the first image URL is loaded into a newly built, optionally rounded
 * ImageView. A failed load is retried at most once per renderer, and a loaded bitmap is posted to
 * the container as a BitmapShowRunnable. That runnable calls the bitmap overload of tryAndShow,
 * which sets the container height from the bitmap ratio and the image style.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImageLoadListener;
import unnamed.StringBuilderHelper;

public class AdvancedBannerRender extends AbstractBannerRender {

    /**
     * Every sizing check compares against HORIZONTAL only, so UNSPECIFY and VERTICAL are handled
     * the same way.
     */
    public @interface ImageStyle {
        int UNSPECIFY = 0;
        int HORIZONTAL = 1;
        int VERTICAL = 2;
    }

    /**
     * render calls tryAndShow for DEFAULT_MODE and tryAndShow1 for MODE_1; any other value
     * attaches the ad view without resizing it.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    public static final String TAG = StringDecoder.decode("");
    /**
     * Number of reloads allowed after failures. The count in mCurrentRetryTimes spans every render
     * on this instance, since only the constructors set it to zero.
     */
    public static final int MAX_RETRY_TIMES = 1;
    private int mCurrentRetryTimes;

    /**
     * Read when sizing runs, not when render is called, so setImageStyle still takes effect if it
     * comes before the first layout pass or before the bitmap arrives.
     */
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;

    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;

    /**
     * Every rendered view is added here at MATCH_PARENT size, and this container's width drives
     * all the height calculations.
     */
    protected ViewGroup bannerContainer;

    /**
     * Set by render to the ad's first image URL and reused by retries, so a later render changes
     * what a pending retry loads.
     */
    private String mImgUrl;

    private boolean mUseCircleImageView;
    /**
     * Uniform corner radius for RoundImageView. The shorter constructors pass -1, and like 0 it
     * means no uniform rounding, since only values above zero are applied.
     */
    private int mCusRoundCorner;
    // 四个圆角大小
    private int mRightBottomCorner;
    private int mRightTopCorner;
    private int mLeftBottomCorner;
    private int mLeftTopCorner;

    /**
     * Set only by the four-corner constructor, which also clears the circle and uniform-corner
     * options so generateImageView reaches the per-corner branch.
     */
    private boolean mIsPartCorner;

    public AdvancedBannerRender(ViewGroup container) {
        this(container, false);
    }

    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView) {
        this(container, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup container, int roundCorner) {
        this(container, false, roundCorner);
    }

    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView, int roundCorner) {
        this.bannerContainer = container;
        this.mUseCircleImageView = useCircleImageView;
        this.mCusRoundCorner = roundCorner;
        this.mCurrentRetryTimes = 0;
    }

    public AdvancedBannerRender(ViewGroup container, int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        this.bannerContainer = container;
        this.mUseCircleImageView = false;
        this.mIsPartCorner = true;
        this.mCusRoundCorner = -1;
        this.mLeftTopCorner = leftTopCorner;
        this.mLeftBottomCorner = leftBottomCorner;
        this.mRightTopCorner = rightTopCorner;
        this.mRightBottomCorner = rightBottomCorner;
        this.mCurrentRetryTimes = 0;
    }

    /**
     * Called from the load-failure callback with that same listener, so a retried load reports to
     * the same handlers. Example: the first failure raises the count to 1 and reloads; a second
     * failure makes it 2 and stops.
     */
    private void checkAndRetry(ImageLoadListener listener) {
        mCurrentRetryTimes++;
        StringDecoder.decode("");
        if (mCurrentRetryTimes <= MAX_RETRY_TIMES) {
            StringDecoder.decode("");
            startLoadImg(listener);
            for (int i = 0; i < 10; i++) {}
        } else {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    /**
     * Nothing is requested for a null or empty URL, so neither callback fires and no retry
     * happens. The load is asynchronous, and results arrive only through the listener.
     */
    private void startLoadImg(ImageLoadListener listener) {
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), listener);
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Picks the view type by priority: circle first, then a uniform radius above zero, then
     * per-corner radii, else a plain ImageView.
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setCusCorner(mCusRoundCorner);
            imageView = roundImageView;
        } else if (mIsPartCorner) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            // Arguments go left-top, left-bottom, right-top, right-bottom, which differs from the
            // constructor's clockwise order.
            roundImageView.setCorners(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }

        // Cropping is the starting mode; the bitmap overload of tryAndShow switches to FIT_XY when
        // the container is sized to the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return imageView;
    }

    /**
     * Returns without effect when the container or the ad is null. Each call adds another child to
     * the container and leaves earlier children in place.
     */
    @Override
    public void render(NativeAd<?> ad) {
        if (bannerContainer == null || ad == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        View advancedView = ad.getAdvancedView();
        if (advancedView == null) {
            // 走图片展示逻辑
            List<String> urlList = ad.getImageUrlList();
            // With no ad view and no image URLs, nothing is added.
            if (urlList == null || urlList.size() == 0) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // The view is created and added before loading finishes, so it stays empty in the
            // container until the bitmap is set.
            final ImageView imageView = generateImageView();
            mImgUrl = urlList.get(0);
            StringDecoder.decode("");
            startLoadImg(new ImageLoadListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Posting to the container defers sizing to the container's message queue on
                    // the UI thread, where view sizes and layout params are read and changed.
                    bannerContainer.post(new BitmapShowRunnable(AdvancedBannerRender.this, loadedImage, imageView));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // this is the anonymous listener itself, so the retry reuses both callbacks.
                    checkAndRetry(this);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });

            bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Detaches the ad view from any previous parent first, because addView rejects a child
            // that already has one.
            ViewUtils.removeParent(advancedView);
            bannerContainer.addView(advancedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(advancedView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShow1(advancedView);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 设置图片样式，水平 或 竖向，默认为水平样式
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        mImageStyle = imageStyle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Waits for a measured ad view, then sets the container height to the container width divided
     * by a chosen ratio. For a landscape view, horizontal style keeps the view's own ratio and
     * other styles use 9:16. For a portrait or square view, horizontal style uses 16:9 and others
     * keep the view's ratio. Example: container width 1080 with a 1280x720 view gives ratio 1.78
     * and height 607 in horizontal style, or 1920 in vertical style.
     */
    protected void tryAndShow(View advancedView) {
        advancedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero size means the view is not laid out yet; the listener stays registered
                // and checks again on the next layout.
                if (advancedView.getWidth() == 0 || advancedView.getHeight() == 0) {
                    return;
                }
                // Removed before resizing so the requestLayout below does not run this calculation
                // again.
                advancedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int advancedViewWidth = advancedView.getWidth();
                final int advancedViewHeight = advancedView.getHeight();
                double coefficient;
                coefficient = 1d * advancedViewWidth / advancedViewHeight;

                final int imageStyle = mImageStyle;
                boolean isHorizontalImage1 = imageStyle == 1;

                if (advancedViewHeight < advancedViewWidth) {
                    coefficient = isHorizontalImage1 ? coefficient : (9d / 16);
                } else {
                    coefficient = isHorizontalImage1 ? DEFAULT_RATIO : coefficient;
                }

                final int width = bannerContainer.getWidth();
                final int height = bannerContainer.getHeight();
                final float finalWidth = width;

                final int i = (int) (finalWidth / coefficient); // 动态设置宽度后得到的高度
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Only the height changes, and layout is requested only when it differs from the
                // current height.
                if (i != height) {
                    StringBuilderHelper.concatThree("", "", "");
                    bannerContainer.getLayoutParams().height = i;
                    bannerContainer.requestLayout();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Resizes the ad's media view itself. For landscape media, the height is the container width
     * over the media ratio; for portrait or square media, it is the container width over 16:9. The
     * width is that height times the media ratio. Example: container width 1080 with 720x1280
     * media gives ratio 0.5625, height 607 and width 341.
     */
    protected void tryAndShow1(View advancedView){
        advancedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View targetView = advancedView;
                // For a MediaViewLayout, the inner view from getMediaViewLayout is measured and
                // resized, and the outer view only gets the background.
                if (advancedView instanceof MediaViewLayout){
                    targetView = ((MediaViewLayout) advancedView).getMediaViewLayout();
                }
                final int advancedViewWidth = targetView.getWidth();
                final int advancedViewHeight = targetView.getHeight();
                // Unmeasured, so keep listening for the next layout pass.
                if ( advancedViewWidth == 0 || advancedViewHeight == 0){
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                double coefficient;
                coefficient = 1d * advancedViewWidth / advancedViewHeight;
                // 用于计算高度的宽高比，竖向时按 16:9
                double heightCoefficient;
                boolean isHorizontalImage1;
                if (advancedViewHeight < advancedViewWidth) {
                    isHorizontalImage1 = true;
                    heightCoefficient = coefficient;
                } else {
                    isHorizontalImage1 = false;
                    heightCoefficient = DEFAULT_RATIO;
                }
                final int width = bannerContainer.getWidth();
                final int height = bannerContainer.getHeight();
                final int finalWidth = width;
                final int i = (int) (finalWidth / heightCoefficient); // 动态设置宽度后得到的高度
                //乘以宽度比
                final int j = (int) (i * coefficient);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // The new sizes are compared with the container's height and width but written to
                // the target view. When both already match, nothing changes and the listener stays
                // registered, so this runs again on every global layout.
                if (i != height || j != width ) {

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    targetView.getLayoutParams().height = i;
                    // A zero width is skipped, leaving the target view's width as it was.
                    if(j !=0){
                        targetView.getLayoutParams().width = j;
                    }
                    // Portrait or square media gets a background colour on the outer ad view.
                    if (!isHorizontalImage1){
                        advancedView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    bannerContainer.requestLayout();
                    // Removed only after a resize has been applied.
                    advancedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Together with mPreDrawTimes, limits the deferred sizing for a zero-width container to one
     * listener and one re-entry for the lifetime of this renderer.
     */
    private boolean mHasCallPreDraw = false;
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    /**
     * Runs from BitmapShowRunnable on the UI thread. With the container width known, a
     * horizontal-style image whose width over height is at most 0.8 gets a 16:9 height and stays
     * center-cropped. Any other image gets the width divided by its own ratio plus FIT_XY, so the
     * box matches the bitmap. Example: at width 1080, a 600x900 bitmap in horizontal style gives
     * 607, and a 1200x600 bitmap gives 540.
     */
    protected void tryAndShow(final Bitmap bitmap, final ImageView imageView) {
        StringDecoder.decode("");
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final int width = bannerContainer.getWidth();
        if (width != 0) {
            int targetHeight; // 指定拉伸后的图片高度
            final int animWidth = width;
            // 16:9
            final float defaultHeight = (int) (animWidth / 1.7777778f);
            // The integer sizes are promoted to double before dividing so the ratio keeps its
            // fraction.
            final double bitmapRatio = 1d * bitmapWidth / bitmapHeight;

            boolean needSpecifyHeight = mImageStyle == ImageStyle.HORIZONTAL && bitmapRatio <= 0.8d;
            if (needSpecifyHeight) {
                // 水平样式下图片宽高比不大于 0.8 时，高度按 16:9 计算
                targetHeight = (int) defaultHeight;
                StringDecoder.decode("");
            } else {
                // calculate compress height
                targetHeight = (int) (animWidth / bitmapRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                StringDecoder.decode("");
            }

            StringBuilderHelper.concatFour("", "", "", "");

            bannerContainer.getLayoutParams().height = targetHeight;
            if (defaultHeight != targetHeight) {
                // 高度与 16:9 默认高度不同时才重新布局
                StringDecoder.decode("");
                StringDecoder.decode("");
                bannerContainer.requestLayout();
            }
        } else {
            // The container is not laid out yet, so sizing waits for the image view's next layout
            // change and then runs this method again; the bitmap is still shown right away below.
            if (!mHasCallPreDraw) {
                StringDecoder.decode("");
                mHasCallPreDraw = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // 只执行一次
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        imageView.removeOnLayoutChangeListener(this);
                        // getAndIncrement lets only the first callback ever re-enter, across the
                        // whole renderer.
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            tryAndShow(bitmap, imageView);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
            }
        }

        // Set in every case, including when sizing is deferred.
        imageView.setImageBitmap(bitmap);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
