/*
 * Hosts three fragments in a single container and switches which one is visible: a permission
 * list, a tips page and a process page. onCreate reads either a parcelable AutoPermission list or,
 * when no list is given, an int permission type, and uses it to choose the list fragment's
 * factory. On recreation, existing fragments are picked up from the fragment manager instead of
 * being added again. A static flag tracks whether the screen is resumed, and finish releases
 * PermissionFlowManager and re-enables RomPermissionHelper.
 */
package com.test.rommatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.IntentKeys;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomPermissionHelper;

import java.util.ArrayList;

import unnamed.ActivityUtils2;
import unnamed.PermissionFlowManager;

public class PermissionListActivity extends AppCompatActivity {
    /**
     * Intent extra keys are decoded once, when the class loads.
     */
    private static final String EXTRA_PERMISSION_LIST = StringDecoder.decode("");
    private static final String EXTRA_PERMISSION_TYPE = StringDecoder.decode("");

    public static boolean sShowing = false;
    /**
     * Static, so it is shared by all instances and readable through getResumed without one; set
     * true in onResume and onRestart and false in onPause.
     */
    private static boolean sResumed = true;

    private PermissionListFragment listFragment;
    private PermissionTipsFragment tipsFragment;
    private PermissionProcessFragment processFragment;

    /**
     * Zero means no type was given; any nonzero value makes onCreate use newInstanceForType
     * instead of the list.
     */
    private int permissionType = 0;
    private boolean showTips;
    private boolean fromGuide;

    private ArrayList<AutoPermission> permissionList = new ArrayList<>();

    public static boolean getResumed() {
        return sResumed;
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back-press path, so the flow manager is always
        // released.
        PermissionFlowManager.getInstance().release();
        RomPermissionHelper.setEnabled(true);
        super.finish();
    }

    public void showListFragment() {
        // commitAllowingStateLoss lets the switch happen even after state was saved, without an
        // IllegalStateException, at the cost of the change possibly not surviving a restore.
        getSupportFragmentManager().beginTransaction().show(listFragment).hide(tipsFragment).hide(processFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Does nothing without a list fragment; otherwise it resets and restarts the repair, then runs
     * DelayedListReload 500 ms later on a new Handler bound to the calling thread's looper.
     */
    public void reloadPermissionList() {
        if (listFragment != null) {
            listFragment.resetState();
            listFragment.startRepair();
            new Handler().postDelayed(new DelayedListReload(this), 500);
        }
    }

    public boolean getFromGuide() {
        return fromGuide;
    }

    public void showProcessFragment() {
        getSupportFragmentManager().beginTransaction().hide(listFragment).hide(tipsFragment).show(processFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back press returns RESULT_OK with show-tips set to false rather than a cancelled result.
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.EXTRA_SHOW_TIPS, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        // Gives the helper this activity as its context only if it has none yet.
        if (RomPermissionHelper.getInstance().getAppContext() == null) {
            RomPermissionHelper.setAppContext(this);
        }

        fromGuide = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        // When the list extra is present, the type is never read and stays 0, so the list factory
        // is used; with no list and type 3, newInstanceForType(3, showTips) is used, and with
        // neither, an empty list is passed.
        ArrayList<AutoPermission> tempList = getIntent().getParcelableArrayListExtra(EXTRA_PERMISSION_LIST);
        if (tempList != null) {
            permissionList.clear();
            permissionList.addAll(tempList);
        } else {
            permissionType = getIntent().getIntExtra(EXTRA_PERMISSION_TYPE, 0);
        }
        // Tips default to shown when the caller does not specify.
        showTips = getIntent().getBooleanExtra(IntentKeys.EXTRA_SHOW_TIPS, true);
        // After recreation the fragment manager has already restored the fragments, so this loop
        // rebinds the fields by type, and the add block below is skipped once a list fragment is
        // found.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PermissionListFragment) {
                    listFragment = (PermissionListFragment) fragment;
                } else if (fragment instanceof PermissionTipsFragment) {
                    tipsFragment = (PermissionTipsFragment) fragment;
                } else if (fragment instanceof PermissionProcessFragment) {
                    processFragment = (PermissionProcessFragment) fragment;
                }
            }
        }
        if (listFragment == null)
        {
            if (permissionType != 0) {
                listFragment = PermissionListFragment.newInstanceForType(permissionType, showTips);
            } else {
                listFragment = PermissionListFragment.newInstanceForList(permissionList, showTips);
            }
            tipsFragment = PermissionTipsFragment.newInstance(null, null);
            processFragment = PermissionProcessFragment.newInstance(null,null);
            // All three fragments share the same container, and only the list is visible at first.
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, listFragment)
                    .add(R.id.content_layout, tipsFragment)
                    .add(R.id.content_layout, processFragment)
                    .show(listFragment).hide(processFragment).hide(tipsFragment).commitAllowingStateLoss();
        }

        ActivityUtils2.reportEvent(StringDecoder.decode(""), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        sResumed = false;
        super.onPause();
        getClass().getSimpleName();
        StringDecoder.decode("");
    }

    @Override
    protected void onRestart() {
        sResumed = true;
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        sResumed = true;
        super.onResume();
        getClass().getSimpleName();
        StringDecoder.decode("");
        // Any pending guide toast is dismissed whenever this screen comes back to the foreground.
        GuideToastManager.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Progress is forwarded to the process fragment as a total and a position, and is dropped if
     * that fragment is not set.
     */
    public void updateProgress(int total, int position) {
        if (processFragment != null) {
            processFragment.updatePermissionState(total, position);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
