/*
 * Shows the progress of automatic permission granting as a list plus a bar and percentage text.
 * refreshPermissionStates recounts granted items from AppOps, and updateProgress turns that count
 * into the bar width and the label. updatePermissionState feeds in external state changes while
 * the fragment is visible. permissions is loaded in onCreate and must be non-null before the view
 * is created. lastProgress makes the bar only grow during the fragment's life.
 */
package com.test.rommatch.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.adapter.PermissionProgressAdapter;
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;

import java.util.List;

import unnamed.ActivityUtils2;

public class PermissionProcessFragment extends Fragment {
    private static final String ARG_PARAM1 = StringDecoder.decode("");
    private static final String ARG_PARAM2 = StringDecoder.decode("");

    private List<AutoPermission> permissions;

    private RecyclerView recyclerView;
    private PermissionProgressAdapter adapter;
    private ImageView progressForeground;
    private TextView progressText;

    /**
     * Full bar width, computed when the fragment is constructed from 233 through dp2px. It needs
     * RomPermissionHelper to already have an app context at that point.
     */
    private int progressBarWidth = ActivityUtils2.dp2px(RomPermissionHelper.getInstance().getAppContext(), 233);
    /**
     * Highest partial granted count already drawn. It starts at 0, so a count of 0 never moves the
     * bar or sets the text.
     */
    private int lastProgress;
    /**
     * Rebuilt from zero by each refreshPermissionStates call.
     */
    private int grantedCount;

    /**
     * Recomputes grantedCount, then updates the bar and text only when the count is partial and
     * higher than before, or only the text when every permission is granted. For example, 2 of 4
     * granted with lastProgress 1 gives progress 0.5, bar width 233dp × 0.5, 50 in the text, and
     * the second prefix, because 0.5 < 0.6.
     */
    private void updateProgress() {
        refreshPermissionStates();
        // Falls into this branch when the count is complete, unchanged, or lower than before.
        if (!(grantedCount < permissions.size() && grantedCount > lastProgress)) {
            // A partial count that did not rise leaves both the bar and the text as they are.
            if (grantedCount < permissions.size()) {
                return;
            }
            // At full completion only the text is rewritten here; the bar width is not changed in
            // this branch.
            float progress = (1.0f * grantedCount) / permissions.size();
            int progressr = (int) (progress * 100);
            progressText.setText(Html.fromHtml((progress >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ActivityUtils2.getStyleColor(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + progressr + StringDecoder.decode("")));
            return;
        }
        // Stored before drawing, so the same count arriving again is skipped.
        lastProgress = grantedCount;
        float progress = (1.0f * grantedCount) / permissions.size();
        int progressValue = permissions.size();
        progressForeground.getLayoutParams().width = (int) (progressBarWidth * progress);
        progressForeground.requestLayout();
        int progressr = (int) (progress * 100);
        progressText.setText(Html.fromHtml((progress >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ActivityUtils2.getStyleColor(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + progressr + StringDecoder.decode("")));
    }

    /**
     * Marks granted permissions as state 1 and counts them. It never lowers a state, so items
     * already set to other values stay as they are unless they are now granted.
     */
    private void refreshPermissionStates() {
        grantedCount = 0;

        for (AutoPermission permission : permissions) {
            // Permission id 1 is always counted as granted without querying AppOps.
            if (permission.getPermissionId() == 1) {
                grantedCount++;
                permission.setState(1);
                continue;
            }
            // An AppOps result of 3 is the only value treated as granted here.
            int opStat = AppOpsChecker.getPermissionState(RomPermissionHelper.getInstance().getAppContext(), permission.getPermissionId(), 1);
            if (opStat == 3) {
                permission.setState(1);
                grantedCount++;
            }
        }
    }

    public PermissionProcessFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance; both argument entries are stored as null.
     */
    public static PermissionProcessFragment newInstance(String param1, String param2) {
        // The two parameters are ignored; the argument bundle only ever holds null values.
        PermissionProcessFragment fragment = new PermissionProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, null);
        args.putString(ARG_PARAM2, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view work; onCreateView and updateProgress both iterate this list.
        permissions = RomPermissionUtil.getAllPermissions();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the ROM version code, but the IDs looked up below must exist in
        // every variant.
        View permissionProcessView = inflater.inflate(ActivityUtils2.getProgressLayoutId(RomPermissionHelper.getInstance().getRomVersionCode()), container, false);
        recyclerView = permissionProcessView.findViewById(R.id.permissionopenprogress_list);
        progressForeground = permissionProcessView.findViewById(R.id.iv_progress_foreground);
        progressText = permissionProcessView.findViewById(R.id.tv_progress);
        // Refreshed before the adapter is built, so the first draw already shows current grants.
        refreshPermissionStates();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new PermissionProgressAdapter(permissions);
        recyclerView.setAdapter(adapter);
        // Runs the first bar and text update; with lastProgress still 0, any partial non-zero
        // count is drawn.
        updateProgress();
        return permissionProcessView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updatePermissionState(int permission, int state) {
        // Ignored while not visible, so changes in that time show only after a later refresh
        // recounts them from AppOps.
        if (!isVisible()) {
            return;
        }
        for (int i = 0; i < permissions.size(); i++) {
            AutoPermission autoPermission = permissions.get(i);
            if (autoPermission.getPermissionId() == permission) {
                autoPermission.setState(state);
                adapter.notifyItemChanged(i);
                // Only the first row with a matching id is updated. updateProgress then recounts
                // from AppOps and may override the state just set with 1.
                updateProgress();
                break;
            }
        }
    }

    /**
     * This and the following lifecycle overrides call super first and then report the event to the
     * analytics fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
