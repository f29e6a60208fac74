package com.xm.ark.deviceActivate;

import android.os.Build;

public final class BrandCheckTask implements Runnable {

    public static final BrandCheckTask INSTANCE = new BrandCheckTask();
    private BrandCheckTask() {}

    @Override
    public final void run() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
