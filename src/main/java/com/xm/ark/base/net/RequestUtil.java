/*
 * Sends JSON requests through a BaseNetController's request builder and reports the outcome as an
 * OptionalValue of the caller's model type. The body is a new JSONObject that an optional filler
 * writes into, and the URL comes from the controller's getUrl. A successful response is parsed
 * with Gson into the model class and marked successful. A server error that carries a code becomes
 * a fresh model with that code, marked unsuccessful. Any other failure, and any parse or
 * instantiation failure, yields an empty OptionalValue.
 */
package com.xm.ark.base.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;

/**
 * 请求工具类
 */
public class RequestUtil {


    /**
     * 创建请求参数
     */
    private static JSONObject creatParameter(@Nullable ResultConsumer<JSONObject> paramFiller) {
        // A null filler gives an empty body; if the filler throws, the error is printed and
        // whatever it had already written is still sent.
        JSONObject parameter = new JSONObject();
        if (paramFiller == null) {
            return parameter;
        }

        try {
            paramFiller.accept(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameter;
    }

    /**
     * 发送http请求
     *
     * @param controller  发送请求的调用者模块
     * @param tag         请求的标识
     * @param method      post 或者get
     * @param url         检验body需要的path
     * @param clazz       解析得到的java对象
     * @param paramFiller json输入参数写入辅助类
     * @param callback    回调给调用者
     */
    public static <T extends BaseModel> void request(BaseNetController controller, Object tag, int method,
                                                     String url, final Class<T> clazz, @Nullable ResultConsumer<JSONObject>
                                                             paramFiller, @NonNull final ResultConsumer<OptionalValue<T>> callback) {
        // The chain sets URL, body, both listeners and method, then build().request() sends the
        // request.
        controller.requestBuilder()
                .Url(controller.getUrl(url))
                .Json(creatParameter(paramFiller))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsing the response text lets Gson map fields by the model class; a
                            // shape mismatch throws and is turned into an empty result.
                            final Gson gson = new GsonBuilder().create();
                            BaseModel model = gson.fromJson(response.toString(), clazz);
                            model.setSuccess(true);
                            callback.accept(OptionalValue.of(clazz.cast(model)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(OptionalValue.empty());
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only this error type carries an error code to report; every other
                        // VolleyError, such as a timeout, goes straight to the empty result.
                        if (error instanceof QuavafenServerError) {
                            QuavafenServerError serverError = (QuavafenServerError) error;
                            try {
                                // Needs an accessible no-argument constructor on clazz; if
                                // reflection fails, control falls through to the empty result
                                // below.
                                BaseModel responseModel = clazz.newInstance();
                                responseModel.setCode(serverError.getErrorCode());
                                responseModel.setSuccess(false);
                                callback.accept(OptionalValue.of(clazz.cast(responseModel)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        callback.accept(OptionalValue.empty());
                    }
                })
                .Method(method)
                .build()
                .request();
    }

    public static <T> void post(Object tag, String path, Class<T> clazz,
                                ResultConsumer<JSONObject> paramFiller, final ResultConsumer<OptionalValue<T>> callback) {

    }
}
