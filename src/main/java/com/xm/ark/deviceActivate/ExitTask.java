package com.xm.ark.deviceActivate;

import android.os.Build;

/**
 * 直接把应用进程杀死
 */
public final class ExitTask implements Runnable {

    public static final ExitTask INSTANCE = new ExitTask();

    private ExitTask() {}

    @Override
    public final void run() {
        System.exit(0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
