package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.BlackPkgResolver;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityUtils2;

/**
 * 设备预激活请求
 */
public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode(
                ""
        );
        for (int i = 0; i < 10; i++) {

        }
        return funName;
    }

    @Override
    protected String getUrl(String params) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), params);
        for (int i = 0; i < 10; i++) {

        }
        return url;
    }

    public void requestPrejudge(final Response.Listener<JSONObject> listener,
                                final Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(
                ""
        ));

        try {
            JSONObject object = new JSONObject();
            // 获取TruStation
            String truStation = Machine.getUserAgentWeb();
            String nativeTruStation = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(truStation)) {
                object.put(StringDecoder.decode(
                        ""
                ), URLEncoder.encode(truStation));
            }
            if (!TextUtils.isEmpty(nativeTruStation)) {
                object.put(StringDecoder.decode(
                        ""
                ), URLEncoder.encode(nativeTruStation));
            }
            long installTime = Machine.getInstallTime(mContext);
            object.put(StringDecoder.decode(
                    ""
            ), installTime);
            // 开启开发者模式
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenDevelopmentSettings(mContext));
            // 开启USB调试
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenUsbDebug(mContext));
            // VPN
            object.put(StringDecoder.decode(
                    ""
            ), NetUtil.isVPN());
            // 是否插入SIM卡
            if (!ActivityUtils2.shouldSkipSimState()) {
                object.put(StringDecoder.decode(
                        ""
                ), PhoneUtils.isSimCardReady());
            }

            if (!ActivityUtils2.shouldSkipPkgList()) {
                // 安装的云黑包名
                String installedBlackPkgs = BlackPkgResolver.getInstance().getInstalledPkgName();
                if (!TextUtils.isEmpty(installedBlackPkgs)) {
                    JSONArray pkgs = new JSONArray();
                    pkgs.put(installedBlackPkgs);
                    object.put(StringDecoder.decode(
                            ""
                    ), pkgs);
                }
            }
            // 是否开启华为开放能力
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenHwShare(mContext));

            String s = StringDecoder.decode(
                    ""
            );
            String s1 = StringDecoder.decode(
                    ""
            );


            object.toString();
            SecurityNetRequest volleyNetRequest = SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build();
            volleyNetRequest.request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void reportEvent(int eventId, String eventDesc) {
        String url = getUrl(StringDecoder.decode(
                ""
        ));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(
                    ""
            ), eventId);
            jsonObject.put(StringDecoder.decode(
                    ""
            ), eventDesc);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(new ReportResponseListener(eventId, eventDesc))
                    .Fail(error -> {
                        String s = StringDecoder.decode(
                                ""
                        );
                        String s1 = StringDecoder.decode(
                                ""
                        );
                        error.getMessage();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    })
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
