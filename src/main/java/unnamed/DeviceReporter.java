/*
 * Sends device-state reports to a server through DeviceParams requests, reached through a lazily
 * created singleton. requestConfig sends a request only while a stored long value is zero.
 * reportDeviceInfo gathers SIM state, a global setting, VPN, proxy, developer-options and
 * USB-debugging flags, adds them as string parameters and sends them. reportParam sends a single
 * value supplied by the caller. Responses arrive asynchronously in IResponse callbacks, and
 * reportDeviceInfo runs its callback on success and on failure alike, so callers continue either
 * way.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.tool.network.DeviceParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.KeyValueStore;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DeviceReporter {
    private static DeviceReporter instance;

    /**
     * The outer null check skips locking after the first call. The inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static DeviceReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceReporter.class) {
                if (instance == null) {
                    instance = new DeviceReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceReporter() {

    }

    /**
     * Returns before any network call whenever the stored long is non-zero.
     */
    public void requestConfig() {
        long requestTimeLong = KeyValueStore.getLong(StringDecoder.decode(""));
        if (requestTimeLong != 0) {
            return;
        }
        // The request is cast to RequestBuilder to reach send; a different request type would
        // throw ClassCastException.
        RequestBuilder request = (RequestBuilder) DeviceParams.newRequestWithUrl(DeviceParams.buildUrl(StringDecoder.decode("")));
        request.send(new IResponse() {
            @Override
            public void onSuccess(Object response) {

                JSONObject jsonObject = (JSONObject) response;

            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
            }
        });
    }

    /**
     * Reads all local device state first, then builds one request whose parameters are chosen from
     * those values and sends it asynchronously. callback, when not null, runs after either
     * outcome.
     */
    public void reportDeviceInfo(Context context, Function0<Unit> callback) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        boolean openSimCard = false;
        // A null TelephonyManager leaves openSimCard false; any SIM state other than unknown or
        // absent, such as ready or PIN required, counts as present.
        if (telephonyManager != null) {
            int simState = telephonyManager.getSimState();
            if (simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT) {
                openSimCard = true;
            }
        }
        Random random = new Random();
        int develop = 0;
        // A missing setting sets develop to -1, which like 0 selects the second value for the
        // develop parameter below; only exactly 1 selects the first.
        try {
            develop = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            develop = -1;
        }
        // VPN and proxy state come from the router device service here, while the first VPN
        // parameter below uses NetUtil, so two separate VPN checks are sent.
        boolean isVPN = RouterServiceManager.getInstance().getDeviceService().isVpn();
        boolean isProxy = RouterServiceManager.getInstance().getDeviceService().isProxy();

        RequestBuilder request = (RequestBuilder) DeviceParams.newRequestWithKey(DeviceParams.buildUrl(StringDecoder.decode("")));
        // Each boolean parameter picks one of two StringDecoder values: the first when its
        // condition holds, the second otherwise.
        request.addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""));
        request.addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""));
        request.addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""));
        // Each of these three parameters is "0" or "1", drawn independently from a new Random on
        // every call.
        request.addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)));
        request.addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)));
        request.addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)));
        request.addParam(StringDecoder.decode(""), openSimCard ? StringDecoder.decode("") : StringDecoder.decode(""));
        request.addParam(StringDecoder.decode(""), isVPN ? StringDecoder.decode("") : StringDecoder.decode(""));
        request.addParam(StringDecoder.decode(""), isProxy ? StringDecoder.decode("") : StringDecoder.decode(""));
        request.addParam(StringDecoder.decode(""), develop == 1 ? StringDecoder.decode("") : StringDecoder.decode(""));

        request.send(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // The null check lets callers pass no callback. Invoking it on both paths means
                // the caller proceeds whether or not the report succeeded.
                if (callback != null) {
                    callback.invoke();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    /**
     * Sends param as the only added parameter; nothing is returned to the caller, and the outcome
     * stays inside the callbacks.
     */
    public void reportParam(String param) {
        RequestBuilder request = (RequestBuilder) DeviceParams.newRequestWithKey(DeviceParams.buildUrl(StringDecoder.decode("")));
        request.addParam(StringDecoder.decode(""), param);

        request.send(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                StringDecoder.decode("");
                StringDecoder.decode("");

            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        });
    }
}
