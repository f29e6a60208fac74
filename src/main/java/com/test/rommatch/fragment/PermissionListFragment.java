/*
 * Shows the permissions to open with their states. The user can fix them all at once through the
 * accessibility-driven flow, or one at a time through settings pages. Permissions come from the
 * arguments, either as a parcelable list or as one type looked up in
 * RomPermissionHelper.permissionsById. Leaving for settings sets fromSettings; onResume then
 * rereads every state and closes the host with a result once all are granted. Guides are posted on
 * a main-thread handler after a delay, and onDestroy clears those posts and stops the
 * accessibility work.
 */
package com.test.rommatch.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.IntentKeys;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomDetector;

import java.util.ArrayList;

import unnamed.PermissionFlowManager;

/**
 * 权限列表页：列出要开启的权限及其状态；“一键修复”交给无障碍自动开启（服务未开时先去无障碍设置并显示引导），
 * 单项点击打开该权限的设置页与引导
 */
public class PermissionListFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    private static final String ARG_TYPE = "type";
    private static final String ARG_PERMISSIONS = "permissions";
    private static final String ARG_SHOW_TIPS = "show_tips";
    /**
     * Delay before a guide screen opens, so it comes after the settings page that was just
     * started.
     */
    private static final long GUIDE_DELAY_MILLIS = 500;

    /**
     * Shared singleton; resetState releases it before a new round.
     */
    final PermissionFlowManager accessibilityHelper = PermissionFlowManager.getInstance();
    /**
     * Owned by this fragment and shared by reference with the adapter, so state changes show after
     * notifyDataSetChanged.
     */
    final ArrayList<AutoPermission> permissions = new ArrayList<>();
    PermissionListAdapter adapter;
    int pendingIndex;
    /**
     * Set when the user leaves for a settings page. onResume finishes only when this is set and
     * all items are granted, so the first resume never closes the screen.
     */
    boolean fromSettings;

    /**
     * Main-looper handler for delayed guides; onDestroy removes all its posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives repair events. onCreate links it to this fragment through ListFragmentBridge.
     */
    private final PermissionListCallback eventCallback = new PermissionListCallback();
    /**
     * False until onCreate reads the arguments, where a missing flag counts as true.
     */
    private boolean showTips;

    /**
     * Builds the fragment for one permission type; onCreate looks the type up.
     */
    public static PermissionListFragment newInstanceForType(int type, boolean showTips) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_SHOW_TIPS, showTips);
        PermissionListFragment fragment = new PermissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a given list, which is stored in the arguments as a parcelable list.
     */
    public static PermissionListFragment newInstanceForList(ArrayList<AutoPermission> permissions, boolean showTips) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PERMISSIONS, permissions);
        args.putBoolean(ARG_SHOW_TIPS, showTips);
        PermissionListFragment fragment = new PermissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** 列表中 id 为 permissionId 的一项的位置，没有时为 -1 */
    static int indexOfPermission(PermissionListFragment fragment, int permissionId) {
        for (int i = 0; i < fragment.permissions.size(); i++) {
            if (fragment.permissions.get(i).getPermissionId() == permissionId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing flag counts as true.
            showTips = args.getBoolean(ARG_SHOW_TIPS, true);
            ArrayList<AutoPermission> list = args.getParcelableArrayList(ARG_PERMISSIONS);
            // The list argument wins over the type argument when both are present.
            if (list != null) {
                permissions.addAll(list);
            } else {
                AutoPermission permission = RomPermissionHelper.permissionsById.get(args.getInt(ARG_TYPE));
                // An unknown type still gets a bare AutoPermission with only its type, so the type
                // path always yields one row.
                permissions.add(permission != null ? permission : new AutoPermission(args.getInt(ARG_TYPE)));
            }
        }
        // Links the callback here, before any repair can start.
        eventCallback.setCallback(new ListFragmentBridge(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        RecyclerView list = view.findViewById(R.id.permission_list);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Always clickable; the adapter still refuses clicks on granted rows.
        adapter = new PermissionListAdapter(permissions, true);
        adapter.setOnItemClick(this::openPermissionPage);
        list.setAdapter(adapter);
        view.findViewById(R.id.repair_btn).setOnClickListener(v -> startRepair());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // States are reread on every resume because the user may have changed them in settings.
        refreshStates();
        // Example: the user opened the notification page (fromSettings true), granted it and came
        // back. If every item is now STATE_GRANTED, the host finishes with showTips false.
        if (fromSettings && allGranted()) {
            finishWithResult(false);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending guides and stops the accessibility flow, so no posted task runs against a
        // destroyed fragment.
        stopAccessibilityWatch();
        super.onDestroy();
    }

    /** 重新读取各项权限的状态 */
    private void refreshStates() {
        // A detached fragment has no context to check with, so the states stay as they are.
        if (getContext() == null) {
            return;
        }
        for (AutoPermission permission : permissions) {
            // Each item is checked by its type; only a GRANTED result counts.
            boolean granted = AppOpsChecker.getPermissionStatus(getContext(), permission.getType(), 2) == AppOpsChecker.GRANTED;
            if (granted) {
                permission.setState(AutoPermission.STATE_GRANTED);
            } else if (permission.getState() == AutoPermission.STATE_GRANTED) {
                permission.setState(AutoPermission.STATE_UNKNOWN);
            }
        }
        // The adapter is null before onCreateView, for example when resetState runs first.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True for an empty list, so an empty fragment finishes on the first resume after leaving for
     * settings.
     */
    private boolean allGranted() {
        for (AutoPermission permission : permissions) {
            if (permission.getState() != AutoPermission.STATE_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 清掉上一轮修复的状态 */
    public void resetState() {
        // Clears the counter, the settings flag and the shared helper, and marks every item
        // unknown. The recheck at the end then restores items that are already granted.
        pendingIndex = 0;
        fromSettings = false;
        accessibilityHelper.release();
        for (AutoPermission permission : permissions) {
            permission.setState(AutoPermission.STATE_UNKNOWN);
        }
        refreshStates();
    }

    /** 一键修复：无障碍服务已开时自动开启各项权限，否则先打开无障碍设置并显示引导 */
    public void startRepair() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Set before either branch, so the next resume checks whether all items are granted.
        fromSettings = true;
        // With the service on, RomPermissionHelper runs the automatic repair, reports to
        // eventCallback and gets onServiceStopped as its stop hook.
        if (AccessibilityUtil.isAccessibilityEnabled(activity)) {
            RomPermissionHelper.getInstance().setup(activity, eventCallback, eventCallback::onServiceStopped);
            return;
        }
        // A failed settings launch is only logged; the guide below is still posted.
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        Runnable guide;
        // Chooses the guide by ROM. GuideStarter serves the primary ROM. HosGuideStarter serves
        // the secondary ROM when its name contains a decoded marker. OpenGuideTask serves
        // everything else.
        if (RomDetector.isPrimaryRom()) {
            guide = GuideStarter.INSTANCE;
        } else if (RomDetector.isSecondaryRom() && RomDetector.getRomName().contains(StringDecoder.decode(""))) {
            guide = HosGuideStarter.INSTANCE;
        } else {
            guide = new OpenGuideTask(this);
        }
        // The guide opens after the delay; onDestroy removes it if the fragment goes first.
        handler.postDelayed(guide, GUIDE_DELAY_MILLIS);
    }

    /** 打开一项权限的设置页，并显示本机型的引导 */
    private void openPermissionPage(AutoPermission permission) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Marks the trip so onResume can finish once everything is granted.
        fromSettings = true;
        // A null settings intent falls back to the helper's generic permission intent.
        Intent intent = RomPermissionHelper.getInstance().getSettingsIntent(permission.getType());
        try {
            startActivity(intent != null ? intent : RomPermissionHelper.getInstance().createPermissionIntent());
        } catch (ActivityNotFoundException e) {
            // When no activity can open the intent, only ShowGuideTask is posted and the ROM guide
            // is skipped.
            handler.postDelayed(new ShowGuideTask(this), GUIDE_DELAY_MILLIS);
            return;
        }
        // The guide opens with the helper's app context rather than this fragment's activity.
        handler.postDelayed(() -> PermissionGuideActivity.openGuideForRom(permission.getType(),
                RomPermissionHelper.getInstance().getAppContext()), GUIDE_DELAY_MILLIS);
    }

    /** 自动修复有一项开启失败时，回到列表让用户手动开启 */
    void showFailureIfNeeded() {
        // One failed item is enough: the host switches back to the list once, and the scan stops.
        for (AutoPermission permission : permissions) {
            if (permission.getState() == AutoPermission.STATE_FAILED) {
                // Only a PermissionListActivity host can show the list; other hosts do nothing.
                if (getActivity() instanceof PermissionListActivity) {
                    ((PermissionListActivity) getActivity()).showListFragment();
                }
                return;
            }
        }
    }

    /** 停止自动修复与待显示的引导 */
    void stopAccessibilityWatch() {
        // A null token clears every runnable and message posted on this handler, including delayed
        // guides.
        handler.removeCallbacksAndMessages(null);
        RomPermissionHelper.getInstance().stopAccessibility();
    }

    /** 结束列表页；showTips：返回后是否还显示提示 */
    void finishWithResult(boolean showTips) {
        // A null or finishing host gets no result and is not finished again.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent data = new Intent();
        // Both the caller's flag and the argument flag must be true. Example: created with
        // showTips true and called with false gives false.
        data.putExtra(IntentKeys.EXTRA_SHOW_TIPS, showTips && this.showTips);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
