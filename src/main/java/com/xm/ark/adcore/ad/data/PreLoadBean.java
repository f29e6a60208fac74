/*
 * A fastjson preload instruction: how many ads to queue, and which positions to load, each pairing
 * a position id with a mix position id.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

public class PreLoadBean {

    /**
     * An absent "count" leaves this at 0.
     */
    @JSONField(name = "count")
    public int adLoadQueueSize;

    @JSONField(name = "positionList")
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        @JSONField(name = "positionId")
        public String adPosId;

        @JSONField(name = "mixPositionId")
        public String vAdPosId;

        @Override
        public String toString() {
            return StringDecoder.decode("") + adPosId + '\'' +
                    StringDecoder.decode("") + vAdPosId + '\'' +
                    '}';
        }
    }

}
