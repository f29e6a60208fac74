/*
 * Full-screen caller display that shows either a looping video or a still image behind the contact
 * name, number and area. The mode comes from type: 0 (the default) uses an IjkVideoPlayer rendered
 * on CallSurfaceView, and any other value loads videoSource as a bitmap with Glide. setType and
 * setVideoSource must be called before the view is attached, because onAttachedToWindow reads them
 * to choose the mode and build the player. Once attached, the SurfaceHolder callbacks drive
 * playback: surfaceChanged (re)starts the video, surfaceDestroyed stops it and detaching releases
 * the player. setPhoneNumber fills the number at once, fills the area asynchronously and resolves
 * the contact name by scanning the contacts provider.
 */
package com.quavafen.callmodule.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callshow.common.util.PlaceholderUtil;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.ui.media.BaseVideoPlayer;
import com.quavafen.callmodule.ui.media.IjkVideoPlayer;
import com.quavafen.callmodule.ui.view.CallSurfaceView;
import com.quavafen.callmodule.util.SystemUtil;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.image.glide.GlideApp;

import unnamed.ActivityUtils2;

public class VivoCallView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Holds the video URL in video mode and the image source otherwise; in image mode an empty
     * value falls back to call_show_bg_default.
     */
    private String videoSource;
    private CallSurfaceView surfaceView;
    private ImageView wallpaperView;
    private TextView contactNameView;
    private TextView phoneNumberView;
    private TextView phoneAreaView;
    private BaseVideoPlayer videoPlayer;
    /**
     * 0 selects video playback; any other value selects the static wallpaper.
     */
    private int type = 0;

    public VivoCallView(@NonNull Context context) {

        super(context);
        initViews();
    }

    public VivoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initViews();
    }

    public VivoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated without a parent, which the lint suppression acknowledges; addView
     * then applies FrameLayout's default MATCH_PARENT params.
     */
    @SuppressLint("InflateParams")
    private void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.vivo_call_view, null);
        addView(view);
        surfaceView = findViewById(R.id.surface_view);
        // Registering this view as the holder callback lets the surface lifecycle start and stop
        // playback.
        surfaceView.getHolder().addCallback(this);
        wallpaperView = findViewById(R.id.iv_wallpaper);
        contactNameView = findViewById(R.id.tv_contact_name);
        phoneNumberView = findViewById(R.id.tv_phone_number);
        phoneAreaView = findViewById(R.id.tv_phone_area);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        StringDecoder.decode("");
        ActivityUtils2.log(StringDecoder.decode(""), "");
        // A new player is built on every attach, at full volume on both channels; size changes are
        // passed to CallSurfaceView so it can adapt to the video's dimensions.
        if(type == 0) {
            surfaceView.setVisibility(VISIBLE);
            IjkVideoPlayer player = new IjkVideoPlayer(getContext());
            videoPlayer = player;
            player.setVolume(1, 1);
            videoPlayer.setOnVideoSizeChangedListener((width, height) -> surfaceView.onVideoSizeChanged(width, height));
        } else {
            wallpaperView.setVisibility(VISIBLE);
            // Image mode decodes as a bitmap, fits it inside the view, caches both the source and
            // the transformed result on disk, and cross-fades in over the placeholder.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(TextUtils.isEmpty(videoSource) ? R.drawable.call_show_bg_default : videoSource)
                    .fitCenter()
                    .placeholder(PlaceholderUtil.getPlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(wallpaperView);

        }
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        StringDecoder.decode("");
        // Detaching releases the player even if the surface was never created; a later attach
        // builds a fresh one.
        if(videoPlayer != null) {
            videoPlayer.release();
        }
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    /**
     * Does nothing in image mode, where no player is ever created.
     */
    public void stopVideo() {

        if(videoPlayer != null) {
            videoPlayer.stopVideo();
        }
        if(Math.floorDiv(12,10) <0) System.out.println("no, I am going to eat launch");
    }

    @SuppressLint({"", "Recycle"})
    public void setPhoneNumber(String phoneNumber) {

        // A null or empty number becomes "", so the label, the area lookup and the contact match
        // all use the empty string.
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        phoneNumberView.setText(phoneNumber);
        // The area arrives through a callback, and the area label is shown only when province or
        // city is non-empty; the two are joined with a single space.
        SystemUtil.queryPhoneNumberInfo(getContext(), phoneNumber, blurmationNumberInfo -> {
            if (!TextUtils.isEmpty(blurmationNumberInfo.getProvince()) || !TextUtils.isEmpty(blurmationNumberInfo.getCity())) {
                phoneAreaView.setVisibility(VISIBLE);
                phoneAreaView.setText(blurmationNumberInfo.getProvince() + " " + blurmationNumberInfo.getCity());
            }
            if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        });
        final String[] pro = {StringDecoder.decode(""), StringDecoder.decode("")};
        // The query has no selection, so every phone row in the contacts provider is read and
        // compared one by one.
        Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pro, null, null, null);
        // This default stays on screen when no contact row matches.
        String contactName = StringDecoder.decode("");
        while (cursor != null && cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            // Spaces are stripped from the stored number before an exact match: "123 456" matches
            // "123456", but a stored value with dashes or an extra prefix does not.
            if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                contactName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                // The first matching row wins, even if several contacts share the number.
                break;
            }
        }
        // The cursor is closed on both the break path and the normal end of the loop.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        contactNameView.setText(contactName);
        if(android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    public void setType(int type) {

        this.type = type;
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    public void setVideoSource(String videoSource) {

        this.videoSource = videoSource;
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        StringDecoder.decode("");
        if(android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        StringDecoder.decode("");
        // surfaceChanged fires after creation and again on every size change, and each time the
        // player is reset, re-bound to the holder and restarted from the source, so a resize
        // restarts the video from the beginning.
        if(type == 0) {
            videoPlayer.reset();
            videoPlayer.setDisplay(holder);
            if(videoPlayer != null) {
                videoPlayer.setVideoSource(videoSource);
                videoPlayer.playVideo();
            }
            if(android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        }
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        StringDecoder.decode("");
        // Destroying the surface only stops playback; the player is released later, on detach.
        if(type == 0) {
            stopVideo();
        }
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
}
