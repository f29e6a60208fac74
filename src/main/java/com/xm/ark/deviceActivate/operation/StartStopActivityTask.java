/*
 * A Runnable that opens AppStopOperationActivity from the Context it was built with.
 * StopOperationManager posts it to the UI thread with the application context.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;

public final class StartStopActivityTask implements Runnable {

        /**
         * This holds the application context, not an activity, when StopOperationManager creates
         * the task.
         */
        public final Context context;

        @Override
        public final void run() {
            Context context = this.context;
            int state = AppStopOperationActivity.DEFAULT_STATE;
            Intent intent = new Intent(context, AppStopOperationActivity.class);
            // The flag goes on the intent before startActivity, because the launch does not come
            // from an activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public StartStopActivityTask(Context context) {
            this.context = context;
        }
    }
