/*
 * Fluent withdrawal request in which the setters return the request for chaining and the void
 * calls send it. The second customizeWithdrawApply also takes a uid string.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;

/**
 * 提现请求接口：newRequest() 后设置监听与参数，再发出请求
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener successListener);

    IWithdraw fail(ResultListener failListener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int type, double amount, int count);

    void customizeWithdrawApply(String uid, int type, double amount, int count);
}
