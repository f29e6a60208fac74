/*
 * Builder collects the start-up settings through chained setters, each storing one value, and
 * build wraps that builder in a BucketConfig. The config keeps a reference to the builder instead
 * of copying its fields, so a setter called after build also changes every config built from it.
 * Unset values keep Java defaults: null for objects, 0 for ints and false for booleans.
 */
package com.obraren.tool.bucket;

import java.util.List;

/**
 * 基础模块的启动配置：产品、渠道、各平台 key、进程和页面信息
 */
public class BucketConfig {

    /**
     * The very builder that build was called on, shared by all the configs it produced.
     */
    private final Builder builder;

    /**
     * Private, so a config can be made only through Builder.build.
     */
    private BucketConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * A public static nested class, created with new BucketConfig.Builder().
     */
    public static class Builder {
        private String productKey;
        private boolean logEnabled;
        private String channelName;
        private String channelId;
        private String centerKey;
        private String miniProgramId;
        private String pushAppId;
        private String pushAppKey;
        private String attributionKey;
        /**
         * An int, so it stays 0 when setNotificationIcon is never called.
         */
        private int notificationIcon;
        private String statLoginKey;
        private String reservedKey;
        private String backupReservedKey;
        private String encryptKey;
        private String wechatAppId;
        private String huaweiMainClass;
        /**
         * Held as given, so later changes to the caller's list show through in the config.
         */
        private List<Class<?>> activityClasses;
        /**
         * Defaults to 0 like notificationIcon; the values it may take are not checked here.
         */
        private int webViewMode;
        /**
         * Stored apart from mainProcessName; the builder does not keep the two consistent.
         */
        private boolean mainProcess;
        private Class<?> wakeActivity;
        /**
         * Like logEnabled and mainProcess, it is false unless its setter is called.
         */
        private boolean cloudControlEnabled;
        private String mainProcessName;

        /**
         * Every setter returns this, so calls chain, and a later call for the same field replaces
         * the earlier value.
         */
        public Builder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setCenterKey(String centerKey) {
            this.centerKey = centerKey;
            return this;
        }

        public Builder setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
            return this;
        }

        public Builder setPushAppId(String pushAppId) {
            this.pushAppId = pushAppId;
            return this;
        }

        public Builder setPushAppKey(String pushAppKey) {
            this.pushAppKey = pushAppKey;
            return this;
        }

        public Builder setAttributionKey(String attributionKey) {
            this.attributionKey = attributionKey;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setStatLoginKey(String statLoginKey) {
            this.statLoginKey = statLoginKey;
            return this;
        }

        public Builder setReservedKey(String reservedKey) {
            this.reservedKey = reservedKey;
            return this;
        }

        public Builder setBackupReservedKey(String backupReservedKey) {
            this.backupReservedKey = backupReservedKey;
            return this;
        }

        public Builder setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setHuaweiMainClass(String huaweiMainClass) {
            this.huaweiMainClass = huaweiMainClass;
            return this;
        }

        public Builder setActivityClasses(List<Class<?>> activityClasses) {
            this.activityClasses = activityClasses;
            return this;
        }

        public Builder setWebViewMode(int webViewMode) {
            this.webViewMode = webViewMode;
            return this;
        }

        public Builder setMainProcess(boolean mainProcess) {
            this.mainProcess = mainProcess;
            return this;
        }

        public Builder setWakeActivity(Class<?> wakeActivity) {
            this.wakeActivity = wakeActivity;
            return this;
        }

        public Builder setCloudControlEnabled(boolean cloudControlEnabled) {
            this.cloudControlEnabled = cloudControlEnabled;
            return this;
        }

        public Builder setMainProcessName(String mainProcessName) {
            this.mainProcessName = mainProcessName;
            return this;
        }

        /**
         * Each call makes a new config around the same builder, so configs from one builder never
         * differ.
         */
        public BucketConfig build() {
            return new BucketConfig(this);
        }
    }
}
