/*
 * Builds the PendingIntents that widget views use to open activities, either a named component of
 * this app or the app's launcher activity. Both methods make a new-task intent, pick a request
 * code from the widget type, and create the PendingIntent with FLAG_UPDATE_CURRENT. Each creation
 * is reported to the Sensors Data push hooks before and after PendingIntent.getActivity.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {
    /**
     * Source-only marker for String parameters that are meant to hold one of the two type
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecoder.decode("");
        String type1X1 = StringDecoder.decode("");
    }


    static PendingIntent getComponentPendingIntent(Context appContext, @IntentType String type, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(appContext, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Distinct request codes keep PendingIntents for the same intent but a different widget
        // type from matching each other, so FLAG_UPDATE_CURRENT on one type does not update the
        // other.
        int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    static PendingIntent getLaunchPendingIntent(Context context, @IntentType String type) {
        // Requires the package to declare a launcher activity, because getLaunchIntentForPackage
        // otherwise returns null and setFlags would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces any flags the launch intent already had, leaving only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringDecoder.decode(""));

        int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private static int getRequestCode(String type) {
        // Gives 2 when type equals the decoded string and 3 for every other value, so all other
        // types share request code 3.
        return StringDecoder.decode("").equals(type) ? 2 : 3;
    }
}
