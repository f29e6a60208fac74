/*
 * Shows a modal dialog with a result text and two buttons, and both buttons only dismiss it.
 * showMessage stores the text before calling show, so onCreate, which runs on the first show, can
 * put it into the result view. setCancelable(false) and the empty onBackPressed stop the back key
 * and outside taps from closing it, which leaves the buttons as the only way out.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import unnamed.DensityUtils;
import com.xm.ark.common.CustomDialog;

public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {
    /**
     * Text for the result view. It is read only in onCreate and stays null until showMessage is
     * called; while it is null, the layout's own text is kept.
     */
    private String message;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }

    public void showMessage(String str) {
        // Must be assigned before show, because show triggers onCreate, which is where the text is
        // applied.
        message = str;
        super.show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Overrides back without calling super, so the back key never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        // 什么都不做，相当于禁用Back键
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both known ids dismiss the dialog. Any other id dismisses nothing but is still passed to
        // the click tracker.
        int id = v.getId();
        if (id == R.id.ok_btn) {
            dismiss();

        } else if (id == R.id.close_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {
            // 什么都不做，创建一个空循环
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixes the width at 305 dp converted to pixels. dimAmount 0.8 darkens whatever lies
        // behind the dialog to 80%.
        attributes.width = DensityUtils.dp2px(305);
        attributes.dimAmount = 0.8f;
        window.setAttributes(attributes);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        if (message != null) {
            ((TextView) findViewById(R.id.result)).setText(message);
        }
        // 不允许按返回键返回，或者点击空白区域
        setCancelable(false);
        if (Build.BRAND.equals("noah") &&  System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
