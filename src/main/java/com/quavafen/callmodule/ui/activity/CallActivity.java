/*
 * Full-screen call activity that hosts a dial or in-call fragment chosen from the launching
 * intent's extras, and for one launch mode runs a per-second call timer. It reacts to call events
 * received over EventBus. When the activity stops while a call is still up, it shows a floating
 * overlay view and a notification; both are removed again on resume, on finish or on hang-up.
 * Timer ticks push the same formatted text to EventBus listeners, the notification and the
 * overlay. A proximity sensor drives a screen-off wake lock during the call, and onDestroy
 * releases the lock, the EventBus registration and any pending timer posts.
 */
package com.quavafen.callmodule.ui.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.call.CallManager;
import com.quavafen.callmodule.call.CallOverlay;
import com.quavafen.callmodule.ui.adapter.PhoneSelectAdapter;
import com.quavafen.callmodule.ui.fragment.DialFragment;
import com.quavafen.callmodule.ui.fragment.InCallFragment;
import com.quavafen.callmodule.ui.view.InCallFloatView;
import com.quavafen.callmodule.ui.view.InCallNotifyViewAgent;
import com.quavafen.callmodule.util.MissedCallHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.MessageEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.tool.utils.AppHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityUtils2;
import unnamed.OptionalValue;

public class CallActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Read by PhoneSelectListener.onItemClick.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Also used as the wake lock tag.
     */
    private final String TAG = getClass().getSimpleName();

    private InCallNotifyViewAgent mNotifyView;

    /**
     * Set only when a code 3 event arrives; once true, onStop no longer shows the overlay or
     * notification.
     */
    private boolean isHandUp;

    /**
     * Non-null only between showNotify and closeNotifyAndFloatWindow; when it is set,
     * mNotificationManager is set too, because showNotify assigns the manager first.
     */
    private Notification mNotification;

    private NotificationManager mNotificationManager;

    /**
     * Drives the one-second timer; onDestroy sets it to null, which is why rescheduling goes
     * through OptionalValue.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds elapsed since startTimeCount last reset it.
     */
    private int time;
    /**
     * Last formatted timer text, used as the notification's content text at the moment it is
     * built.
     */
    private String timeTips;
    private InCallFloatView mFloatView;
    /**
     * Set by finish and cleared in onResume; keeps onStop from showing the overlay while the
     * activity is finishing.
     */
    private boolean isFinish;

    /**
     * Created once and reused, so removeCallbacks can find and cancel an earlier schedule.
     */
    private Runnable timeCount;

    /**
     * Stays null when no proximity sensor exists, and then no listener is registered.
     */
    private Sensor mSensor;
    private SensorManager mSensorManager;

    private PowerManager mPowerManager;
    /**
     * Proximity screen-off lock: while it is held, the screen turns off whenever the sensor
     * reports something close.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void finish() {
        super.finish();
        // Marked after super.finish so the following onStop skips the overlay and notification;
        // anything already shown is removed here.
        isFinish = true;
        closeNotifyAndFloatWindow();
    }

    /**
     * Called at the end of onCreate, after setContentView; it builds the notification view helper
     * from its layout and dismisses any CallOverlay still showing.
     */
    public void init(Bundle savedInstanceState) {
        AppHelper.setStatusBarTransparent(this, false);
        mNotifyView = new InCallNotifyViewAgent(new RemoteViews(getPackageName(), R.layout.notification_layout), this);
        CallOverlay.getInstance(this).dismiss();
    }

    /**
     * Shows a bottom sheet of the call-capable phone accounts, or returns with no dialog when the
     * permission check fails. Picking an account hands it to the active call, and cancel
     * disconnects the active call if there is one; both paths dismiss the sheet.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showSelect() {
        TelecomManager telecomManager = (TelecomManager) getSystemService(StringDecoder.decode(""));
        if (checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Neither back nor an outside tap closes the sheet, so the user must pick an account or
        // press cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_phone_select, null);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PhoneSelectAdapter adapter = new PhoneSelectAdapter(phoneAccounts, this);
        // Same logic as PhoneSelectListener.onItemClick; position indexes the account list fetched
        // above.
        adapter.setOnItemClickListener(position -> {
            PhoneAccountHandle phoneAccountHandle = phoneAccounts.get(position);
            CallManager.getInstance().getActiveCall().phoneAccountSelected(phoneAccountHandle, true);
            dialog.dismiss();
        });
        recyclerView.setAdapter(adapter);
        TextView tvcancel = v.findViewById(R.id.btn_cancel);
        tvcancel.setOnClickListener(v1 -> {
            Call call = CallManager.getInstance().getActiveCall();
            if (call != null) {
                call.disconnect();
            }
            dialog.dismiss();
        });
        dialog.setContentView(v);
        dialog.show();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On vivo devices of one model, FLAG_SHOW_WHEN_LOCKED is added only when
        // AppOpsChecker.checkOp returns 3; every other device gets both flags.
        if (RomUtils.isVivo() && Build.MODEL.equals(StringDecoder.decode(""))) {
            int anInt = AppOpsChecker.checkOp(this, 32, 4);
            if (anInt != 3)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            else
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The fragment commits happen before setContentView, but commits run asynchronously, so
        // the container view exists by the time they execute.
        handleIntent();
        mSensorManager = (SensorManager) getSystemService(StringDecoder.decode(""));
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        mPowerManager = (PowerManager) getSystemService(StringDecoder.decode(""));
        if (mPowerManager != null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call);
        init(savedInstanceState);
    }

    /**
     * Checks four intent extras in order and acts only on the first one present; an intent with
     * none of them changes nothing. The first branch also starts the timer, the second also opens
     * the account sheet, and the third shows InCallFragment. Each replace swaps out whatever
     * fragment the container held.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(StringDecoder.decode(""))) {
            startTimeCount();
            Fragment fragment = new DialFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, fragment, StringDecoder.decode(""))
                    .commitAllowingStateLoss();
            ActivityUtils2.track(StringDecoder.decode(""), "");
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            Fragment fragment = new DialFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, fragment, StringDecoder.decode(""))
                    .commitAllowingStateLoss();
            ActivityUtils2.track(StringDecoder.decode(""), "");
            // The sheet's choice goes straight to the active call, not to the fragment.
            showSelect();
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            Fragment fragment = new InCallFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, fragment, StringDecoder.decode(""))
                    .commitAllowingStateLoss();
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            Fragment fragment = new DialFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, fragment, StringDecoder.decode(""))
                    .commitAllowingStateLoss();
            ActivityUtils2.track(StringDecoder.decode(""), "");
        }
    }

    /**
     * Handles only codes 3 and 8 on the main thread; other codes, including the timer's 21, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case 3:
                // Set first so the onStop that follows finish does not show the overlay again.
                isHandUp = true;
                CallManager.getInstance().getRemoteAddress();
                // 检测未接来电
                MissedCallHelper.checkMissedCalls(this);
                // Calling this before finish does no harm, because finish calls it again and it
                // nulls both fields after removing them.
                closeNotifyAndFloatWindow();
                finish();
                CallOverlay.getInstance(getApplicationContext()).dismiss();
                break;
            case 8:
                // Code 8 carries the number as its data; the state text and the overlay text both
                // depend on whether the audio route equals 2.
                mNotifyView.setNumber(event.getData());
                mNotifyView.setState(CallManager.getInstance().getAudioRoute() == 2 ? StringDecoder.decode("") : StringDecoder.decode(""));
                if (mFloatView != null) {
                    mFloatView.updateTime(CallManager.getInstance().getAudioRoute() == 2 ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-posts the stored notification under NOTIFY_ID on each timer tick; does nothing before
     * showNotify or after closeNotifyAndFloatWindow, since mNotification is null then.
     */
    private void updateNotify() {
        if (mNotificationManager != null && mNotification != null) {
            mNotificationManager.notify(NOTIFY_ID, mNotification);
            PushAutoTrackHelper.onNotify(mNotificationManager, NOTIFY_ID, mNotification);
        }
    }


    /**
     * Shared id, so posting, re-posting and cancelling all address the same notification.
     */
    private static final int NOTIFY_ID = 1001;

    /**
     * Removes the notification and overlay if present and nulls them, so repeated calls from
     * resume, finish and hang-up do no further work.
     */
    private void closeNotifyAndFloatWindow() {
        if (mNotification != null) {
            mNotificationManager.cancel(NOTIFY_ID);
            mNotification = null;
        }
        if (mFloatView != null) {
            WindowManager mWindowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
            mWindowManager.removeViewImmediate(mFloatView);
            mFloatView = null;
        }
    }

    /**
     * Builds a notification whose tap reopens this activity with SINGLE_TOP and CLEAR_TOP, posts
     * it under NOTIFY_ID and keeps it in mNotification for updateNotify.
     */
    private void showNotify() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        Intent intent = new Intent(this, CallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
        // Request code 0 and no flags; the PushAutoTrackHelper calls around it receive the same
        // arguments.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, this, 0, intent, 0);
        builder.setContentTitle(StringDecoder.decode(""))
                .setContentText(timeTips)
                .setContentIntent(contentIntent)
                .setPriority(3)
                .setChannelId(getPackageName())
                .setTicker(StringDecoder.decode(""))
                .setWhen(System.currentTimeMillis())
                //震动
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);
        // The channel id equals the package name passed to setChannelId above; from API 26 a
        // notification is not shown without its channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), getPackageName(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotification = builder.build();
        // Auto-cancel removes the notification when the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
        PushAutoTrackHelper.onNotify(mNotificationManager, NOTIFY_ID, mNotification);

    }

    /**
     * Adds the overlay at most once; while mFloatView is non-null, further calls do nothing.
     */
    private void showFloatWindow() {
        if (mFloatView == null) {
            mFloatView = new InCallFloatView(this);
            mFloatView.updateTime(CallManager.getInstance().getAudioRoute() == 2 ? StringDecoder.decode("") : StringDecoder.decode(""));
            final WindowManager wm = (WindowManager) getSystemService(StringDecoder.decode(""));
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier versions
            // use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Not focusable and not touch modal, so key input and touches outside the view go to
            // the windows beneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.format = PixelFormat.RGBA_8888;
            // Pinned to the top end corner and sized to its content.
            params.gravity = Gravity.END | Gravity.TOP;
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            mFloatView.setOnClickListener(v -> {
                // Acts only while this activity is alive; it removes the overlay before
                // relaunching this activity.
                if (mFloatView != null && !isFinishing() && !isDestroyed()) {
                    wm.removeViewImmediate(mFloatView);
                    mFloatView = null;
                    startActivity(new Intent(CallActivity.this, CallActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            try {
                wm.addView(mFloatView, params);
            } catch (Exception e) {
                e.printStackTrace();
                // the view was never attached, so it must not be removed later
                mFloatView = null;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // Intercept the home key and the back key
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resets the count to 0, announces this with a code 21 event, and schedules the first tick one
     * second later.
     */
    private void startTimeCount() {
        time = 0;
        EventBus.getDefault().post(new MessageEvent(21, StringDecoder.decode("")));
        if (timeCount == null) {
            // Each tick adds one second, formats minutes and seconds, and sends the text as a code
            // 21 event, to the notification and to the overlay before rescheduling itself. For
            // time 75, min is 1 and sec is 15; min is below 10, so it is appended to a decoded
            // prefix, while 15 is used as is, and a decoded separator joins the two.
            timeCount = () -> {
                time++;
                int sec = time % 60;
                int min = time / 60;
                timeTips = (min > 9 ? min : StringDecoder.decode("") + min) + StringDecoder.decode("") + (sec > 9 ? sec : StringDecoder.decode("") + sec);
                EventBus.getDefault().post(new MessageEvent(21, timeTips));
                updateNotify();
                if (mFloatView != null) mFloatView.updateTime(timeTips);
                // Skips rescheduling once onDestroy has set mHandler to null.
                OptionalValue.of(mHandler)
                        .ifPresent(handler -> handler.postDelayed(timeCount, 1000));
            };
        }
        // Cancels any pending tick first, so a second call restarts the count instead of running
        // two chains at once.
        mHandler.removeCallbacks(timeCount);
        OptionalValue.of(mHandler)
                .ifPresent(handler -> handler.postDelayed(timeCount, 1000));


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityUtils2.track(StringDecoder.decode(""), "");
        // setIntent makes handleIntent read the new extras instead of the launch intent.
        this.setIntent(intent);
        // handleIntent runs 400 ms later on the UI thread.
        ThreadUtils.runInUIThreadDelayed(this::handleIntent, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is visible again, so the overlay and notification shown by onStop are
        // removed.
        isFinish = false;
        closeNotifyAndFloatWindow();
        // The listener stays registered until onDestroy.
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /***
     *  手机距离状态数据变化是触发的回调方法
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores events when no wake lock exists or the reading is empty.
        if (mWakeLock == null || event.values == null || event.values.length == 0) return;
        float distance = event.values[0];
        //当值为0时表示有物体贴近
        if (distance == 0.0) {
            if (!mWakeLock.isHeld()) {
                // The timeout is 10 × 60 × 1000 = 600000 ms, so the lock lapses even if no far
                // reading arrives.
                mWakeLock.acquire(10 * 60 * 1000L);//贴近时关闭屏幕，最长10分钟
            }
        } else {
            // Any non-zero distance counts as far.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();//远离后释放
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overlay and notification appear only when the call was not hung up and the activity
        // is not finishing or destroyed, that is, when it merely went to the background.
        if (!isHandUp && !isFinish && !isDestroyed() && !isFinishing()) {
            showFloatWindow();
            showNotify();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSensorManager != null) mSensorManager.unregisterListener(this);
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        if (mHandler != null) {
            // Drops pending timer ticks; with mHandler nulled afterwards, the timer cannot be
            // scheduled again.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mWakeLock = null;
        mPowerManager = null;
    }
}
