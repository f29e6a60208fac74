/*
 * Holds per-device permission data, built only through Builder. It has auto-start and float-window
 * flags, device ids, a memory limit and a map of fixable permissions keyed by type. isSupported
 * reports whether that map has any entry. Version code, title, code and model keep their defaults.
 */
package com.test.rommatch.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 机型（ROM）权限信息：由启动页组装，交给 {@link com.test.rommatch.util.RomPermissionHelper#initialize}
 * 版本号、标题、ROM 代号与型号没有设置项，保持默认值
 */
public class PermissionRomInfo {

    private boolean autoStart;
    private boolean floatWindow;
    private String deviceId;
    private String extra;
    private String oaid;
    private int memoryLimit;
    /**
     * Keyed by permission type. It starts empty, and setPermissions can replace it with any map,
     * including null.
     */
    private Map<Integer, AutoPermission> permissions = new HashMap<>();
    private int versionCode;
    /**
     * Empty strings rather than null, since no builder setter exists for these three.
     */
    private String title = "";
    private String code = "";
    private String model = "";

    /**
     * Private, so instances come only from Builder.
     */
    private PermissionRomInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getTitle() {
        return title;
    }

    public Map<Integer, AutoPermission> getPermissionMap() {
        return permissions;
    }

    public String getCode() {
        return code;
    }

    public String getModel() {
        return model;
    }

    /** 本机型有可修复的权限 */
    public boolean isSupported() {
        // A null or empty map both mean unsupported. Example: a map with entries for types 1 and 2
        // gives true.
        return permissions != null && !permissions.isEmpty();
    }

    public static class Builder {
        /**
         * One instance per builder. build returns it without copying, so a setter called after
         * build still changes the returned object.
         */
        private final PermissionRomInfo info = new PermissionRomInfo();

        public Builder setAutoStart(boolean autoStart) {
            info.autoStart = autoStart;
            return this;
        }

        public Builder setFloatWindow(boolean floatWindow) {
            info.floatWindow = floatWindow;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            info.deviceId = deviceId;
            return this;
        }

        public Builder setExtra(String extra) {
            info.extra = extra;
            return this;
        }

        public Builder setOaid(String oaid) {
            info.oaid = oaid;
            return this;
        }

        public Builder setMemoryLimit(int memoryLimit) {
            info.memoryLimit = memoryLimit;
            return this;
        }

        public Builder setPermissions(Map<Integer, AutoPermission> permissions) {
            info.permissions = permissions;
            return this;
        }

        public PermissionRomInfo build() {
            return info;
        }
    }
}
