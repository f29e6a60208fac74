/*
 * Central access point for ROM-specific permission handling. Static fields hold the app context,
 * label, package name and the permission list indexed by id, filled by configure, while each
 * instance keeps the ROM info given to initialize. initialize starts asynchronous permission
 * loading and the download service, picks a memory limit, and sends a device profile to Sensors
 * Data analytics. The open methods route to permission list screens in RomPermissionUtil, choosing
 * the selected or full list by RomDetector.isQuinaryRom. Getters fall back to defaults while no
 * ROM info is set.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.callshow.StringDecoder;
import com.imusic.ringshow.accessibilitysuper.cmshow.AccessibilityController;
import com.imusic.ringshow.accessibilitysuper.ui.PermissionEventListener;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionRomInfo;
import com.test.rommatch.service.PermissionDownloadService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessibilityCallbacks;
import unnamed.AppInfo;
import unnamed.PermissionConfig;
import unnamed.PermissionItem;

public class RomPermissionHelper {
    /**
     * Stays 0 until initialize reads memory info, then holds 460 or 600.
     */
    public static int memoryLimitMb;
    /**
     * Declared as a HashMap but backed by a LinkedHashMap, so iteration follows the order of the
     * list given to configure.
     */
    public static final HashMap<Integer, AutoPermission> permissionsById = new LinkedHashMap<>();
    public static int defaultRequestCode;
    private static String packageName = "";
    private static RomPermissionHelper instance;
    public static CompositeDisposable disposables = new CompositeDisposable();
    private static Context appContext;
    private static String appName = "";
    public static ArrayList<AutoPermission> autoPermissions;
    private PermissionRomInfo romInfo;
    /**
     * Integer ROM codes to display names, filled once at class load; getRomName(int) returns null
     * for any code not put here.
     */
    public static ArrayMap romNameByCode = new ArrayMap();
    static {
        // The name stored for code 1 depends on RomDetector.isSecondaryRom at the time the class
        // is loaded.
        romNameByCode.put(1, StringDecoder.decode(RomDetector.isSecondaryRom() ? "" : ""));
        romNameByCode.put(3, StringDecoder.decode(""));
        romNameByCode.put(2, StringDecoder.decode(""));
        romNameByCode.put(31, StringDecoder.decode(""));
        romNameByCode.put(32, StringDecoder.decode(""));
        romNameByCode.put(100, StringDecoder.decode(""));
        romNameByCode.put(-1, StringDecoder.decode(""));
    }
    private String romName;
    private AccessibilityController accessibilityController;
    private PermissionConfig permissionConfig;
    /**
     * Global switch, true by default, read and written only through the synchronized static
     * accessors.
     */
    private static volatile boolean isEnabled = true;

    public static synchronized void setEnabled(boolean isEnabled) {
        RomPermissionHelper.isEnabled = isEnabled;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Creates the shared instance on first call; objects made with the public constructor have
     * their own romInfo, ROM name and accessibility controller.
     */
    public static RomPermissionHelper getInstance() {
        if (instance == null) {
            instance = new RomPermissionHelper();
        }
        return instance;
    }

    /**
     * Unlike the instance getRomName(), which returns whatever setRomName stored, this looks the
     * code up in the static table.
     */
    public static String getRomName(int code) {
        return (String) romNameByCode.get(code);
    }

    public RomPermissionHelper() {
    }

    public static synchronized boolean isEnabled() {
        return isEnabled;
    }

    public static String getPackageName2() {
        return packageName;
    }

    /**
     * Does nothing until setup has created a controller.
     */
    public void stopAccessibility() {
        if (accessibilityController != null) {
            accessibilityController.stop();
        }
    }

    public void openPermissionPage(Activity activity, int requestCode) {
        // The two RomPermissionUtil methods take the flag and request code in opposite positions;
        // here the flag is always true.
        if (!RomDetector.isQuinaryRom()) {
            RomPermissionUtil.startAllPermissionListForResult(activity, requestCode, true);
        } else {
            RomPermissionUtil.startSelectedPermissionListForResult(activity, true, requestCode);
        }
    }

    public void openFragmentSettings(Fragment fragment, int requestCode, int type) {
        RomPermissionUtil.startPermissionListByTypeFromFragment(fragment, type, requestCode);
    }

    public int getRomVersionCode() {
        if (romInfo != null) {
            return romInfo.getVersionCode();
        }
        return 0;
    }

    /**
     * Builds an intent whose data URI carries this app's package name, which stays "" until
     * configure has run.
     */
    public Intent createPermissionIntent() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.fromParts(StringDecoder.decode(""), packageName, null));
        return intent;
    }

    public void openFragmentPermission(Fragment fragment, int requestCode, boolean extraFlag) {
        if (!RomDetector.isQuinaryRom()) {
            RomPermissionUtil.startAllPermissionListFromFragment(fragment, requestCode, extraFlag);
        } else {
            RomPermissionUtil.startSelectedPermissionListFromFragment(fragment, extraFlag, requestCode);
        }
    }

    public void openActivityPermission(Activity activity, int requestCode, int type) {
        RomPermissionUtil.startPermissionListByType(activity, type, requestCode);
    }

    /**
     * Overwrites the static appContext. Steps run in order: store ROM info, start permission
     * loading, compute the memory limit, start the download service, upload the profile. A failure
     * while reading memory is only printed, leaves memoryLimitMb unchanged, and the later steps
     * still run.
     */
    public void initialize(Context context, PermissionRomInfo permissionRomInfo) {
        appContext = context;
        this.romInfo = permissionRomInfo;
        RomPermissionUtil.loadPermissionsAsync(context);
        try {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (RomDetector.isPrimaryRom() && StringDecoder.decode("").equals(RomDetector.getRomName())) {
                // availMem is in bytes, so dividing twice by 1024 gives MB; for example, 1536 MB
                // available is above 1000, giving 460, while 900 MB gives 600 here but 460 in the
                // other branch, whose cut-off is 800.
                memoryLimitMb = memoryInfo.availMem / 1024 / 1024 > 1000 ? 460 : 600;
            } else {
                memoryLimitMb = memoryInfo.availMem / 1024 / 1024 > 800 ? 460 : 600;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        PermissionDownloadService.start(context, null, null);
        JSONObject jSONObject = new JSONObject();
        try {
            // These values come from the singleton's ROM info, which is not this object's if the
            // helper was built with the constructor; without ROM info they are "".
            jSONObject.put(StringDecoder.decode(""), getInstance().getRomCode());
            jSONObject.put(StringDecoder.decode(""), getInstance().getRomModel());
            jSONObject.put(StringDecoder.decode(""), Build.MODEL);
            jSONObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            jSONObject.put(StringDecoder.decode(""), RomDetector.getRomName());
            jSONObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jSONObject.put(StringDecoder.decode(""), Build.BRAND);
            // Reached only if every put succeeded; a JSONException skips the upload.
            SensorsDataAPI.sharedInstance().profileSet(jSONObject);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Defaults to true without ROM info, whereas isRomSupported defaults to false.
     */
    public boolean canAutoStart() {
        if (romInfo != null) {
            return romInfo.isAutoStart();
        }
        return true;
    }

    public void setup(Activity activity, PermissionEventListener permissionEventListener, AccessibilityCallbacks.Listener listener) {
        // Requires appContext to have been set by initialize, configure or setAppContext;
        // otherwise no controller is created.
        if (appContext != null) {
            accessibilityController = new AccessibilityController(40, 0);
            accessibilityController.setListener(listener);
            accessibilityController.start(activity, permissionEventListener);
        }
    }

    public void setRomName(String romName) {
        this.romName = romName;
    }

    public String getRomName() {
        return romName;
    }

    public String getRomTitle() {
        if (romInfo != null) {
            return romInfo.getTitle();
        }
        return "";
    }

    public Map<Integer, AutoPermission> getPermissionMap() {
        // Returns a new empty map when there is no ROM info or map, so callers never receive null.
        if (romInfo == null || romInfo.getPermissionMap() == null) {
            return new HashMap<>();
        }
        return romInfo.getPermissionMap();
    }

    public String getRomCode() {
        if (romInfo != null) {
            return romInfo.getCode();
        }
        return "";
    }

    public String getRomModel() {
        if (romInfo != null) {
            return romInfo.getModel();
        }
        return "";
    }

    public void openPermissionSettings(Activity activity, int requestCode, boolean extraFlag) {
        if (!RomDetector.isQuinaryRom()) {
            RomPermissionUtil.startAllPermissionListForResult(activity, requestCode, extraFlag);
        } else {
            RomPermissionUtil.startSelectedPermissionListForResult(activity, extraFlag, requestCode);
        }
    }

    public void setPermissionConfig(PermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
    }

    /**
     * The given context is used only if no app context is stored yet; the label and package name
     * are read from its application context. Utils.init always receives the argument, even when it
     * is null.
     */
    public RomPermissionHelper configure(Context context, ArrayList<AutoPermission> permissions) {
        if (appContext == null) {
            appContext = context;
        }
        if (appContext != null) {
            appName = AppInfo.getAppLabel(appContext.getApplicationContext(), appContext.getApplicationContext().getPackageName());
            packageName = appContext.getApplicationContext().getPackageName();
            // Cleared first so that ids from an earlier configure call do not linger; if an id
            // appears twice, the later permission replaces the earlier one.
            permissionsById.clear();
            autoPermissions = permissions;
            for (int i = 0; i < permissions.size(); i++) {
                permissionsById.put(permissions.get(i).getId(), permissions.get(i));
            }
        }
        Utils.init(context);
        return this;
    }

    /**
     * Returns the intent of the first configured item whose type matches, or null when there is no
     * config, no items or no match.
     */
    public Intent getSettingsIntent(int type) {
        if (permissionConfig != null && permissionConfig.getItems() != null) {
            for (PermissionItem item : permissionConfig.getItems()) {
                if (item.getType() == type) {
                    return item.getAction().toIntent();
                }
            }
        }
        return null;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isRomSupported() {
        if (romInfo != null) {
            return romInfo.isSupported();
        }
        return false;
    }
}
