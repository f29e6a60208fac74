/*
 * Item-click handler for the phone-account list: it takes the chosen PhoneAccountHandle from the
 * stored list, passes it to the active call's phoneAccountSelected, then dismisses the stored
 * dialog, the same steps as the click lambda in CallActivity.showSelect.
 */
package com.quavafen.callmodule.ui.activity;

import android.telecom.PhoneAccountHandle;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavafen.callmodule.call.CallManager;
import com.quavafen.callmodule.ui.adapter.PhoneSelectAdapter;

import java.util.List;

final public class PhoneSelectListener implements PhoneSelectAdapter.OnItemClickListener {
    public final List phoneAccounts;
    public final BottomSheetDialog dialog;

    public PhoneSelectListener(List list, BottomSheetDialog bottomSheetDialog) {
        this.phoneAccounts = list;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onItemClick(int position) {
        List list = this.phoneAccounts;
        AppCompatDialog appCompatDialog = this.dialog;
        int defaultPosition = CallActivity.DEFAULT_POSITION;
        // The raw list is cast per item, and position must lie within the list.
        PhoneAccountHandle phoneAccountHandle = (PhoneAccountHandle) list.get(position);
        CallManager.getInstance().getActiveCall().phoneAccountSelected(phoneAccountHandle, true);
        appCompatDialog.dismiss();
    }
}
