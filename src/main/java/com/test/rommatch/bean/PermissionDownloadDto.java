/*
 * Reply that holds the permission scripts, nested under data as scriptList, each with a download
 * file and a save name.
 */
package com.test.rommatch.bean;

import java.util.List;

/**
 * 权限脚本列表应答
 */
public class PermissionDownloadDto extends BaseModel {
    /**
     * Stays null unless the parser fills it, so callers check it before reading scriptList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PermissionInfo> scriptList;

        public List<PermissionInfo> getScriptList() {
            return scriptList;
        }
    }

    /** 一个脚本文件：下载地址与保存的文件名 */
    public static class PermissionInfo {
        private String scriptFile;
        private String scriptName;

        public String getScriptFile() {
            return scriptFile;
        }

        public String getScriptName() {
            return scriptName;
        }
    }
}
