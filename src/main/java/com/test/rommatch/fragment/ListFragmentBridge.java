/*
 * Holds a PermissionListFragment reference. PermissionListCallback casts its result listener to
 * this type so it can reach that fragment's fields and methods directly.
 */
package com.test.rommatch.fragment;

import com.imusic.ringshow.accessibilitysuper.ui.PermissionEventListener;

class ListFragmentBridge implements PermissionEventListener.ResultListener2 {
    final PermissionListFragment fragment;

    ListFragmentBridge(PermissionListFragment permissionListFragment) {
        this.fragment = permissionListFragment;
    }
}
