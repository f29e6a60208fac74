/*
 * Shows a full-width banner at the top of the screen with the text passed under EXTRA_MESSAGE. It
 * closes itself when an outside touch is reported or when a PermissionEvent arrives on the event
 * bus. Registering in onCreate and unregistering in onDestroy ties the subscription to the
 * activity's life, so PermissionStatementLauncher.cancel can close the banner by posting an event
 * without holding a reference to it.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionStatementActivity extends Activity {

    /**
     * Intent extra key for the banner text, assigned once from a decoded string in the static
     * block.
     */
    public static final String EXTRA_MESSAGE;

    static {
        StringDecoder.decode("");
        EXTRA_MESSAGE = StringDecoder.decode("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is reported only because onCreate sets FLAG_WATCH_OUTSIDE_TOUCH. The
        // event is still passed to super afterwards.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        boolean ret = super.dispatchTouchEvent(event);
        if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCHABLE and NOT_TOUCH_MODAL send touches on to the windows behind, so the banner
        // does not take input meant for what lies beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        );
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 顶部水平居中显示
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // 高度自适应，宽度全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

        setContentView(R.layout.sceneadsdk_permission_statement);
        // A missing or empty extra leaves the layout's own text in place.
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            TextView textView = findViewById(R.id.text);
            textView.setText(message);
        }
        EventBusUtil.register(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (Build.BRAND.equals("noah") &&  System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * MAIN delivery makes finish run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
        for (int i = 0; i < 10; i++) {
            // 什么都不做，创建一个空循环
        }
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Carries no data; the type alone signals that the banner should close.
     */
    public static class PermissionEvent extends BaseEvent {

    }
}
