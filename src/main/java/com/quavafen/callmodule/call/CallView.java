/*
 * Shows an incoming-call screen: it inflates a layout with a video surface or wallpaper, the
 * caller's name, number and area, and reject/accept controls, and turns the user's taps or drags
 * into UserActionListener callbacks. Callers set it up through setType, setVideoSource,
 * setAcceptAndRejectWay and setPhoneNumber. callType and videoSource are read when the view is
 * attached: type 0 creates a video player that starts once the surface reports its size, and any
 * other type loads a GIF wallpaper. acceptRejectWay 1 makes the two buttons respond to clicks,
 * while 2 and 3 show an animated center control whose drag onTouch measures against screen
 * positions captured by layoutForMode. The player is released when the view detaches.
 */
package com.quavafen.callmodule.call;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import callshow.common.util.PlaceholderUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.model.CustomCallEntity;
import com.quavafen.callmodule.data.model.PhoneNumberInfo;
import com.quavafen.callmodule.ui.media.BaseVideoPlayer;
import com.quavafen.callmodule.ui.media.IjkVideoPlayer;
import com.quavafen.callmodule.ui.view.CallSurfaceView;
import com.quavafen.callmodule.util.SystemUtil;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.image.glide.GlideApp;

import io.objectbox.Box;

import com.blankj.utilcode.util.Utils;
import unnamed.ActivityUtils2;
import unnamed.ResultConsumer;

/**
 * des 来电view（区分单双按键，是否播放视频）
 */
public class CallView extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        View.OnTouchListener {

    /**
     * Receives the user's choice; onClick, onTouch and a drag release of the center control all
     * report through it, and nothing is sent while it is null.
     */
    public interface UserActionListener {

        void actionReject();

        void actionAccept();

    }

    /**
     * Created only in onAttachedToWindow when callType is 0 and released on detach; it stays null
     * for other call types.
     */
    private BaseVideoPlayer videoPlayer;

    /**
     * Also picks the drag axis in onTouch: X for 0 and Y for 1. Only layoutForMode assigns it.
     */
    private int layoutMode = 0; // 0 为横向布局，1 为纵向布局

    private CallSurfaceView surfaceView;
    private ImageView wallpaperView;
    private TextView contactNameView;
    private TextView phoneNumberView;
    private TextView phoneAreaView;
    private ImageView rejectButton;
    private ImageView acceptButton;
    private LottieAnimationView centerButton;

    private LottieAnimationView centerAnimView;
    private View buttonLayout;

    /**
     * Screen coordinates of the top-left corners, filled by the runnables that layoutForMode
     * posts. They stay {0, 0} until those runnables have run.
     */
    private int[] rejectLocation = new int[2];
    private int[] acceptLocation = new int[2];
    private int[] centerLocation = new int[2];

    /**
     * 0 plays video on the surface, and any other value shows the wallpaper image. It is only read
     * at attach time and in the surface callbacks.
     */
    private int callType = 0;
    /**
     * 1 lets the reject and accept buttons respond to clicks, 2 shows the vertical drag control,
     * and 3 the horizontal one. onClick ignores the buttons for any value other than 1.
     */
    private int acceptRejectWay = 1;
    private UserActionListener userActionListener;
    private String videoSource;

    /**
     * Drag slack in pixels, 24 dp. It stops the center control short of the side buttons and sets
     * the release threshold. The initializer runs after the super constructor, so getContext() is
     * already set.
     */
    private int dragMargin = ActivityUtils2.dpToPx(getContext(), 24);
    /**
     * Raw screen X or Y recorded at ACTION_DOWN, depending on layoutMode; ACTION_MOVE offsets are
     * measured from it.
     */
    private float touchStartPos = 0;

    public CallView(@NonNull Context context) {
        this(context, null);
    }

    public CallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null parent, the inflated root carries no layout params, so FrameLayout gives it
        // its default match-parent params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.call_view, null));

        surfaceView = (CallSurfaceView) findViewById(R.id.surface_view);
        // Registers this view so that surfaceChanged and surfaceDestroyed drive video playback.
        surfaceView.getHolder().addCallback(this);
        wallpaperView = (ImageView) findViewById(R.id.iv_wallpaper);
        contactNameView = (TextView) findViewById(R.id.tv_contact_name);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        phoneAreaView = (TextView) findViewById(R.id.tv_phone_area);
        rejectButton = (ImageView) findViewById(R.id.btn_reject);
        acceptButton = (ImageView) findViewById(R.id.btn_accept);
        centerButton = (LottieAnimationView) findViewById(R.id.btn_center_view);
        centerAnimView = (LottieAnimationView) findViewById(R.id.btn_center_anim);
        buttonLayout = findViewById(R.id.button_layout);

        // the animation assets are named by hidden (empty) strings: a missing asset leaves the view still instead of throwing
        centerButton.setFailureListener(Throwable::printStackTrace);
        centerAnimView.setFailureListener(Throwable::printStackTrace);
        // -1 makes the animation loop until cancelAnimation is called in setAcceptAndRejectWay.
        centerButton.setRepeatCount(-1);
        centerButton.setAnimation(StringDecoder.decode(""));
        centerButton.setImageAssetsFolder(StringDecoder.decode(""));

        centerAnimView.setRepeatCount(-1);
        centerAnimView.setAnimation(StringDecoder.decode(""));
        centerAnimView.setImageAssetsFolder(StringDecoder.decode(""));


        rejectButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        // Only the center control gets a touch listener; the side buttons are handled through
        // onClick.
        centerButton.setOnTouchListener(this);

        rejectButton.post(new CallViewUpdater(this));
    }

    /**
     * Shared by every instance and opened lazily by getSavedCustomCall.
     */
    public static Box<CustomCallEntity> customCallBox;

    /**
     * Returns the first stored CustomCallEntity. When the box is empty, it builds a default in
     * memory (wayId 0, acceptWay 1, type 0, launcher and default button icons) and does not write
     * it to the box. ObjectBox.store must be initialized before the first call.
     */
    public static CustomCallEntity getSavedCustomCall() {

        if (customCallBox == null) {
            customCallBox = ObjectBox.store.boxFor(CustomCallEntity.class);
        }

        CustomCallEntity callEntity = customCallBox.query().build().findFirst();
        if (callEntity == null) {
            callEntity = new CustomCallEntity();
            callEntity.setWayId(0);
            callEntity.setAcceptWay(1);
            callEntity.setType(0);
            callEntity.setCenterRes(R.mipmap.ic_launcher);
            callEntity.setAcceptRes(R.mipmap.ic_call_custom_accept_moren);
            callEntity.setRejectRes(R.mipmap.ic_call_custom_reject_moren);
        }

        return callEntity;

    }

    /**
     * Repositions the side buttons around the center control for the given mode and queues fresh
     * screen-location captures for all three controls. The locations are read in posted runnables,
     * so they are taken later on the UI thread rather than during this call.
     */
    private void layoutForMode(int layoutMode) {

        // If the views are missing, both the capture and layoutMode are left unchanged.
        if (acceptButton == null || rejectButton == null) {
            return;
        }

        acceptButton.post(new Runnable() {
            @Override
            public void run() {
                acceptButton.getLocationOnScreen(acceptLocation);
            }
        });

        rejectButton.post(new Runnable() {
            @Override
            public void run() {
                rejectButton.getLocationOnScreen(rejectLocation);
            }
        });

        centerButton.post(new Runnable() {
            @Override
            public void run() {
                updateCenterLocation();
            }
        });

        this.layoutMode = layoutMode;

        // Vertical mode: accept sits 10 dp below the center control, reject sits 10 dp above it,
        // and the center animation is rotated 90 degrees to run along that axis.
        if (layoutMode == 1) {

            // -2 is WRAP_CONTENT for both width and height.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            layoutParams.startToStart = R.id.btn_center_view;
            layoutParams.topToBottom = R.id.btn_center_view;
            layoutParams.topMargin = ActivityUtils2.dpToPx(getContext(), 10);
            layoutParams.endToEnd = R.id.btn_center_view;

            acceptButton.setLayoutParams(layoutParams);
            acceptButton.requestLayout();

            ConstraintLayout.LayoutParams rejectParams = new ConstraintLayout.LayoutParams(-2, -2);
            rejectParams.startToStart = R.id.btn_center_view;
            rejectParams.bottomToTop = R.id.btn_center_view;
            // Reject is also pinned to the parent's top with a 20 dp margin, so the chain cannot
            // push it off-screen.
            rejectParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            rejectParams.bottomMargin = ActivityUtils2.dpToPx(getContext(), 10);
            rejectParams.topMargin = ActivityUtils2.dpToPx(getContext(), 20);
            rejectParams.endToEnd = R.id.btn_center_view;
            rejectButton.setLayoutParams(rejectParams);
            rejectButton.requestLayout();

            centerAnimView.setRotation(90);

        } else if (layoutMode == 0) {

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            layoutParams.topToTop = R.id.btn_center_view;
            layoutParams.bottomToBottom = R.id.btn_center_view;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = ActivityUtils2.dpToPx(getContext(), 60);
            acceptButton.setLayoutParams(layoutParams);
            acceptButton.requestLayout();

            ConstraintLayout.LayoutParams rejectParams = new ConstraintLayout.LayoutParams(-2, -2);
            rejectParams.topToTop = R.id.btn_center_view;
            rejectParams.bottomToBottom = R.id.btn_center_view;
            rejectParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            rejectParams.leftMargin = ActivityUtils2.dpToPx(getContext(), 60);
            rejectButton.setLayoutParams(rejectParams);
            rejectButton.requestLayout();

            centerAnimView.setRotation(0);
        }

    }

    /**
     * getLocationOnScreen reports the view's top-left corner, including any translation applied at
     * that moment.
     */
    private void updateCenterLocation() {
        centerButton.getLocationOnScreen(centerLocation);
    }

    public View getButtonLayout() {
        return buttonLayout;
    }

    /**
     * Does nothing if either button is missing. Both arguments must be drawable resource ids.
     */
    public void setButtonImages(@DrawableRes int acceptRes, @DrawableRes int rejectRes) {

        if (rejectButton == null || acceptButton == null) {
            return;
        }

        acceptButton.setImageResource(acceptRes);
        rejectButton.setImageResource(rejectRes);
    }

    public void releasePlayer() {

        if (videoPlayer != null) {
            videoPlayer.release();
        }

    }

    /**
     * Sends an attach tracking event, then builds the media side for callType. The player uses the
     * application context, and playback only begins in surfaceChanged. A null or empty videoSource
     * makes the GIF branch load the bundled default background.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StringDecoder.decode("");
        ActivityUtils2.trackEvent(StringDecoder.decode(""), "");
        if (callType == 0) {
            surfaceView.setVisibility(VISIBLE);
            videoPlayer = new IjkVideoPlayer(Utils.getApp());
            videoPlayer.setVolume(1f, 1f);
            videoPlayer.setOnVideoSizeChangedListener((width, height) ->
                    surfaceView.onVideoSizeChanged(width, height));
        } else {
            wallpaperView.setVisibility(VISIBLE);
            GlideApp.with(getContext())
                    .asGif()
                    .load(TextUtils.isEmpty(videoSource) ? R.drawable.call_show_bg_default : videoSource)
                    .fitCenter()
                    .placeholder(PlaceholderUtil.getPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(wallpaperView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // For other ways, the click is still reported to analytics, but neither callback fires.
        if (acceptRejectWay != 1) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int vId = v.getId();
        // The listener is called before the click is tracked, so the tracking still runs after any
        // work the listener does.
        if (vId == R.id.btn_reject) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.actionReject();
            }
            ActivityUtils2.trackClick(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");
        } else if (vId == R.id.btn_accept) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.actionAccept();
            }
            ActivityUtils2.trackClick(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the creation in onAttachedToWindow; attaching again builds a fresh player.
        super.onDetachedFromWindow();
        StringDecoder.decode("");
        releasePlayer();

    }

    /**
     * For the center control, every event is consumed (returns true), so no click is produced, and
     * the callback fires only on release past a threshold. For other views it returns false after
     * any callback.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int vId = v.getId();
        if (vId == R.id.btn_reject) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.actionReject();
            }
            ActivityUtils2.trackClick(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");
        } else if (vId == R.id.btn_accept) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.actionAccept();
            }
            ActivityUtils2.trackClick(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");
        } else if (vId == R.id.btn_center_view) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Half alpha marks the control as pressed until ACTION_UP restores it.
                    centerButton.setAlpha(0.5f);

                    if (layoutMode == 0) {
                        float rawX = event.getRawX();
                        touchStartPos = rawX;
                    } else {
                        float rawY = event.getRawY();
                        touchStartPos = rawY;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (layoutMode == 0) {
                        float rawX = event.getRawX();
                        // Example with center at x=500, reject at 100, accept at 900 and
                        // dragMargin 72 px. An offset of +300 gives 800, which is inside (28,
                        // 828), so it follows the finger. At +400 it is clamped to 900-500-72=328.
                        // At -500 it is clamped to -(900-500)+72=-328, which mirrors the
                        // accept-side limit.
                        float xOffset = rawX - touchStartPos;

                        if (centerLocation[0] + xOffset > rejectLocation[0] - dragMargin &&
                                centerLocation[0] + xOffset < acceptLocation[0] - dragMargin) {
                            centerButton.setTranslationX(xOffset);
                        } else {
                            if (xOffset > 0) {
                                centerButton.setTranslationX(acceptLocation[0] - centerLocation[0] - dragMargin);
                            } else {
                                centerButton.setTranslationX(-(acceptLocation[0] - centerLocation[0]) + dragMargin);
                            }
                        }

                    } else {
                        float rawY = event.getRawY();
                        // Same bounds as the horizontal branch, applied to the Y coordinates
                        // captured for vertical mode.
                        float yOffset = rawY - touchStartPos;

                        if (centerLocation[1] + yOffset > rejectLocation[1] - dragMargin &&
                                centerLocation[1] + yOffset < acceptLocation[1] - dragMargin) {
                            centerButton.setTranslationY(yOffset);
                        } else {
                            if (yOffset > 0) {
                                centerButton.setTranslationY(acceptLocation[1] - centerLocation[1] - dragMargin);
                            } else {
                                centerButton.setTranslationY(-(acceptLocation[1] - centerLocation[1]) + dragMargin);
                            }
                        }

                    }

                    break;
                case MotionEvent.ACTION_UP:

                    // On release, the control snaps back and the raw coordinate decides the
                    // outcome. With reject at 100, accept at 900 and a 72 px margin, x≤172
                    // rejects, x≥972 accepts, and anything between does nothing.
                    centerButton.setAlpha(1f);

                    if (layoutMode == 0) {
                        float rawX = event.getRawX();

                        centerButton.setTranslationX(0);

                        if (rawX <= rejectLocation[0] + dragMargin) {
                            if (userActionListener != null) {
                                userActionListener.actionReject();
                            }
                        } else if (rawX >= acceptLocation[0] + dragMargin) {
                            if (userActionListener != null) {
                                userActionListener.actionAccept();
                            }
                        }

                    } else {
                        float rawY = event.getRawY();

                        centerButton.setTranslationY(0);

                        if (rawY <= rejectLocation[1] + dragMargin) {
                            if (userActionListener != null) {
                                userActionListener.actionReject();
                            }
                        } else if (rawY >= acceptLocation[1] + dragMargin) {
                            if (userActionListener != null) {
                                userActionListener.actionAccept();
                            }
                        }

                    }

                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * Stores the way and rearranges the screen: 2 gives the vertical drag control, 3 the
     * horizontal one, and any other value hides and stops the center animations and uses the
     * horizontal button layout. Each call recaptures the control locations through layoutForMode.
     */
    public void setAcceptAndRejectWay(int acceptRejectWay) {
        this.acceptRejectWay = acceptRejectWay;

        if (acceptRejectWay == 2) {
            if (centerButton != null) {
                centerButton.setVisibility(VISIBLE);
                centerButton.playAnimation();

                centerAnimView.setVisibility(VISIBLE);
                centerAnimView.playAnimation();
            }

            layoutForMode(1);

        } else if (acceptRejectWay == 3) {
            if (centerButton != null) {
                centerButton.setVisibility(VISIBLE);
                centerButton.playAnimation();

                centerAnimView.setVisibility(VISIBLE);
                centerAnimView.playAnimation();
            }

            layoutForMode(0);

        } else {
            if (centerButton != null) {
                centerButton.setVisibility(INVISIBLE);
                centerButton.cancelAnimation();

                centerAnimView.setVisibility(INVISIBLE);
                centerAnimView.cancelAnimation();
            }

            layoutForMode(0);
        }

    }

    public void setOnUserActionListener(UserActionListener listener) {
        this.userActionListener = listener;
    }

    @SuppressLint("")
    public void setPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }

        phoneNumberView.setText(phoneNumber);

        SystemUtil.queryPhoneNumberInfo(getContext(), phoneNumber, new ResultConsumer<PhoneNumberInfo>() {
            @Override
            public void accept(PhoneNumberInfo info) {
                if (info == null) {
                    return;
                }

                if (!TextUtils.isEmpty(info.getProvince()) || !TextUtils.isEmpty(info.getCity())) {
                    phoneAreaView.setVisibility(VISIBLE);
                    phoneAreaView.setText(info.getProvince() + " " + info.getCity());
                }

            }
        });

        // The text shown when the permission is not granted or no contact row matches.
        String contactName = StringDecoder.decode("");

        if (ContextCompat.checkSelfPermission(getContext(), StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            String[] contacts = new String[]{StringDecoder.decode(""),
                    StringDecoder.decode("")};
            ContentResolver contentResolver = getContext().getContentResolver();
            if (contentResolver != null) {

                Cursor cursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        contacts,
                        null,
                        null,
                        null);

                // Scans every phone row in order, and the first match wins, so the work grows with
                // the size of the contact list.
                while (cursor != null && cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    // Spaces are stripped from the stored number before the exact comparison; for
                    // example, a stored "123 456" matches an incoming "123456". Other formatting
                    // characters are kept, so those numbers do not match.
                    if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                        contactName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        break;
                    }
                }

                // The cursor is closed whether or not a match was found.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        contactNameView.setText(contactName);

    }

    /**
     * Must be called before the view is attached to take effect in onAttachedToWindow; later
     * changes only affect the surface callbacks.
     */
    public void setType(int callType) {
        this.callType = callType;

    }

    /**
     * Read at attach time for the GIF and again in each surfaceChanged for the video.
     */
    public void setVideoSource(String url) {
        this.videoSource = url;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        StringDecoder.decode("");
    }

    /**
     * Each size or format change resets the player, binds the new holder and restarts playback
     * from videoSource. Only call type 0 plays video.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        StringDecoder.decode("");
        if (callType == 0) {
            videoPlayer.reset();
            videoPlayer.setDisplay(holder);
            if (videoPlayer != null) {
                videoPlayer.setVideoSource(videoSource);
                videoPlayer.playVideo();
            }
        }
    }

    /**
     * Stops playback when the surface goes away; the next surfaceChanged resets and restarts it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        StringDecoder.decode("");
        if (callType == 0) {
            if (videoPlayer != null) {
                videoPlayer.stopVideo();
            }
        }
    }

}
