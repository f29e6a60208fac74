/*
 * Shows a logout screen that the user can leave only through its buttons. It has three panels:
 * logging out, logged out and cancel confirmation. A stored boolean chooses which of the first two
 * is shown, and its text includes a stored time formatted as a date. The logging-out panel's
 * cancel button and the confirm panel's back button swap the logging-out and confirm panels. The
 * confirm panel's OK button delegates to CancelConfirmClickListener, and both exit buttons go
 * through logoutAndExit. The static startLogoutHint posts LogoutHintLauncher to the UI thread, and
 * that launcher calls setLogoutFlag before opening this activity.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.StopOperationManager;

import unnamed.DateFormatUtils;

public class LogoutHintActivity extends BaseActivity {

    /**
     * onCreate only ever makes a panel visible and never hides one, so the starting visibility of
     * these views comes from the layout.
     */
    private View cancelConfirmView;
    private View loggedOutView;
    private View loggingOutView;

    /**
     * super.onBackPressed is not called, so the back key does nothing and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //禁用system back
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        loggingOutView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        TextView txtLoggingOutTitle = findViewById(R.id.tv_logouting_title);
        TextView txtLoggedOutTitle = findViewById(R.id.tv_logouted_title);
        // Only the InfoClear style replaces the layout's title and cancel-description texts. Other
        // styles keep whatever the layout defines.
        if (AdCoreManager.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            txtLoggingOutTitle.setText(StringDecoder.decode(""));
            txtLoggedOutTitle.setText(StringDecoder.decode(""));
            TextView txtCancelDesc = findViewById(R.id.tv_cancel_desc);
            txtCancelDesc.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(txtCancelDesc);
        }
        TextViewUtils.setTextMedium(txtLoggingOutTitle);
        TextViewUtils.setTextMedium(txtLoggedOutTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> {
            logoutAndExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView btnLoggingOutCancel = findViewById(R.id.btn_logouting_cancel);
        if (AdCoreManager.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            btnLoggingOutCancel.setText(StringDecoder.decode(""));
        }
        // Hides the logging-out panel and shows the cancel-confirm panel; btn_cancel_cancel below
        // reverses exactly this swap.
        btnLoggingOutCancel.setOnClickListener(v -> {
            loggingOutView.setVisibility(View.INVISIBLE);
            cancelConfirmView.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> {
            loggingOutView.setVisibility(View.VISIBLE);
            cancelConfirmView.setVisibility(View.INVISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Uses a separate listener class holding this activity, because the logout callbacks it
        // creates later need the activity to show a toast or to finish.
        findViewById(R.id.btn_cancel_ok).setOnClickListener(new CancelConfirmClickListener(this));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> {
            logoutAndExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Preferences are opened with AdCoreManager's context rather than this activity, under a
        // decoded file name and keys.
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(AdCoreManager.getContext(), StringDecoder.decode(""));
        boolean isLoggingOut = prefenceUtils.getBoolean(StringDecoder.decode(""), false);
        long timeLong = prefenceUtils.getLong(StringDecoder.decode(""));

        // A true flag shows the logging-out panel with a two-line description. A false flag shows
        // the logged-out panel with a single-line description. Both texts start with a decoded
        // prefix followed by the stored time, formatted with a decoded pattern.
        if (isLoggingOut) {
            loggingOutView.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(""));
            buffer.append(DateFormatUtils.formatDate(timeLong, StringDecoder.decode("")));

            if (AdCoreManager.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                buffer.append(StringDecoder.decode(""));
                buffer.append("\n");
                buffer.append(StringDecoder.decode(""));
            } else {
                buffer.append(StringDecoder.decode(""));
                buffer.append("\n");
                buffer.append(StringDecoder.decode(""));
            }
            TextView txtLoggingOutDesc = findViewById(R.id.tv_logouting_desc);
            txtLoggingOutDesc.setText(buffer);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(""));
            buffer.append(DateFormatUtils.formatDate(timeLong, StringDecoder.decode("")));
            if (AdCoreManager.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                buffer.append(StringDecoder.decode(""));
            } else {
                buffer.append(StringDecoder.decode(""));
            }
            TextView txtLoggedOutDesc = findViewById(R.id.tv_logouted_desc);
            txtLoggedOutDesc.setText(buffer);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * StopOperationManager is reset and told the operation ended with false before every activity
     * is finished, so its state is updated while the app's screens still exist.
     */
    private void logoutAndExit() {
        StopOperationManager.getInstance().setLaunchHandled(false);
        StopOperationManager.getInstance().finishOperation(false);
        //退出APP所有页面
        ActivityUtils.finishAllActivities();
        int floor = Math.floorDiv(12, 10);

        if (floor < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The flag setting and activity start run inside LogoutHintLauncher, which is posted through
     * ThreadUtils.runInUIThread rather than run directly on the caller's thread.
     */
    public static void startLogoutHint(final Context context) {
        ThreadUtils.runInUIThread(new LogoutHintLauncher(context));
        int floor = Math.floorDiv(12, 10);

        if (floor < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Marks AdCoreManager as logged out; LogoutHintLauncher calls this before starting the
     * activity.
     */
    public static void setLogoutFlag() {
        AdCoreManager.setLogoutState(true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
