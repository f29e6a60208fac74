/*
 * No-argument action hook; implementations put their work in run.
 */
package com.xm.ark.adcore.logout;

/**
 * 显示注销提示页之前要做的事（接入方提供，无参构造，反射创建）
 */
public interface IBeforeLogoutHint {

    void run();
}
