/*
 * A one-field bean whose toJSONString goes through fastjson, which reads desc through its getter;
 * a null desc is left out of the JSON.
 */
package com.android.model.bean;

import com.alibaba.fastjson.JSON;

/**
 * 服务端下发的分组信息，原样以 JSON 保存
 */
public class GroupInfoBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
