/*
 * One config entry: when all its feature items match, it names the permissions to guide and the
 * full permission list.
 */
package com.test.rommatch.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置中的一个匹配项：全部特征满足时，给出要引导的权限与全部权限
 */
public class MatchItem {
    /**
     * The three lists start empty rather than null.
     */
    private List<FeatureItem> feature_items = new ArrayList<>();
    private List<Integer> permissions = new ArrayList<>();
    private List<Integer> allpermissions = new ArrayList<>();

    public List<FeatureItem> getFeature_items() {
        return feature_items;
    }

    public List<Integer> getPermissions() {
        return permissions;
    }

    public List<Integer> getAllpermissions() {
        return allpermissions;
    }
}
