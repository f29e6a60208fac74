/*
 * Maps a fastjson payload of high-eCPM bidding results into two lists: winners from "poolConfigs"
 * and losers from "errorPoolConfigs". Both item types share the bid and message fields, and only
 * their class tells them apart.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HighEcpmPositionConfigBean {
    // 竞胜
    @JSONField(name = "poolConfigs")
    public List<SuccessPositionConfigItem> successPoolConfigs;

    // 竞争失败
    @JSONField(name = "errorPoolConfigs")
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        // 报价
        @JSONField(name = "bidEcpm")
        public Double bidLimitEcpm;
        // 失败信息
        @JSONField(name = "msg")
        public String errorMsg;
        /**
         * Decided by runtime class, not a parsed field: items deserialized into successPoolConfigs
         * report true, while those in errorPoolConfigs or of the base item type report false.
         */
        public boolean isSuccess() {
            //状态
boolean success = this instanceof SuccessPositionConfigItem;
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
            return success;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {

    }
}
