/*
 * Dialog that asks once more before the user gives up on permissions. show builds the dialog with
 * a callback, and init wires three buttons. onClick runs the callback only for the open button and
 * always dismisses. The no-argument constructor leaves onOpen null, so a dialog built that way
 * only dismisses.
 */
package com.test.rommatch.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.callmodule.ui.dialog.BaseDialog;
import com.test.rommatch.R;

/**
 * 挽留弹窗：用户要放弃开启权限时再提示一次；“去开启”继续开启权限，关闭或放弃则结束
 */
public class PermissionRetainDialog extends BaseDialog {

    /**
     * Runs when the user picks open. It is set only by show.
     */
    private Runnable onOpen;

    public PermissionRetainDialog() {
    }

    public PermissionRetainDialog(FragmentActivity activity) {
        super(activity);
    }

    /** 弹出挽留弹窗；用户选择去开启时运行 onOpen */
    public static void show(FragmentActivity activity, Runnable onOpen) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PermissionRetainDialog dialog = new PermissionRetainDialog(activity);
        dialog.onOpen = onOpen;
        dialog.show(dialog.getCustomTag());
    }

    /** 非空的参数；没有参数时为 null */
    @Nullable
    public Bundle isArgumentsNotNullOrEmpty() {
        Bundle arguments = getArguments();
        return arguments == null || arguments.isEmpty() ? null : arguments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_retain;
    }

    @Override
    public void init(@Nullable View view) {
        setOnClickListener(R.id.close_iv);
        setOnClickListener(R.id.giveup);
        setOnClickListener(R.id.open);
    }

    @Override
    public void onClick(int id) {
        // Close and give-up skip the callback. For open, the callback runs before dismiss.
        if (id == R.id.open && onOpen != null) {
            onOpen.run();
        }
        dismiss();
    }
}
