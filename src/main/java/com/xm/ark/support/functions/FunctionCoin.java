/*
 * Static entry points for coin tasks, withdrawals and coin configuration. Most methods hand their
 * arguments to the CoinProvider singleton, which answers through the success and error listeners
 * passed in. The coin-changing methods turn a factor of 0 into null before passing it on. The two
 * launch methods instead build a JSON link description pointing at the withdraw page on the second
 * host, and open it through AdCoreManager. No state is kept here, so the methods may be called in
 * any order.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:   任务、提现等相关功能类
 */
public class FunctionCoin {

    //region 任务相关
    /**
     * @param simpleAdId  广告位id
     * @param callback    金币回调
     */
    public static void addCoin(String simpleAdId, int operateType, double factor, final CallBackListener<OperateCoinInfo> callback, final CallBackErrorListener callBackErrorListener) {
        // Same as the six-argument form, with originType set to null.
        addCoin(simpleAdId, operateType, factor, null, callback, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void addCoin(String simpleAdId, int operateType, double factor, String originType, final CallBackListener<OperateCoinInfo> callback, final CallBackErrorListener callBackErrorListener) {
        // A factor of exactly 0 is sent as null, so the provider gets no factor at all. For
        // example, 1.5 is passed as 1.5, while 0 and -0.0 both compare equal to 0 and become null.
        if (factor == 0) {
            CoinProvider.getInstance().addCoin(simpleAdId, operateType, null, originType, callback, callBackErrorListener);
        } else {
            CoinProvider.getInstance().addCoin(simpleAdId, operateType, factor, originType, callback, callBackErrorListener);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * @param simpleAdId  广告位id
     * @param callback    金币回调
     */
    public static void generateCoin(String simpleAdId, int operateType, final CallBackListener<JSONObject> callback, final CallBackErrorListener callBackErrorListener) {
        // Passes the arguments through unchanged. The result arrives as a raw JSONObject rather
        // than a typed bean.
        CoinProvider.getInstance().generateCoin(simpleAdId, operateType, callback, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 消耗金币相关方法
     *
     * @param simpleAdId  广告位id
     * @param callback    金币回调
     */
    public static void subtractCoin(String simpleAdId, int operateType, double factor, final CallBackListener<OperateCoinInfo> callback, final CallBackErrorListener callBackErrorListener) {
        // Follows the same factor rule as addCoin, turning 0 into null. This method has no
        // originType argument.
        if (factor == 0) {
            CoinProvider.getInstance().subtractCoin(simpleAdId, operateType, null, callback, callBackErrorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(simpleAdId, operateType, factor, callback, callBackErrorListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    //endregion

    //region 提现相关
    /**
     * 获取所有可提现列表，总列表
     */
    public static void getAllWithdrawList(String simpleAdId, CallBackListener<JSONArray> callback, CallBackErrorListener callBackErrorListener) {
        // Returns the full list as a raw JSONArray. getWithdrawList below calls a separate
        // provider method with the same arguments.
        CoinProvider.getInstance().getAllWithdrawList(simpleAdId, callback, callBackErrorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Delegates directly to the provider; any filtering beyond the full list happens there.
     */
    public static void getWithdrawList(String simpleAdId, CallBackListener<JSONArray> callback, CallBackErrorListener callBackErrorListener) {
        CoinProvider.getInstance().getWithdrawList(simpleAdId, callback, callBackErrorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(String simpleAdId, String withdrawId, CallBackListener<CommonResp> callback, CallBackErrorListener callBackErrorListener) {
        // This overload has no type argument. The overload below adds an int type that is passed
        // through unchanged.
        CoinProvider.getInstance().withdrawApplyWithdrawId(simpleAdId, withdrawId, callback, callBackErrorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(int type, String simpleAdId, String withdrawId, CallBackListener<CommonResp> callback, CallBackErrorListener callBackErrorListener) {
        // type is forwarded as given, with no range check in this class.
        CoinProvider.getInstance().withdrawApplyWithdrawId(type, simpleAdId, withdrawId, callback, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    //endregion

    /**
     * 获取基础金币配置信息
     *
     * @param simpleAdId 广告位id
     * @param callBack   接口请求成功的回调
     * @param callBackErrorListener  接口请求失败的回调
     */
    public static void getCoinConfig(String simpleAdId, CallBackListener<CoinConfig> callBack, CallBackErrorListener callBackErrorListener) {
        // Fetches one configuration for one ad position id. getCoinConfigList takes no id and
        // returns a list instead.
        CoinProvider.getInstance().getCoinConfig(simpleAdId, callBack, callBackErrorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns the configurations as a typed list rather than the raw JSON that the withdraw
     * methods return.
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> callback, CallBackErrorListener callBackErrorListener) {
        CoinProvider.getInstance().getCoinConfigList(callback, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 获取用户金币信息
     *
     * @param simpleAdId 广告位id
     * @param callBack   接口请求成功的回调
     * @param callBackErrorListener  接口请求失败的回调
     */
    public static void getUserCoinInfo(String simpleAdId, CallBackListener<UserCoinInfo> callBack, CallBackErrorListener callBackErrorListener) {
        // Returns a typed UserCoinInfo, while getUserCoinDetailInfo below returns a raw JSONArray
        // for the same id.
        CoinProvider.getInstance().getUserCoinInfo(simpleAdId, callBack, callBackErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取用户金币详情
     *
     * @param simpleAdId 广告位id
     * @param callBack   接口请求成功的回调
     * @param callBackErrorListener  接口请求失败的回调
     */
    public static void getUserCoinDetailInfo(String simpleAdId, CallBackListener<JSONArray> callBack, CallBackErrorListener callBackErrorListener) {
        // Delegates unchanged; any parsing of the array is left to the callback.
        CoinProvider.getInstance().getUserCoinDetailInfo(simpleAdId, callBack, callBackErrorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 唤起提现弹窗
     *
     * @param context 上下文
     */
    public static void launchWithDrawDialog(Context context, String simpleAdId) {
        // Builds a two-level JSON object and opens it with AdCoreManager.openLink. Any exception
        // while building or opening is printed and swallowed, so the caller gets no sign that
        // nothing opened.
        try {
            JSONObject data = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The nested object is inserted before it is filled. org.json keeps the same instance,
            // so the puts below still appear in data.toString().
            data.put(StringDecoder.decode(""), jsonObject);
            // The URL is the second host, then a decoded path, then simpleAdId appended as given
            // with no encoding.
            jsonObject.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + simpleAdId);
            // The dialog form stores the integer 1 here, while launchWithDrawActivity stores the
            // boolean true.
            jsonObject.put(StringDecoder.decode(""), 1);
            AdCoreManager.openLink(context, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 唤起提现页面
     *
     * @param context 上下文
     */
    public static void launchWithDrawActivity(Context context, String simpleAdId) {
        // Builds the same structure as launchWithDrawDialog and differs only in the final flag
        // value. Failures are likewise only printed.
        try {
            JSONObject data = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), jsonObject);
            jsonObject.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + simpleAdId);
            // Sets true here, where the dialog form sets 1. The rest of the link is identical,
            // including the URL built from simpleAdId.
            jsonObject.put(StringDecoder.decode(""), true);
            AdCoreManager.openLink(context, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
