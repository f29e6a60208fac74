/*
 * Receives accessibility permission-process events and forwards them to a PermissionListFragment
 * through the ListFragmentBridge set by setCallback. It mirrors each item's state into the
 * fragment's helper, the host activity's progress, and the fragment's list and adapter, and it
 * sends analytics events. Every callback reads the callback field at call time, so events before
 * setCallback, or after it is set to null, are ignored. Each handler casts the callback to
 * ListFragmentBridge, so any other ResultListener2 implementation would throw a
 * ClassCastException.
 */
package com.test.rommatch.fragment;

import android.os.Build;
import android.view.View;

import com.imusic.ringshow.accessibilitysuper.ui.PermissionEventListener;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.LaunchCounterPrefs;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;
import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.PermissionItem;
import unnamed.RomCheck;

public class PermissionListCallback implements PermissionEventListener {
    /**
     * Optional progress listener; only onServiceStopped notifies it.
     */
    private PermissionEventListener.ProgressListener listener = null;
    /**
     * Expected to be a ListFragmentBridge; null disables every forwarding handler.
     */
    private PermissionEventListener.ResultListener2 callback = null;

    /**
     * Disables the permission helper before telling the progress listener, so the listener already
     * sees the helper disabled.
     */
    public void onServiceStopped() {
        RomPermissionHelper.setEnabled(false);
        PermissionEventListener.ProgressListener progressListener = this.listener;
        if (progressListener != null) {
            progressListener.onStopped();
        }
    }

    @Override
    public void onPermissionError(int code) {
        PermissionEventListener.ResultListener2 resultListener = this.callback;
        if (resultListener != null) {
            Objects.requireNonNull((ListFragmentBridge) resultListener);
        }
    }

    @Override
    public void onItemStateChanged(PermissionItem item, boolean granted, int index) {
        PermissionEventListener.ResultListener2 resultListener = this.callback;
        if (resultListener != null) {
            ListFragmentBridge bridge = (ListFragmentBridge) resultListener;
            Objects.requireNonNull(bridge);
            // A null item is ignored entirely, so neither the state nor pendingIndex changes.
            if (item != null) {
                StringDecoder.decode("");
                Objects.requireNonNull(bridge.fragment.accessibilityHelper);
                // The failure check runs only when both ROM checks pass, and it runs before the
                // new state is stored.
                if (RomCheck.isTargetRom() && RomCheck.isTargetVersion()) {
                    bridge.fragment.showFailureIfNeeded();
                }
                // The helper and activity record 1 for granted and 0 for denied, while the list
                // row further down uses 1 or 3. Opened items get 2 in onItemOpened.
                bridge.fragment.accessibilityHelper.setPermissionState(item.getPermissionId(), granted ? 1 : 0);
                if (bridge.fragment.getActivity() != null) {
                    ((PermissionListActivity) bridge.fragment.getActivity()).updateProgress(item.getPermissionId(), granted ? 1 : 0);
                }
                // -1 means the permission is not in the fragment's list, so no row is updated or
                // redrawn.
                int indexOfPermission = PermissionListFragment.indexOfPermission(bridge.fragment, item.getPermissionId());
                if (indexOfPermission != -1) {
                    bridge.fragment.permissions.get(indexOfPermission).setState(granted ? 1 : 3);
                    bridge.fragment.adapter.notifyItemChanged(indexOfPermission);
                }
                // A stat code of 0 means this permission has no analytics event.
                int statCode = ActivityUtils2.getStatCode(item.getPermissionId());
                if (statCode != 0) {
                    ActivityUtils2.trackPermissionResult(StringDecoder.decode(""), statCode, granted);
                }
                // Counts every non-null item reported, whether it was granted or not.
                bridge.fragment.pendingIndex++;
            }
        }
    }

    /**
     * Must be called before events arrive; passing anything other than a ListFragmentBridge makes
     * the handlers fail on the cast.
     */
    public void setCallback(PermissionEventListener.ResultListener2 resultListener2) {
        this.callback = resultListener2;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void reportResult(boolean success) {
        PermissionEventListener.ResultListener2 resultListener = this.callback;
        if (resultListener != null) {
            ListFragmentBridge bridge = (ListFragmentBridge) resultListener;
            // Stops the accessibility watch and finishes the fragment before building the report.
            // finishWithResult receives true, and the success argument is not read.
            bridge.fragment.stopAccessibilityWatch();
            bridge.fragment.finishWithResult(true);
            bridge.fragment.accessibilityHelper.onAllProcessed();
            // The "all granted" value is recomputed from the current grant state rather than taken
            // from the event.
            boolean allGranted = RomPermissionUtil.areSelectedPermissionsGranted();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(StringDecoder.decode(""), allGranted);
                jSONObject.put(StringDecoder.decode(""), false);
                jSONObject.put(StringDecoder.decode(""), LaunchCounterPrefs.getCount());
                jSONObject.put(StringDecoder.decode(""), Build.MODEL);
                jSONObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                String romName = RomPermissionHelper.getInstance().getRomName();
                // With no ROM name, the flag is false and the name field is an empty string, so
                // both keys are always present.
                if (romName != null) {
                    jSONObject.put(StringDecoder.decode(""), true);
                    jSONObject.put(StringDecoder.decode(""), romName);
                } else {
                    jSONObject.put(StringDecoder.decode(""), false);
                    jSONObject.put(StringDecoder.decode(""), "");
                }
            } catch (JSONException e) {
                // On a JSONException the fields put so far stay in the object, and the event below
                // is still tracked with them.
                e.printStackTrace();
            }
            ActivityUtils2.trackEvent(StringDecoder.decode(""), jSONObject);
            // Cleared last, after tracking, so the report is built before the fragment forgets it
            // was opened from settings.
            bridge.fragment.fromSettings = false;
        }
    }

    @Override
    public void onItemOpened(PermissionItem item) {
        PermissionEventListener.ResultListener2 resultListener = this.callback;
        if (resultListener != null) {
            ListFragmentBridge bridge = (ListFragmentBridge) resultListener;
            // State 2 marks the item as opened but not yet resolved. Unlike onItemStateChanged, a
            // null item here throws a NullPointerException.
            bridge.fragment.accessibilityHelper.setPermissionState(item.getPermissionId(), 2);
            if (bridge.fragment.getActivity() != null) {
                ((PermissionListActivity) bridge.fragment.getActivity()).updateProgress(item.getPermissionId(), 2);
            }
        }
    }

    @Override
    public void onPermissionFailed(int code) {
        // Disables the helper even when no callback is set; the callback itself is only
        // null-checked.
        RomPermissionHelper.setEnabled(false);
        PermissionEventListener.ResultListener2 resultListener = this.callback;
        if (resultListener != null) {
            Objects.requireNonNull((ListFragmentBridge) resultListener);
        }
    }

    @Override
    public void setListener(PermissionEventListener.ProgressListener progressListener) {
        this.listener = progressListener;
    }
}
