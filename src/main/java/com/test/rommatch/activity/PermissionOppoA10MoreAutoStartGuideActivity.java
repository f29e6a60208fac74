/*
 * Shows a static three-step auto-start guide with no animation. onCreate renders three
 * HTML-formatted tip strings, filling the third with this app's label, then posts a
 * MoveTaskToBackTask for the current task to run 500 ms later. onClick finishes the screen and
 * reports the click to the analytics helper.
 */
package com.test.rommatch.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;

public class PermissionOppoA10MoreAutoStartGuideActivity extends AppCompatActivity {
    private Handler handler = new Handler();
    private List<ObjectAnimator> animators = new ArrayList<>(10);

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is read first because it fills the format argument of oppoa10_start_3 below.
        String appName = AppInfo.getAppLabel(getApplicationContext(), getPackageName());

        setContentView(R.layout.activity_permission_open_oppo_a10_autostart_guide1);
        TextView tipsText1 = findViewById(R.id.tips_tv1);
        // FROM_HTML_MODE_LEGACY lets markup inside the string resources style parts of each tip.
        tipsText1.setText(HtmlCompat.fromHtml(getString(R.string.oppoa10_start_1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        TextView tipsText2 = findViewById(R.id.tips_tv2);
        tipsText2.setText(HtmlCompat.fromHtml(getString(R.string.oppoa10_start_2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        TextView tipsText3 = findViewById(R.id.tips_tv3);
        tipsText3.setText(HtmlCompat.fromHtml(getString(R.string
                        .oppoa10_start_3, appName),
                HtmlCompat.FROM_HTML_MODE_LEGACY));

        int taskId = getTaskId();
        // This task is posted through MainThreadPoster, not through the handler field, and carries
        // this activity and its task id.
        MainThreadPoster.postDelayed(new MoveTaskToBackTask(this, taskId), 500);
    }

}
