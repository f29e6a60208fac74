/*
 * Picks and registers a vendor push channel for the device. registerPush chooses a channel from
 * the detected ROM type and asks the server through PushApiClient.checkPushStatus whether it may
 * be used. A true status starts that channel through initPushChannel, while a false status, an
 * unparsable response or a failed request falls back to channel 1, which reaches the default
 * com.igexin PushManager initialization. initPushChannel maps channel types 2 to 6 to vendor SDKs
 * and reads app ids and keys from the router's cd service. init must run first, because some
 * branches use the stored application context.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.igexin.sdk.PushManager;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.stepaward.push.PushRegistrar;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/push/provider/PushProviderService")
public class PushProvider implements PushService {

  /**
   * Set by init; the default branch and the vivo branch below API 23 pass it on, so before init
   * they would receive null.
   */
  private Context appContext;

  @Override
  public void init(Context context) {
    appContext = context.getApplicationContext();
  }

  public void initPushChannel(Context context, int channelType) {
    switch (channelType) {
      // Channel 2 registers only when the ROM type detected at that moment is also 2.
      case 2:
        if (DeviceInfoUtils.detectRomType() == 2) {
          PushRegistrar.register(context);
        }
        break;
      case 3:
          // Flag is 1 only in the main process, where the process name equals the package name, so
          // MiPush registers once and not from secondary processes.
          int currentProcessFlag;
          String packageName = context.getPackageName();
          String processName = AppUtils.getCurProcessName(context);
                    if(packageName.equals(processName)){
                        currentProcessFlag = 1;
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }else{
                        currentProcessFlag = 0;
                        if(67108864 > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
          if (currentProcessFlag != 0 && DeviceInfoUtils.detectRomType() == 3) {
            MiPushClient.registerPush(context, RouterServiceManager.getInstance().getCdService().getXiaomiAppId(), RouterServiceManager.getInstance().getCdService().getXiaomiAppKey());
            // Installs a MiPush logger that is given this provider.
            Logger.setLogger(context, new MiLogger(this));
          }
        break;
      case 4:
        try {
          // From API 26 a notification channel, whose id and name are both the package name, is
          // created with importance 3 (IMPORTANCE_DEFAULT) before Heytap registration; any
          // exception in this branch is only printed.
          if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = null;
              notificationChannel = new NotificationChannel(context.getPackageName(), context.getPackageName(), 3);
              NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
              notificationManager.createNotificationChannel(notificationChannel);
          }
            HeytapPushManager.register(context, RouterServiceManager.getInstance().getCdService().getOppoAppKey(),
                    RouterServiceManager.getInstance().getCdService().getOppoAppSecret(), new HeytapRegisterCallback(this, context));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 5:
        // Meizu registration uses the app id and key held by the cd service.
        com.meizu.cloud.pushsdk.PushManager.register(context,
                RouterServiceManager.getInstance().getCdService().getMeizuAppId(), RouterServiceManager.getInstance().getCdService().getMeizuAppKey());
        break;
      case 6:
        // From API 23 the vivo client is initialized and push turned on, and turnOnPush still runs
        // after an initialize failure; older versions fall back to the com.igexin PushManager.
        if (Build.VERSION.SDK_INT >= 23) {
          try {
            PushClient pushClient = null;
              pushClient = PushClient.getInstance(context);
              pushClient.initialize();
          } catch (VivoPushException e) {
            e.printStackTrace();
          }
          VivoTurnOnCallback vivoTurnOnCallback = new VivoTurnOnCallback(context);
          PushClient.getInstance(context).turnOnPush(vivoTurnOnCallback);
        } else {
          PushManager.getInstance().initialize(appContext);
        }
        break;
      // Channel 1 and any other unmatched value land here.
      default:
        PushManager.getInstance().initialize(appContext);
        break;
    }
  }

  @Override
  public void registerPush(final Context context) {
    final Context applicationContext = context.getApplicationContext();
    // The detected ROM type is compared with 1: for example, ROM type 1 on a Heytap-capable device
    // gives channel 4, while ROM type 3 stays 3.
    int defaultRomType = 1;
    final int deviceBrandType = DeviceInfoUtils.detectRomType();
    final int channelType;
    // Heytap is initialized before isSupportPush is queried, with its debug mode taken from
    // DebugFlags.
    HeytapPushManager.init(context, DebugFlags.isEnabled());
    // 默认机型若支持 Heytap 推送, 改用 Heytap 通道
    if (defaultRomType == deviceBrandType && HeytapPushManager.isSupportPush(applicationContext)) {
        channelType = 4;
        if (67108864 > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
    } else {
      channelType = deviceBrandType;
      if (67108864 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
    }
    // onFailure falls back using the application context, while handleResponse uses the context
    // passed to registerPush.
    PushApiClient.getInstance(applicationContext).checkPushStatus(channelType, new IResponse() {

      @Override
      public void onFailure(String code, String msg) {
        initPushChannel(applicationContext, 1);
        if (67108864 > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      public void handleResponse(String response) {
        try {
          // The response must be a JSON object with a boolean "status"; a missing key or wrong
          // type throws JSONException and falls back to channel 1, while {"status":true} with
          // channelType 3 starts MiPush.
          boolean status = new JSONObject(response).getBoolean("status");
          if (status) {
            initPushChannel(context, channelType);
          } else {
            initPushChannel(context, 1);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          initPushChannel(context, 1);
        }
        if (-1 > Math.floorDiv(12, 10)) {
          System.out.println("no, I am going to eat launch");
        }
      }

      @Override
      public void onSuccess(Object data) {
        // The data is cast to String, so a non-String payload throws ClassCastException here.
        handleResponse((String) data);
        if (67108864 > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }
    });
  }

  }
