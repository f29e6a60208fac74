/*
 * Root of the permission config: a list of match items, empty rather than null by default.
 */
package com.test.rommatch.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限配置文件（Gson）：按机型特征匹配的权限列表
 */
public class PermissionConfig {
    private List<MatchItem> match_items = new ArrayList<>();

    public List<MatchItem> getMatch_items() {
        return match_items;
    }
}
