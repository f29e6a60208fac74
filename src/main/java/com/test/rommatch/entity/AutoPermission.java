/*
 * Parcelable record for one permission to fix: its type, display name, icon resource and one of
 * the four STATE constants. The type also serves as the id and as the permission id. The Parcel
 * constructor must read fields in the same order writeToParcel writes them: type, name, iconRes,
 * state.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项可修复的权限：类型（1 悬浮窗、2 通知、3 自启动、31 后台弹出、32 锁屏显示、100 后台跳转）、名称、图标与修复状态
 */
public class AutoPermission implements Parcelable {

    /**
     * A new object starts at 0 (STATE_UNKNOWN), the default of an int field.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_GRANTED = 1;
    public static final int STATE_OPENING = 2;
    public static final int STATE_FAILED = 3;

    private int type;
    private String name;
    private int iconRes;
    private int state;

    public AutoPermission() {
    }

    /**
     * Sets only the type: the name is null, the icon is 0 (no icon) and the state is unknown.
     */
    public AutoPermission(int type) {
        this.type = type;
    }

    /**
     * Reads in the same order writeToParcel writes. Changing one side alone shifts every later
     * value.
     */
    protected AutoPermission(Parcel in) {
        type = in.readInt();
        name = in.readString();
        iconRes = in.readInt();
        state = in.readInt();
    }

    public static final Creator<AutoPermission> CREATOR = new Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel in) {
            return new AutoPermission(in);
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 权限的 id 即其类型 */
    public int getId() {
        return type;
    }

    /**
     * Same value as getType and getId; the list fragment matches items by this.
     */
    public int getPermissionId() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 标题即名称 */
    public void setTitle(String title) {
        this.name = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getState() {
        return state;
    }

    /**
     * No range check: values outside the four constants are stored as given.
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(state);
    }
}
