/*
 * Intro screen for the permission flow, with two buttons. The start button asks the host
 * PermissionListActivity to reload the permission list, and the close button finishes the host
 * activity. Both click handlers tolerate a detached fragment by checking getActivity. The
 * remaining overrides only forward lifecycle and visibility events to the analytics tracker after
 * calling super.
 */
package com.test.rommatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;

public class PermissionTipsFragment extends Fragment {
    private static final String ARG_PARAM1 = StringDecoder.decode("");
    private static final String ARG_PARAM2 = StringDecoder.decode("");

    public PermissionTipsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance; both argument entries are stored as null.
     */
    public static PermissionTipsFragment newInstance(String param1, String param2) {
        // The arguments passed in are not stored; both bundle entries are null.
        PermissionTipsFragment fragment = new PermissionTipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, null);
        args.putString(ARG_PARAM2, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view's click handlers must be set before it is returned; the layout must contain
        // start_permission_btn and close_iv or findViewById returns null and setOnClickListener
        // throws.
        View tipView = inflater.inflate(R.layout.fragment_permission_tips, container, false);
        tipView.findViewById(R.id.start_permission_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Assumes the host is a PermissionListActivity; any other host throws a
                // ClassCastException on this click.
                if (getActivity() != null)
                    ((PermissionListActivity) getActivity()).reloadPermissionList();
                // The click is tracked even when the fragment had no activity and nothing
                // happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tipView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return tipView;
    }

    /**
     * Lifecycle and visibility hooks each call super and then report to the analytics fragment
     * tracker.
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
