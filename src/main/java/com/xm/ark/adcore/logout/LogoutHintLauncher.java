/*
 * Runnable posted by LogoutHintActivity.startLogoutHint. It sets the logout flag, then creates and
 * runs the before-logout hook configured in AdCoreManager's scene params, then starts
 * LogoutHintActivity.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.adcore.core.AdCoreManager;

public final class LogoutHintLauncher implements Runnable {
    public final Context context;

    public LogoutHintLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        LogoutHintActivity.setLogoutFlag();
        try {
            // The hook class is instantiated through its no-argument constructor. Any exception
            // from a null class, a failed construction, a failed cast or the hook's own run is
            // printed and swallowed, so the activity still opens.
            Class<?> beforeLogoutHint = AdCoreManager.getSceneParams().getBeforeLogoutHint();
            ((IBeforeLogoutHint) beforeLogoutHint.newInstance()).run();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
