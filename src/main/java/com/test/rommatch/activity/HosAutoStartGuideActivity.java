/*
 * Shows the guide screen for turning on auto-start: it fills in the app label and icon from
 * AppInfo and wires the close and finish views. start opens it in a new task with a step extra.
 * The optional views are bound through OptionalValue, so a layout without them is skipped, while
 * btn_finish must exist.
 */
package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;

import unnamed.AppInfo;
import unnamed.OptionalValue;

/**
 * 鸿蒙系统开启自启动的引导页：应用图标与名称、步骤说明，按钮结束引导
 */
public class HosAutoStartGuideActivity extends AppCompatActivity {

    public static final int GUIDE_FLAG = 0;
    /**
     * Key of the step extra written by start; it comes from StringDecoder.
     */
    private static final String EXTRA_STEP = StringDecoder.decode("");

    public static void start(Context context, int step) {
        Intent intent = new Intent(context, HosAutoStartGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity Context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_STEP, step);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hos_auto_start_guide);
        String appName = AppInfo.getAppLabel(getApplicationContext(), getPackageName());
        // HtmlTextBinder builds the tips text from the app name, and only when tips_tv2 exists.
        OptionalValue.ofNullable((TextView) findViewById(R.id.tips_tv2)).ifPresent(new HtmlTextBinder(this, appName));
        OptionalValue.ofNullable((ImageView) findViewById(R.id.iv_app_icon))
                .ifPresent(new ImageDrawableBinder(AppInfo.getAppIcon(getApplicationContext(), getPackageName())));
        OptionalValue.ofNullable(findViewById(R.id.close_iv)).ifPresent(new HosAutoStartClickBinder(this));
        // This view is not null-checked, so the layout must contain btn_finish.
        findViewById(R.id.btn_finish).setOnClickListener(new HosAutoStartFinishClickListener(this));
    }
}
