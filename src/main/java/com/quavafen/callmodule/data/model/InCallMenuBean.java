/*
 * Holds one in-call menu entry: a numeric id, a display name, and an icon described by both a
 * resource id and a file path. It is a plain mutable holder. The constructor sets all four fields,
 * and each field has a getter and a setter that check nothing, so null names or paths pass through
 * unchanged.
 */
package com.quavafen.callmodule.data.model;

import android.os.Build;

public class InCallMenuBean {

    private int id;

    /**
     * iconRes and iconPath are stored separately, and nothing here decides which one a caller
     * uses.
     */
    private int iconRes;

    private String name;

    private String iconPath;

    /**
     * Arguments are stored as given, null strings included.
     */
    public InCallMenuBean(int id, int iconRes, String name, String iconPath) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        String iconPath = this.iconPath;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iconPath;
    }

    public int getIconRes() {
        int iconRes = this.iconRes;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iconRes;
    }

    public int getId() {
        int id = this.id;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return id;
    }

    public String getName() {
        String name = this.name;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return name;
    }

    /**
     * Setters overwrite the field in place, so every holder of a shared bean sees the change.
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        for (int i = 0; i < 10; i++) {}
    }

    public void setId(int id) {
        this.id = id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setName(String name) {
        this.name = name;
        for (int i = 0; i < 10; i++) {}
    }
}
