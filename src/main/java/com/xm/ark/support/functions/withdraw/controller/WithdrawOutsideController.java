/*
 * Fluent, single-use withdrawal request client. newRequest creates a fresh builder and parameter
 * object, success and fail attach listeners, and param adds body fields. Then one of withdraw,
 * withdrawTasks or customizeWithdrawApply sends a POST and clears the builder and params. A chain
 * must therefore start with newRequest: a call that checks the builder or params before that call,
 * or after a send, throws NullPointerException from checkNotNull. Results come back through
 * ResultListener, with every network error wrapped as a WithdrawError.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    /**
     * These listener fields are not cleared by sendRequest; the wrapped callbacks read them when
     * the response arrives, not when they were attached.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> failListener;
    private JSONObject params;
    private NetRequest.NetRequestBuilder netRequestBuilder;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String action) {
        // The commerce host, this controller's function name and the given action together form
        // the request URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), action);
    }

    /**
     * 初始化网络请求实例
     **/
    @Override
    public WithdrawOutsideController newRequest() {
        // Each call throws away any builder and params not yet sent.
        netRequestBuilder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    /**
     * 设置提现成功结果监听
     **/
    @Override
    public WithdrawOutsideController success(ResultListener successListener) {
        // A null listener returns early, before the builder check, so success(null) does not throw
        // even without newRequest.
        if (successListener == null) {
            return this;
        }
        checkNotNull(netRequestBuilder);
        this.successListener = successListener;
        netRequestBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (WithdrawOutsideController.this.successListener != null) {
                    WithdrawOutsideController.this.successListener.onResult(response);
                }
            }
        });
        return this;
    }


    /**
     * 设置提现失败结果监听
     **/
    @Override
    public WithdrawOutsideController fail(ResultListener failListener) {
        if (failListener == null) {
            return this;
        }
        checkNotNull(netRequestBuilder);
        this.failListener = failListener;
        netRequestBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (WithdrawOutsideController.this.failListener != null) {
                    // Every Volley error becomes a WithdrawError with code 11 and the error's
                    // message, which may be null.
                    WithdrawOutsideController.this.failListener.onResult(
                            new WithdrawError(11, error.getMessage()));
                }
            }
        });
        return this;
    }


    /**
     * 设置提现参数
     **/
    public WithdrawOutsideController param(String key, Object value) {
        // Needs newRequest first. If put rejects the value (for example a NaN or infinite double),
        // the field is simply not added and the call still returns this for chaining.
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        return this;
    }




    /**
     * 发送网络请求
     **/
    @Override
    public void withdraw() {
        // The send clears the builder, so calling withdraw twice without a new newRequest throws
        // here.
        checkNotNull(netRequestBuilder);
        sendRequest(getNewUrl(StringDecoder.decode("")));
    }

    /**
     * 发送网络请求
     **/
    @Override
    public void withdrawTasks() {
        checkNotNull(netRequestBuilder);
        sendRequest(getNewUrl(StringDecoder.decode("")));
    }

    /**
     * 自定兑换美金额提现申请
     **/
    @Override
    public void customizeWithdrawApply(int type, double amount, int count) {
        // Passing a null uid leaves the uid field out of the encrypted payload, because
        // TextUtils.isEmpty treats null as empty.
        customizeWithdrawApply(null, type, amount, count);
    }


    /**
     * 自定义兑换美金额提现申请，参数加密后发送
     *
     * @param uid    用户唯一标识
     * @param type   提现类型
     * @param amount 提现金额
     * @param count  提现份数
     **/
    @Override
    public void customizeWithdrawApply(String uid, int type, double amount, int count) {
        checkNotNull(netRequestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));

        try {
            JSONObject object = new JSONObject();
            // type, amount and count go into a separate object, which is AES-encrypted and stored
            // as a single string under one key in params, next to any fields added through param.
            // For example, type 1, amount 0.5 and count 2 with no uid give a three-field object
            // turned into one encrypted value.
            object.put(StringDecoder.decode(""), type);
            object.put(StringDecoder.decode(""), amount);
            object.put(StringDecoder.decode(""), count);
            if (!TextUtils.isEmpty(uid)) {
                object.put(StringDecoder.decode(""), uid);
            }
            String encrypt = AESUtils.encrypt(object.toString());
            params.put(StringDecoder.decode(""), encrypt);
        } catch (Exception e) {
            // If a put or the encryption fails, the exception is printed and the request below is
            // still sent with params as they stand.
            e.printStackTrace();
        }
        sendRequest(url);
    }

    /**
     * POST is set here for every send; nulling the builder and params afterwards makes each
     * newRequest chain usable for exactly one request.
     */
    private void sendRequest(String url) {
        netRequestBuilder.Method(Request.Method.POST).Url(url).Json(params).build().request();
        netRequestBuilder = null;
        params = null;
    }

    private void checkNotNull(@Nullable Object o) {
        if (o == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
