/*
 * Declares the coin and withdrawal operations, all asynchronous: results arrive through a
 * CallBackListener typed to the parsed payload, and failures through a CallBackErrorListener. Most
 * calls take a sign string first; getCoinConfigList takes none and returns a list of configs.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币与提现功能接口
 */
public interface ICoinService {

    /**
     * multiple is a boxed Double, so implementations must accept null; adding and subtracting
     * otherwise take the same sign and point count.
     */
    void addCoin(String sign, int pointCount, Double multiple, String positionId,
                 CallBackListener<OperateCoinInfo> callBack, CallBackErrorListener errorListener);

    void generateCoin(String sign, int pointCount, CallBackListener<JSONObject> callBack, CallBackErrorListener errorListener);

    void getAllWithdrawList(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener);

    void getCoinConfig(String sign, CallBackListener<CoinConfig> callBack, CallBackErrorListener errorListener);

    void getCoinConfigList(CallBackListener<List<CoinConfig>> callBack, CallBackErrorListener errorListener);

    void getUserCoinDetailInfo(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener);

    void getUserCoinInfo(String sign, CallBackListener<UserCoinInfo> callBack, CallBackErrorListener errorListener);

    void getWithdrawList(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener);

    void subtractCoin(String sign, int pointCount, Double multiple,
                      CallBackListener<OperateCoinInfo> callBack, CallBackErrorListener errorListener);

    void withdrawApplyWithdrawId(String sign, String options, CallBackListener<CommonResp> callBack, CallBackErrorListener errorListener);

    /**
     * Same request as the overload above with an extra int type in front.
     */
    void withdrawApplyWithdrawId(int type, String sign, String options, CallBackListener<CommonResp> callBack, CallBackErrorListener errorListener);
}
