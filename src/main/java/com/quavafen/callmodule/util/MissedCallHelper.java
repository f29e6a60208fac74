/*
 * Finds today's calls in the system call log, raises one notification for a missed call not yet
 * recorded, then stores it so later scans skip it. checkMissedCalls runs MissedCallSubscriber on
 * an IO thread, which reads the log through queryMissedCalls and checks each candidate against the
 * local store with isCallLogged. The chosen entry reaches MissedCallConsumer on the main thread,
 * which calls showMissedCallNotification, and that ends with saveCallLog. Both store methods share
 * the lazily created static callLogBox.
 */
package com.quavafen.callmodule.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.call.CallReceiver;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.model.CallLogEntity;
import com.quavafen.callmodule.data.model.CallLogEntity_;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.bucket.AppContextProvider;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 扫描漏接电话
 */
public class MissedCallHelper {
    static void showMissedCallNotification(CallLogEntity callLogEntity, Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        // A fixed id, cancelled first and reused by notify below, so at most one notification from
        // this method is on screen at a time and a new call replaces the previous one.
        final int NOTIFICATION_ID = 10294;
        notificationManager.cancel(NOTIFICATION_ID);
        try {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later a notification channel is required; it is created on
                // every call with the same id, with vibration, lights and sound switched off.
                String channelId = AppContextProvider.getApplication().getPackageName() + StringDecoder.decode("");
                String channelName = StringDecoder.decode("");
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_miss_call_remote_view);
            // The call-back button sends a broadcast to CallReceiver carrying the caller's number;
            // with request code 2 and FLAG_UPDATE_CURRENT the same PendingIntent is reused each
            // time and its extras are replaced by the latest number.
            Intent callBackIntent = new Intent(context, CallReceiver.class);
            callBackIntent.setAction(StringDecoder.decode(""));
            callBackIntent.putExtra(StringDecoder.decode(""), callLogEntity.getNumber());
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent callBackPendingIntent = PendingIntent.getBroadcast(context, 2, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(callBackPendingIntent, context, 2, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tel, callBackPendingIntent);
            // TextUtils.isEmpty also covers a null name, so a call without a contact name shows
            // its number instead.
            remoteViews.setTextViewText(R.id.title, TextUtils.isEmpty(callLogEntity.getName()) ? callLogEntity.getNumber() : callLogEntity.getName());
            remoteViews.setTextViewText(R.id.sub_title, StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(callLogEntity.getDate()));
            String newName = callLogEntity.getName();
            // Names longer than 7 characters are cut to their first 6 plus a decoded suffix; a
            // 10-character name keeps 6 characters, while a 7-character name stays whole.
            if (newName != null && newName.length() > 7) {
                newName = newName.substring(0, 6) + StringDecoder.decode("");
            }
            builder.setTicker(StringDecoder.decode(""))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentTitle(TextUtils.isEmpty(newName) ? callLogEntity.getNumber() : newName)
                    .setContentText(StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(callLogEntity.getDate()))
                    .setOnlyAlertOnce(true);

            // setCustomContentView is used from Android N on; older versions take the custom view
            // through setContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setCustomContentView(remoteViews);
            } else {
                builder.setContent(remoteViews);
            }
            Notification notification = builder.build();
            notificationManager.notify(NOTIFICATION_ID, notification);
            PushAutoTrackHelper.onNotify(notificationManager,NOTIFICATION_ID,notification);
            // Saving only after notify has run means isCallLogged skips this call on later scans;
            // if any step above throws, the entry is not stored and the next check can offer it
            // again.
            saveCallLog(callLogEntity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The same weak reference goes to producer and consumer, so pending work does not keep the
     * context alive; the call-log query and store lookups run on the IO scheduler and the
     * notification is built on the main thread.
     */
    public static void checkMissedCalls(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        Observable.create(new MissedCallSubscriber(contextWeakReference))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MissedCallConsumer(contextWeakReference))
                .isDisposed();
    }

    private static final Uri callLogUri = CallLog.Calls.CONTENT_URI;
    private static final String[] callLogColumns = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Shared by saveCallLog and isCallLogged; whichever runs first obtains the box from the
     * ObjectBox store.
     */
    private static Box<CallLogEntity> callLogBox;

    public static void saveCallLog(final CallLogEntity callLogEntity) {
        if (callLogBox == null) {
            callLogBox = ObjectBox.INSTANCE.getStore().boxFor(CallLogEntity.class);
        }
        callLogBox.put(callLogEntity);
    }

    public static boolean isCallLogged(final long id) {
        if (callLogBox == null) {
            callLogBox = ObjectBox.INSTANCE.getStore().boxFor(CallLogEntity.class);
        }
        // True when at least one stored entity has this callId, meaning the call was already saved
        // by saveCallLog.
        return callLogBox.query().equal(CallLogEntity_.callId, id).build().count() > 0;
    }

    static List<CallLogEntity> queryMissedCalls(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(callLogUri, callLogColumns, null, null, StringDecoder.decode(""));
        final List<CallLogEntity> callLogEntityList = new ArrayList<>();
        // A null cursor yields an empty list, so callers never receive null.
        if (cursor == null) {
            return callLogEntityList;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            long date = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
            int duration = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            int type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            // Only rows whose number fully matches the decoded pattern are considered; other rows
            // are skipped without ending the loop.
            boolean isMatch = Pattern.compile(StringDecoder.decode("")).matcher(number).matches();
            if (isMatch) {
                //判断是不是今天的
                Date callDate = new Date(date);
                Date date1 = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(callDate);
                // Both the call time and the current time are moved to local midnight of their own
                // day, so the comparison below counts calendar days rather than elapsed hours.
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                calendar1.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
                calendar1.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
                calendar1.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
                calendar1.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

                // Whole days between the two midnights by integer division: a call at 08:00 today
                // checked at 20:00 gives 0 and is kept, while a call at 23:50 yesterday gives 1
                // even when checked at 00:10.
                long cha = Math.abs((calendar1.getTime().getTime() - calendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
                if (cha < 1) {
                    CallLogEntity callLogEntity = new CallLogEntity();
                    callLogEntity.setCallId(id);
                    callLogEntity.setName(name);
                    // Spaces are removed only from the stored number; the pattern above was tested
                    // on the number as read.
                    callLogEntity.setNumber(number.replace(" ", ""));
                    callLogEntity.setDate(date);
                    callLogEntity.setTime(duration);
                    callLogEntity.setType(type);
                    callLogEntityList.add(callLogEntity);
                } else {
                    // The first matched row from another day ends the scan, so later rows are
                    // never read; the list holds all of today's matched calls only when the
                    // cursor, ordered by the decoded sort argument, returns the newest first.
                    break;
                }
            }
        }
        cursor.close();
        return callLogEntityList;
    }
}
