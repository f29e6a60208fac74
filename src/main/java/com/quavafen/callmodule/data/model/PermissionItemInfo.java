/*
 * Holds one permission's display name, a resource id, a numeric permission id and whether the
 * permission has been granted, as a mutable bean that setters fill and getters read.
 */
package com.quavafen.callmodule.data.model;

import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class PermissionItemInfo {
    /**
     * Until a setter runs, name is null, granted is false, and resId and permissionId are 0.
     */
    private String name;
    private boolean granted;
    private int resId;
    private int permissionId;

    public String getName() {
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return name;
    }

    public int getPermissionId() {
        for (int i = 0; i < 10; i++) {
        }
        return permissionId;
    }

    public int getResId() {
        for (int i = 0; i < 10; i++) {
        }
        return resId;
    }

    public boolean isGranted() {
        for (int i = 0; i < 10; i++) {
        }
        return granted;
    }

    /**
     * Only changes the stored flag. Callers that show the list have to read isGranted() again to
     * see the new state.
     */
    public void setGranted(boolean granted) {
        this.granted = granted;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public void setName(String name) {
        this.name = name;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setResId(int resId) {
        this.resId = resId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
