/*
 * Keeps the signed-in user's login result and binding flags, fetched and updated through
 * UserBindNetController. In fetchLoginResult, a call that finds both listener queues empty starts
 * the request, and calls made while either queue is non-empty only join it. handleLoginResult or
 * handleLoginError then notifies one queue and clears both. Login and Weixin bind responses
 * replace the cached WxUserLoginResult and persist its ctime to MMKV. ctime and updateTime, loaded
 * from MMKV in the constructor, feed getLatestTime.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.ShumengInitializer;
import unnamed.StringBuilderHelper;

public class UserBindManager {
    public static final int DEFAULT_VERSION = 0;
    private static final String mmkvIdKey = StringDecoder.decode(
            "");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String updateTimeKey = StringDecoder.decode(
            "");
    /**
     * Copies of the flags in loginResult, updated on login, bind and setAliUserId; bindWeixin
     * checks its flag to skip repeat binds.
     */
    private boolean bindAliFlag;
    private boolean bindWeixinFlag;
    /**
     * Starts from MMKV in the constructor; decodeLong yields 0 when nothing was stored, and 0 is
     * also the value the setters refuse to save.
     */
    private long ctime;
    /**
     * Pending callbacks for the fetchLoginResult request; the copy-on-write lists allow adds from
     * other callers while a handler iterates them.
     */
    private final List<Response.ErrorListener> errorListeners;
    private final List<Response.Listener<WxUserLoginResult>> loginListeners;
    /**
     * Null until a login or bind response is parsed; queryUserData and queryUserDataSafe treat
     * null as not logged in.
     */
    private WxUserLoginResult loginResult;
    private final UserBindNetController netController;
    private long updateTime;

    public UserBindManager(Context context) {
        this.netController = new UserBindNetController(context);
        this.loginListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkvWithID = MMKVUtils.mmkvWithID(StringDecoder.decode(
                ""));
        this.ctime = mmkvWithID.decodeLong(StringDecoder.decode(""));
        this.updateTime = mmkvWithID.decodeLong(StringDecoder.decode(
                ""));
    }

    private void saveCtime(long j) {
        // Zero is ignored, so a response without a ctime never overwrites the stored value.
        if (j != 0) {
            this.ctime = j;
            MMKVUtils.mmkvWithID(mmkvIdKey).encode(ctimeKey, this.ctime);
        }
    }

    public void queryUserData(String str, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Fails at once on the caller's thread when no login is cached; errorListener is called
        // without a null check, so it must be given.
        if (this.loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), str);
        this.netController.bindWithParams(hashMap, listener, errorListener);
    }

    public void fetchLoginResult(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        WxUserLoginResult wxUserLoginResult = this.loginResult;
        // A cached result is delivered synchronously; with a null listener the call then does
        // nothing.
        if (wxUserLoginResult != null) {
            if (listener != null) {
                listener.onResponse(wxUserLoginResult);
                return;
            }
            return;
        }
        // only the first caller starts a request; later callers wait for its result
        if (this.loginListeners.isEmpty() && this.errorListeners.isEmpty()) {
            if (listener != null) {
                this.loginListeners.add(listener);
            }
            if (errorListener != null) {
                this.errorListeners.add(errorListener);
            }
            this.netController.requestUnbind(this::handleLoginResult, this::handleLoginError);
            return;
        }
        if (listener != null) {
            this.loginListeners.add(listener);
        }
        if (errorListener != null) {
            this.errorListeners.add(errorListener);
        }
        StringDecoder.decode("");
    }

    private void handleLoginResult(JSONObject jSONObject) {
        this.loginResult = JSON.parseObject(jSONObject.toString(), WxUserLoginResult.class);
        // Only a non-null parse updates device activation, flags, server time and ctime; queued
        // listeners are notified either way, possibly with null.
        if (this.loginResult != null) {
            DeviceActivateManager.getInstance().onUserLoginChanged(true);
            this.bindWeixinFlag = this.loginResult.isBindWeixinFlag();
            this.bindAliFlag = this.loginResult.isBindAliFlag();
            TimeCompat.updateCurrentTime(this.loginResult.getCurrentTimeStamp());
            saveCtime(this.loginResult.getCtime());
            ShumengInitializer.getInstance().flushPendingCdid();
        }
        for (Response.Listener<WxUserLoginResult> listener : this.loginListeners) {
            if (listener != null) {
                listener.onResponse(this.loginResult);
            }
        }
        // Clearing both lists after notifying resets the pending marker that fetchLoginResult
        // checks.
        this.loginListeners.clear();
        this.errorListeners.clear();
    }

    private void handleLoginError(VolleyError volleyError) {
        // Login state is reported as false before any error listener runs.
        DeviceActivateManager.getInstance().onUserLoginChanged(false);
        for (Response.ErrorListener errorListener : this.errorListeners) {
            if (errorListener != null) {
                errorListener.onErrorResponse(volleyError);
            }
        }
        this.loginListeners.clear();
        this.errorListeners.clear();
    }

    public WxUserLoginResult getLoginResult() {
        return this.loginResult;
    }

    public void setAliUserId(String str) {
        WxUserLoginResult wxUserLoginResult;
        // An empty id or no cached login leaves everything unchanged.
        if (!TextUtils.isEmpty(str) && (wxUserLoginResult = this.loginResult) != null) {
            wxUserLoginResult.setAliUserId(str);
            this.loginResult.setBindAliFlag(true);
            this.bindAliFlag = true;
        }
    }

    public long getCtime2() {
        return this.ctime;
    }

    public void bindWeixin(String nickname, String unionId, String headImg, String openId) {
        // Once the flag is set no request is sent; the error handler only reads the message, so
        // failures reach no caller.
        if (this.bindWeixinFlag) {
            return;
        }
        this.netController.bindWx(nickname, unionId, headImg, openId, this::handleBindWeixinResult, UserBindManager::handleBindWeixinError);
    }

    private void handleBindWeixinResult(JSONObject jSONObject) {
        StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(
                jSONObject).toString();
        // The bind response replaces the whole cached login result rather than merging into it.
        this.loginResult = JSON.parseObject(jSONObject.toString(), WxUserLoginResult.class);
        saveCtime(this.loginResult.getCtime());
        WxUserLoginResult wxUserLoginResult = this.loginResult;
        // The flag is only ever set to true here, never cleared.
        if (wxUserLoginResult != null && wxUserLoginResult.isBindWeixinFlag()) {
            this.bindWeixinFlag = true;
        }
    }

    private static void handleBindWeixinError(VolleyError volleyError) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        volleyError.getMessage();
    }

    public boolean isBindAliFlag() {
        return this.bindAliFlag;
    }

    public boolean isBindWeixinFlag() {
        return this.bindWeixinFlag;
    }

    public void setUpdateTime(long j) {
        // Like saveCtime, zero is ignored and a non-zero value is written through to MMKV at once.
        if (j != 0) {
            this.updateTime = j;
            MMKVUtils.mmkvWithID(mmkvIdKey).encode(updateTimeKey, this.updateTime);
        }
    }

    public void bindWxLogin(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // A null result fails at once through errorListener if one was given; missing user info
        // sends empty nickname and icon URL.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                return;
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String iconUrl = userInfo != null ? userInfo.getIconUrl() : "";
        this.netController.bindWx(nickName, wxLoginResult.getUnionId(), iconUrl, wxLoginResult.getOpenId(),
                jSONObject -> handleBindWxLoginResult(listener, jSONObject), new ForwardingErrorListener(errorListener));
    }

    private void handleBindWxLoginResult(Response.Listener<WxUserLoginResult> listener, JSONObject jSONObject) {
        StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(
                jSONObject).toString();
        this.loginResult = JSON.parseObject(jSONObject.toString(), WxUserLoginResult.class);
        saveCtime(this.loginResult.getCtime());
        WxUserLoginResult wxUserLoginResult = this.loginResult;
        if (wxUserLoginResult != null && wxUserLoginResult.isBindWeixinFlag()) {
            this.bindWeixinFlag = true;
        }
        // The listener receives the new result only after ctime and the Weixin flag are updated.
        if (listener != null) {
            listener.onResponse(this.loginResult);
        }
    }

    public void queryBindStatus(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // The raw response is adapted by WxLoginResponseListener; the error wrapper also receives
        // the success listener.
        this.netController.requestUserInfo(new WxLoginResponseListener(listener), new PairedErrorListener(listener, errorListener));
    }

    public long getLatestTime() {
        // A positive updateTime wins: updateTime 0 with ctime 5000 returns 5000, updateTime 6000
        // with ctime 5000 returns 6000.
        long j = this.updateTime;
        return j > 0 ? j : this.ctime;
    }

    public void queryUserDataSafe(String str, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The same guard and request as queryUserData, and likewise errorListener must not be
        // null.
        if (this.loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), str);
        this.netController.bindWithParams(hashMap, listener, errorListener);
    }
}
