/*
 * Base activity that adds a lazily created progress dialog, a test-mode banner, a fixed font scale
 * and return routing. onCreate stores a back route from the launching intent; finish consults it
 * to launch that route first and only closes the activity on a delayed second call. The dialog is
 * created on first use and dismissed and dropped in onDestroy, and the destroyed flag keeps
 * showDialog away from a dead window.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {
    /**
     * Created on demand by createDialog; null before first use and after onDestroy.
     */
    protected AlertDialog mDialog;
    /**
     * Route to open when this screen finishes; finish consumes it and resets it to null so it
     * fires once.
     */
    protected String mBackRounte;
    /**
     * Lets initTestTip add the banner at most once per activity instance even though onResume runs
     * repeatedly.
     */
    protected boolean mIsInitTestTip = false;
    private boolean mIsDestory;
    public static final int ZERO_FLAG = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before content is set, since window features cannot be requested
        // afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            mBackRounte = intent.getStringExtra(StringDecoder.decode(""));
        }
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void showDialog() {
        // A dialog shown on a finishing or destroyed activity has no window to attach to, so the
        // call is dropped.
        if (isDestory() || isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }

        if (!isDialogShow()) {
            mDialog.show();
        }
    }

    /**
     * Creates the dialog if needed but does not show it; showDialog displays it.
     */
    protected void setDialogMessage(String msg) {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setMessage(msg);
    }

    /**
     * 当子类需要自定义时，可以重写该方法
     */
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(this);
    }


    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * True only once onDestroy has run.
     */
    public boolean isDestory() {
        return mIsDestory;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps the dialog window from outliving the
        // activity.
        mIsDestory = true;
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTestTip();
    }

    private void initTestTip() {
        IModuleSceneAdService message = ModuleService.getService(IModuleSceneAdService.class);
        // The banner appears only in test mode; the service returned by ModuleService is used
        // without a null check, so it must be registered.
        if (message.isTest() && !mIsInitTestTip) {
            TextView textView = new TextView(getApplicationContext());
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(5,5,5,5);
            textView.setText(StringDecoder.decode("")+AppUtils.getAppName(getApplicationContext(), getPackageName()));
            // Added straight to the decor view so it overlays whatever layout the subclass set, 50
            // px from the top on the left edge.
            ViewGroup viewGroup = (ViewGroup)getWindow().getDecorView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 50;
            layoutParams.gravity = Gravity.LEFT;
            viewGroup.addView(textView, layoutParams);
            textView.setOnClickListener(new TestTipClickListener(viewGroup));
            mIsInitTestTip = true;
        }
    }

    @Override
    public void finish() {
        // With no route this is an ordinary finish.
        if (TextUtils.isEmpty(mBackRounte)) {
            super.finish();
        } else {
            IModuleSceneAdService moduleWindow = ModuleService.getService(IModuleSceneAdService.class);
            moduleWindow.launch(this, mBackRounte);
            // Clearing the route before the delayed call sends the second finish() down the plain
            // path: route set, launch it, null it, then 500 ms later finish() reaches
            // super.finish().
            mBackRounte = null;
            ThreadUtils.runInUIThreadDelayed(() -> finish(), 500);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resets fontScale to 1.0 so the system font-size setting does not resize this UI; for
        // example a user scale of 1.3 is overwritten, while an unchanged scale skips the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // For one decoded service name the lookup goes through the application context instead of
        // the activity.
        if (name.equals(StringDecoder.decode(""))) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
