/*
 * Runnable tied to one PermissionListFragment. When run, it launches the permission guide from the
 * application context, with text formatted from a decoded template and the app label of the
 * fragment's host activity.
 */
package com.test.rommatch.fragment;

import androidx.fragment.app.Fragment;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.util.RomPermissionHelper;

import java.util.Objects;

import unnamed.AppInfo;

public final class ShowGuideTask implements Runnable {
    public final PermissionListFragment fragment;

    public ShowGuideTask(PermissionListFragment permissionListFragment) {
        this.fragment = permissionListFragment;
    }

    @Override
    public final void run() {
        Fragment permissionListFragment = this.fragment;
        Objects.requireNonNull(permissionListFragment);
        // A null fragment fails in requireNonNull. A missing activity leads to a null activity and
        // an empty package name being passed to getAppLabel. Each getActivity call is separate, so
        // the values can differ if the fragment detaches mid-statement.
        PermissionGuideActivity.launchGuide(RomPermissionHelper.getInstance().getAppContext(), String.format(StringDecoder.decode(""), AppInfo.getAppLabel(permissionListFragment.getActivity(), permissionListFragment.getActivity() == null ? "" : permissionListFragment.getActivity().getPackageName())));
    }
}
