/*
 * One entry of the third-party SDK notes, matched to a product category through categoryIn.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私协议里按产品类别补充的第三方 SDK 说明（assets 里的 JSON 数组，fastjson 解析）
 */
public class PrivacyConfigBean {

    /** 产品类别（{@link PrivacyCategory}） */
    public String categoryIn;

    /** 展示的类别名 */
    public String categoryOut;

    public String content;
}
