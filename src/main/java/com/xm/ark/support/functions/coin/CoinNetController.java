/*
 * Client for the coin service built on BaseNetController. Every method POSTs a JSON body and
 * reports through the Volley listeners the caller passes in. Both addCoin overloads and
 * subtractCoin add a per-request seed, AES-encrypt the serialized body and wrap the result under
 * one key before sending it through SecurityNetRequest. The config, generate and detail calls send
 * plain bodies through the inherited request builder. getUserCoinInfo goes through
 * SecurityNetRequest with a plain body.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {
    /**
     * Starts from the wall clock plus a random UUID hash, so two instances are unlikely to begin
     * at the same value.
     */
    private long seed = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected CoinNetController(Context context) {
        super(context);
    }

    /**
     * Adds System.nanoTime() on every call, so successive encrypted bodies carry different seed
     * values. The seed is a long and wraps silently on overflow.
     */
    private long nextSeed() {
        this.seed += System.nanoTime();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.seed;
    }

    /**
     * Short addCoin form: amount, the optional rounded exchange rate, userId and a fresh seed.
     */
    public void addCoin(String userId, int amount, Double exchangeRate, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject fullJson = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), amount);
            // The rate is left out when null. Otherwise it is sent as a three-decimal string, for
            // example 1.23456 becomes "1.235".
            if (null != exchangeRate) {
                json.put(StringDecoder.decode(""), this.roundHalfUpCoin(exchangeRate).toString());
            }

            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), this.nextSeed());
            String log = StringDecoder.decode("");
            String log2 = StringDecoder.decode("");
            String jsonStr = json.toString();
            // The whole inner object is encrypted as one string, so the server sees none of these
            // fields in clear.
            String encryptJson = AESUtils.encrypt(json.toString());
            fullJson.put(StringDecoder.decode(""), encryptJson);
            ((SecurityNetRequest)SecurityNetRequest.requestBuilder(this.mContext).Url(url).Json(fullJson).Success(listener).Fail(errorListener).Method(1).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onErrorResponse(new VolleyError(e)); // the request could not be built (the hidden AES key): answer as failed
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sends an empty JSON body through the plain builder; no encryption and no seed.
     */
    public void getCoinConfigList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            // Build failures are printed only; unlike addCoin, the error listener is not called.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Plain, unencrypted request whose body holds only the platform value.
     */
    public void getCoinConfig(String platform, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), platform);
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Long addCoin form. It adds sourceType, sceneNum, platform, orderId, scene and sourceId to
     * the fields of the short form, then encrypts them the same way.
     */
    public void addCoin(String userId, int amount, Double exchangeRate, String sourceType, Double sceneNum, String orderId, String sourceId, String platform, String scene, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject fullJson = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), amount);
            if (null != exchangeRate) {
                json.put(StringDecoder.decode(""), this.roundHalfUpCoin(exchangeRate).toString());
            }

            json.put(StringDecoder.decode(""), sourceType);
            // sceneNum is sent as a plain double only when non-null. For the String fields below,
            // Android's JSONObject.put removes the key when the value is null, so null arguments
            // are simply absent from the body.
            if (null != sceneNum) {
                json.put(StringDecoder.decode(""), sceneNum.doubleValue());
            }

            json.put(StringDecoder.decode(""), platform);
            json.put(StringDecoder.decode(""), orderId);
            json.put(StringDecoder.decode(""), scene);
            json.put(StringDecoder.decode(""), sourceId);
            json.put(StringDecoder.decode(""), userId);
            // A fresh seed is drawn for each request, after all the other fields are set.
            json.put(StringDecoder.decode(""), this.nextSeed());
            String log = StringDecoder.decode("");
            String log2 = StringDecoder.decode("");
            String jsonStr = json.toString();
            String encryptJson = AESUtils.encrypt(json.toString());
            fullJson.put(StringDecoder.decode(""), encryptJson);
            ((SecurityNetRequest)SecurityNetRequest.requestBuilder(this.mContext).Url(url).Json(fullJson).Success(listener).Fail(errorListener).Method(1).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onErrorResponse(new VolleyError(e)); // the request could not be built (the hidden AES key): answer as failed
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Same encrypted envelope as addCoin, but the body holds amount, the optional rounded rate,
     * platform and a seed; there is no userId.
     */
    public void subtractCoin(String platform, int amount, Double exchangeRate, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject fullJson = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), amount);
            if (null != exchangeRate) {
                json.put(StringDecoder.decode(""), this.roundHalfUpCoin(exchangeRate).toString());
            }

            json.put(StringDecoder.decode(""), platform);
            json.put(StringDecoder.decode(""), this.nextSeed());
            // If encryption throws, the catch below reports a VolleyError to errorListener instead
            // of sending anything.
            String encryptJson = AESUtils.encrypt(json.toString());
            fullJson.put(StringDecoder.decode(""), encryptJson);
            ((SecurityNetRequest)SecurityNetRequest.requestBuilder(this.mContext).Url(url).Json(fullJson).Success(listener).Fail(errorListener).Method(1).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onErrorResponse(new VolleyError(e)); // the request could not be built (the hidden AES key): answer as failed
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Plain, unencrypted request carrying amount and platform; there is no seed.
     */
    public void generateCoin(String platform, int amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), amount);
            json.put(StringDecoder.decode(""), platform);
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            // Build failures are printed only; the error listener is not called here.
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Goes through SecurityNetRequest, but the body holding platform is sent without AES
     * encryption or seed.
     */
    public void getUserCoinInfo(String platform, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), platform);
            ((SecurityNetRequest)SecurityNetRequest.requestBuilder(this.mContext).Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Same body as getUserCoinInfo, but sent through the plain builder.
     */
    public void getUserCoinDetailInfo(String platform, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), platform);
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    /**
     * Rounds to three decimals, half up; 4 is BigDecimal.ROUND_HALF_UP. new BigDecimal(double)
     * takes the exact binary value, so an input that looks like an exact halfway case can round
     * either way.
     */
    public BigDecimal roundHalfUpCoin(double exchangeRate) {
        BigDecimal bigDecimal = new BigDecimal(exchangeRate);
        BigDecimal rounded = bigDecimal.setScale(3, 4);
        for (int i = 0; i < 10; i++) {}
        return rounded;
    }
}
