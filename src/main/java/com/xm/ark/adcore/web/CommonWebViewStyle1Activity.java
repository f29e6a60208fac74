package com.xm.ark.adcore.web;

/**
 * 内置浏览器（样式 1）：与 {@link CommonWebViewActivity} 同一页面，由跳转协议的样式选择
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
