/*
 * One device-feature condition of a match item: a feature key, a value and how to compare them.
 * The parser fills all three.
 */
package com.test.rommatch.entity;

/**
 * 一个机型特征条件：特征名、取值与比较方式
 */
public class FeatureItem {
    private String key;
    private String value;
    private String condition;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}
