/*
 * Hosts SceneSdkSignFragment under a custom status bar and action bar. onCreate reads an optional
 * SceneAdPath from the intent extras, falling back to a new one, and stamps its activity source.
 * It then passes that path and a start-from string to the fragment before adding the fragment to
 * the container.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

public class SceneSdkSignFuliActivity extends BaseActivity {
    private static final String titleText = StringDecoder.decode("");

    private SceneAdPath adPath;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBar(this,
                true, -1, unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        // 获取入参
        final Bundle bundle = getIntent().getExtras();
        // Extras may be missing or may hold another type; the instanceof check skips anything that
        // is not a SceneAdPath instead of failing a cast.
        if (bundle != null) {
            final Object paramsObject = bundle.getParcelable(StringDecoder.decode(""));
            if (paramsObject instanceof SceneAdPath) {
                adPath = (SceneAdPath) paramsObject;
            }
        }
        // This ensures adPath is non-null from here on, so setActivitySource below cannot hit
        // null.
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        // The source is overwritten even on a path supplied by the caller.
        adPath.setActivitySource(StringDecoder.decode(""));

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));

        final CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(titleText);
        actionBar.setBackButtonOnClickListener(new BackClickListener(SceneSdkSignFuliActivity.this));

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setIsHideStatusBar(false);
        // Without an intent the value is an empty string, but getStringExtra can still return null
        // when the key is absent.
        fragment.setStartFrom(getIntent() != null ? getIntent().getStringExtra(StringDecoder.decode("")) : "");
        fragment.setAdPath(adPath);
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a duplicate; in that case the fragment built above is simply dropped.
        if (savedInstanceState == null) {
            transaction.add(R.id.sign_fuli_container, fragment);
            // Unlike commit, this call does not throw if state has already been saved, at the cost
            // of the addition possibly being lost.
            transaction.commitAllowingStateLoss();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
