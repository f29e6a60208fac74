/*
 * Singleton that initializes the cn.shuzilm Main SDK and obtains a device cdid from it. init first
 * applies any cached cdid to AdCoreManager, then configures the SDK and requests a query id
 * asynchronously. handleQueryId rejects an empty or all-zero id, retries once on failure, and then
 * reports the outcome to the listener from the scene parameters. A new cdid is pushed to
 * AdCoreManager and uploaded to the user service, or held in pendingCdid until flushPendingCdid is
 * called. A successful upload caches the cdid in shared preferences for the next init.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

/**
 * 数盟初始化
 */
public class ShumengInitializer {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ShumengInitializer instance;
    private Context context;
    /**
     * Counts failed queries and is never reset: the first failure gives 1 and retries, the second
     * gives 2 and stops, and after repeated init calls no further retries occur.
     */
    private int retryCount = 0;
    /**
     * Cdid waiting for upload because no user info existed when it arrived.
     */
    private String pendingCdid;

    public static ShumengInitializer getInstance() {
        if (instance == null) {
            synchronized (ShumengInitializer.class) {
                if (instance == null) {
                    instance = new ShumengInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * An empty app key skips the SDK entirely and reports failure with a null id to the listener,
     * if one is set.
     */
    public void init(Application app, SceneAdParams adParams) {
        String appKey = adParams.getShuMengAppKey();
        if (TextUtils.isEmpty(appKey)) {
            ShumengInitListener listener = adParams.getShumengInitListener();
            if (listener != null) {
                listener.onResult(false, null);
            }
            StringDecoder.decode("");
            return;
        }
        // The application context is kept for the query call, debug toasts and preferences.
        context = app;
        final String cachedCdid = new SharePrefenceUtils(app, StringDecoder.decode("")).getString(StringDecoder.decode(""));
        // A cdid cached by an earlier successful upload is applied before the query starts.
        if (!TextUtils.isEmpty(cachedCdid)) {
            AdCoreManager.updateCdid(cachedCdid);
        }

        // 初始化
        Main.init(app, appKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        requestQueryId();
    }

    private void requestQueryId() {
        // Passes the activity channel and 1 to the SDK; the id arrives later in handleQueryId.
        Main.getQueryID(context, AdCoreManager.getActivityChannel(), null, 1, this::handleQueryId);
    }

    private void handleQueryId(String id) {
        // 全为 '0' 的 id 视为无效
        boolean success = false;
        // Example: "000" and "  " fail and "0a0" succeeds; only the trimmed characters are
        // checked, but the untrimmed id is what gets bound.
        if (!TextUtils.isEmpty(id)) {
            for (char c : id.trim().toCharArray()) {
                if (c != '0') {
                    success = true;
                    break;
                }
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (success) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            bindCdid(id);
        } else {
            String result = StringDecoder.decode("");
            StringDecoder.decode("");
            // The failure toast appears only when AdCoreManager reports debug mode and the network
            // is available.
            if (AdCoreManager.isDebug() && Machine.isNetworkOK(context)) {
                ToastUtils.showSingleToast(context, result, true);
            }
            // The first failure retries and returns without notifying, so the listener hears only
            // the final outcome.
            if (++retryCount <= 1) {
                requestQueryId();
                return;
            }
        }
        // 回调初始化结果
        ShumengInitListener listener = AdCoreManager.getSceneParams().getShumengInitListener();
        if (listener != null) {
            listener.onResult(success, AdCoreManager.getMdidInfo().getCdid());
        }
    }

    /**
     * 绑定新cdid到用户
     */
    private void bindCdid(String cdid) {
        // An id equal to the current cdid is neither updated nor uploaded again.
        if (!cdid.equals(AdCoreManager.getMdidInfo().getCdid())) {
            AdCoreManager.updateCdid(cdid);
            IUserService userService = ModuleService.getService(IUserService.class);
            // Without user info the cdid is parked for flushPendingCdid; a later, different cdid
            // replaces the parked one.
            if (userService.getWxUserInfo() == null) {
                pendingCdid = cdid;
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                uploadCdidToUser(cdid);
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * 上报cdid到服务器
     */
    private void uploadCdidToUser(String cdid) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Only the success callback writes the cdid to preferences, so init reads back only
        // uploaded ids; errors go to VolleyErrorLogger.
        userService.updateUserCdid(cdid, d -> {
            SharePrefenceUtils sp = new SharePrefenceUtils(
                    context, StringDecoder.decode(""));
            sp.putString(StringDecoder.decode(""), cdid);
            StringDecoder.decode("");
            StringDecoder.decode("");
        }, VolleyErrorLogger.INSTANCE);
    }

    /**
     * Uploads the parked cdid and clears it right after the upload starts, not when it succeeds;
     * with nothing parked it does nothing.
     */
    public void flushPendingCdid() {
        if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdidToUser(pendingCdid);
            pendingCdid = null;
        }
    }
}
