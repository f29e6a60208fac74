/*
 * Receives the WeChat Open SDK callbacks for this app and turns an authorization reply into a
 * WxLoginResult for the IWeChatService module. onCreate registers the API with the app id from
 * AdCoreManager and passes the launching intent to handleIntent, which leads to onReq or onResp.
 * For an auth code, onResp starts an HttpsThread whose reply arrives at MyHandler as message 1
 * (token JSON), which may start message 4 (user-info JSON) before notifyResult. Message 11 from
 * sendFromMessage stores the caller value in the handler first; this relies on it being queued
 * before the network reply. The handler is built in onCreate on the main thread, so all its
 * messages run there.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate from the scene params' WeChat app id; onNewIntent reuses it, so it must
     * exist before any new intent arrives.
     */
    private IWXAPI wxApi;

    private static String sourceText = StringDecoder.decode("");
    /**
     * Caller value for the current login, taken from tempFrom in onResp and set to 0 for responses
     * that are not auth replies.
     */
    private int pendingFrom;
    /**
     * Static handoff read and then reset to 0 by onResp. A zero here leaves pendingFrom as it was,
     * so a fresh activity reports 0.
     */
    public static int tempFrom;

    /**
     * Created in onCreate before handleIntent, because the callbacks that handleIntent triggers
     * post to it.
     */
    private MyHandler handler;

    // Returns the first candidate charset that round-trips the string unchanged, or an empty string.
    static String detectCharset(String s) {

        // Candidate charset names tried in array order; the first one that round-trips wins.
        String[] charset = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        for (int i = 0; i < charset.length; i++) {
            try {
                // Encodes and decodes s with the same charset and compares the result to the
                // input. An unsupported name throws and moves to the next candidate, and so does a
                // null s, which then yields an empty string.
                if (s.equals(new String(s.getBytes(charset[i]), charset[i])))
                    return charset[i];
            } catch (Exception e) {
                continue;
            } finally {
                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Reached when no candidate reproduces s. The caller then passes this empty name to
        // getBytes, and the exception that follows is caught in message 4's handling.
        return "";
    }

    /**
     * Converts pendingFrom with WeChatService.toFrom and posts it as message 11 so MyHandler knows
     * which caller to notify. It also returns the converted value, letting onResp call
     * notifyResult directly without waiting for the handler.
     */
    private int sendFromMessage() {
        int from = WeChatService.toFrom(pendingFrom);
        Message msg = Message.obtain();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(""), from);
        msg.setData(data);
        handler.sendMessage(msg);
        for (int i = 0; i < 10; i++) {
        }
        return from;
    }

    /**
     * Static and holding the activity only weakly, so messages still queued after finish do not
     * keep the activity alive.
     */
    private static class MyHandler extends Handler {

        /**
         * Created in case 1 and extended in case 4, so user info can only be attached after a
         * token reply on this same handler.
         */
        private WxLoginResult loginResult;
        /**
         * Set only by message 11; it stays 0 until that message is handled.
         */
        private int from;
        private final WeakReference<WXEntryActivity> activityRef;

        public MyHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int requestType = msg.what;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            StringDecoder.decode("");
            Bundle data = msg.getData();
            switch (requestType) {
                case 1: {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    StringDecoder.decode("");
                    if (activityRef.get() != null) {
                        WXEntryActivity outerClass = activityRef.get();
                        for (String key : data.keySet()) {
                            StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(data.get(key)).toString();
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                    try {
                        // A failed request arrives as an empty message, so getString returns the
                        // "" default. Parsing "" throws JSONException, and the catch below then
                        // notifies with a null result.
                        JSONObject object = new JSONObject(data.getString(StringDecoder.decode(""), ""));
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        String objStr = StringDecoder.decode("") + object;

                        // Defaults to 0, which equals BaseResp.ErrCode.ERR_OK, so a reply without
                        // an error field is treated as success.
                        int errorCode = object.optInt(StringDecoder.decode(""), 0);
                        String errorMsg = object.optString(StringDecoder.decode(""));
                        String openId = object.optString(StringDecoder.decode(""));
                        String accessToken = object.optString(StringDecoder.decode(""));
                        String refreshToken = object.optString(StringDecoder.decode(""));
                        String scope = object.optString(StringDecoder.decode(""));
                        String unionId = object.optString(StringDecoder.decode(""));
                        // Falls back to 7200 when the reply has no expiry field.
                        int expiresIn = object.optInt(StringDecoder.decode(""), 7200);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        loginResult = new WxLoginResult();
                        loginResult.setResultCode(errorCode);
                        loginResult.setErrMsg(errorMsg);
                        loginResult.setOpenId(openId);
                        loginResult.setAccessToken(accessToken);
                        loginResult.setRefreshToken(refreshToken);
                        loginResult.setScope(scope);
                        loginResult.setExpireIn(expiresIn);
                        loginResult.setUnionId(unionId);

                        // On success a second request is sent to this same handler as type 4 using
                        // the access token and openId, and the caller is notified only after that
                        // reply. Any other code notifies at once with the partial result.
                        if (errorCode == BaseResp.ErrCode.ERR_OK) {
                            sendWxAPI(this, String.format(
                                    StringDecoder.decode(""),
                                    accessToken, openId),
                                    4);
                        } else {
                            // The stored value passes through toFrom once more here, as it does in
                            // case 4 and in the JSON failure path.
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), loginResult);
                        }
                    } catch (JSONException e) {
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), null);
                    }
                    break;
                }
                // Handles the user-info reply requested by case 1.
                case 4: {
                    try {
                        String response = data.getString(StringDecoder.decode(""));
                        // A failed request sends an empty message and leaves response null, so no
                        // user info is added. The finally block still notifies with the token
                        // result.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject object = new JSONObject(response);

                            // UserInfo
                            String headImgUrl = object.getString(StringDecoder.decode(""));
                            // getString throws when a field is missing, which skips the rest of
                            // the parsing. The result is still reported without user info.
                            String nickName = object.getString(StringDecoder.decode(""));
                            String charset = detectCharset(nickName);
                            // Re-encodes the nickname with the detected charset and decodes the
                            // bytes with a fixed charset. An unknown charset raises
                            // UnsupportedEncodingException, caught below.
                            nickName = new String(nickName.getBytes(charset), StringDecoder.decode(""));
                            int sex = object.optInt(StringDecoder.decode(""));
                            String province = object.getString(StringDecoder.decode(""));
                            String city = StringDecoder.decode("") + object.getString(StringDecoder.decode(""));
                            String country = object.getString(StringDecoder.decode(""));
                            String language = object.getString(StringDecoder.decode(""));

                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickName);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(headImgUrl);
                            userInfo.setLanguage(language);

                            loginResult.setUserInfo(userInfo);
                        }

                    } catch (JSONException | UnsupportedEncodingException e) {

                    } finally {
                        // Runs whether parsing succeeded or not, so every type-4 reply ends with
                        // exactly one notifyResult.
                        int resultFrom = WeChatService.toFrom(from);
                        ModuleService.getService(IWeChatService.class).notifyResult(resultFrom, loginResult);
                    }
                    break;
                }
                case 11: {
                    try {
                        // getInt returns 0 when the key is absent. The stored value is used by any
                        // later case 1 or 4 message.
                        from = data.getInt(StringDecoder.decode(""));
                    } catch (Exception e) {
                    }
                    break;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    private void launchHostApp() {
        // Brings the host app's launcher activity forward by this app's own package name, then
        // closes this entry activity.
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Starts one new thread per call. The reply comes back to the given handler with what set to
     * requestType.
     */
    public static void sendWxAPI(Handler handler, String url, int requestType) {
        new HttpsThread(handler, url, requestType).start();
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Does the network request off the main thread and reports only through handler messages.
     */
    static class HttpsThread extends Thread {

        private Handler handler;
        private String url;
        private int requestType;

        public HttpsThread(Handler handler, String url, int requestType) {
            this.handler = handler;
            this.url = url;
            this.requestType = requestType;
        }

        /**
         * Used for request type 5. Any status of 300 or above disconnects and returns null, so
         * redirects count as failure here.
         */
        private static byte[] downloadBytes(String link) throws Exception {
            URL url = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
            }
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            }

            InputStream stream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            // Copies the body in 1024-byte chunks until read returns -1.
            while ((length = stream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, length);
            }

            byte[] data = byteBuffer.toByteArray();
            byteBuffer.close();
            stream.close();

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            conn.disconnect();
            for (int i = 0; i < 10; i++) {
            }
            return data;
        }

        @Override
        public void run() {
            HttpsURLConnection urlConnection = null;
            try {
                // Type 5 posts raw bytes, which may be null. Every other type posts the text body.
                if (requestType == 5) {
                    byte[] data = downloadBytes(url);
                    Message msg = Message.obtain();
                    msg.what = requestType;
                    Bundle data2 = new Bundle();
                    data2.putByteArray(StringDecoder.decode(""), data);
                    msg.setData(data2);
                    handler.sendMessage(msg);
                } else {
                    URL url = new URL(this.url);
                    // This cast requires an https URL. A plain http URL throws ClassCastException,
                    // which ends in the empty failure message below.
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestMethod(StringDecoder.decode(""));
                    urlConnection.connect();

                    // Only status 200 delivers a body. Any other status posts an empty message,
                    // which the handler cases read as failure.
                    if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();
                        // Reads with an 8-character buffer, using the charset passed here to
                        // decode the bytes.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            // Append server response in string
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        String message = sb.toString();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                        Message msg = Message.obtain();
                        msg.what = requestType;
                        Bundle data2 = new Bundle();
                        data2.putString(StringDecoder.decode(""), message);
                        msg.setData(data2);

                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(requestType);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a bad URL, still posts a message with the same what, so
                // the handler always hears back once.
                handler.sendEmptyMessage(requestType);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent below, since the API object is created with the configured
        // app id.
        wxApi = WXAPIFactory.createWXAPI(this, AdCoreManager.getSceneParams().getWxAppId(), false);
        handler = new MyHandler(this);

        try {
            Intent intent = getIntent();
            // A failure here is only printed, and the activity stays open with no callback
            // handled.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new intent to the Sensors Data push tracking helper before the platform
        // handles it.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this one rather than the
        // launching intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                launchHostApp();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                WXMediaMessage wxMsg = showReq.message;
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

                StringBuffer msg = new StringBuffer();
                msg.append(StringDecoder.decode(""));
                msg.append(wxMsg.description);
                msg.append("\n");
                msg.append(StringDecoder.decode(""));
                msg.append(obj.extInfo);
                msg.append("\n");
                msg.append(StringDecoder.decode(""));
                msg.append(obj.filePath);
                for (int i = 0; i < 10; i++) {
                }
        }

        finish();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        String result;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringDecoder.decode("");
                break;
            default:
                result = StringDecoder.decode("");
                break;

        }
        StringDecoder.decode("");

        // Type 1 is the SDK's auth response, the only type that leads to the token exchange.
        if (resp.getType() == 1) {
            final SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = authResp.code;
            // For example, tempFrom 3 sets pendingFrom to 3 and is reset to 0. If tempFrom is
            // already 0, pendingFrom keeps its earlier value.
            if (WXEntryActivity.tempFrom != 0) {
                pendingFrom = WXEntryActivity.tempFrom;
            }
            WXEntryActivity.tempFrom = 0;
            // Only a non-empty code with errCode 0 starts the exchange. The request carries the
            // app id, app secret and code, and its reply becomes message 1.
            if (!TextUtils.isEmpty(code) && resp.errCode == 0) {
                StringDecoder.decode("");

                sendWxAPI(handler, String.format(
                        StringDecoder.decode(""),
                        AdCoreManager.getSceneParams().getWxAppId(),
                        AdCoreManager.getSceneParams().getWxSecret(),
                        code), 1);

            } else {

                StringDecoder.decode("");
                WxLoginResult loginResult = new WxLoginResult();
                loginResult.setResultCode(resp.errCode);
                loginResult.setErrMsg(result);
                // The failure path posts message 11 and notifies at once; the call below posts
                // message 11 again with the same value.
                int from = sendFromMessage();
                ModuleService.getService(IWeChatService.class).notifyResult(from, loginResult);
            }
        } else {
            pendingFrom = 0;
        }
        // Runs for every response type. notifyOnResp receives the raw SDK response, and the
        // activity finishes while the handler keeps running on the main looper for any pending
        // reply.
        int from = sendFromMessage();
        ModuleService.getService(IWeChatService.class).notifyOnResp(from, resp);
        finish();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
