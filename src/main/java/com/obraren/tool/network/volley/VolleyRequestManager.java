/*
 * Runs network requests on one Volley queue and reports results through IResponse callbacks. post
 * turns a RequestInfo into a HeaderJsonRequest: it maps the method number, nests the params inside
 * an outer JSON body and passes the headers along. A successful response goes to handleResponse,
 * which picks a list or bean generic type and parses it with fastjson into a ResponseBean. Errors
 * go to dispatchFailure, which maps each Volley error type to a code/message string pair for
 * onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.network.core.BaseTypeResolver;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.core.TypeResolver;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RequestInfo;

public class VolleyRequestManager extends BaseTypeResolver {
    /**
     * Created once from the Application context and shared by every request this manager sends.
     */
    private final RequestQueue requestQueue;
    
    public VolleyRequestManager(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }
    
    /**
     * A null responseAction drops the error silently. The instanceof branches are tested in order
     * and the first match decides the pair, with CommonServerError checked first so that its own
     * code and message are used.
     */
    private <T> void dispatchFailure(IResponse<T> responseAction, VolleyError error) {
        if (responseAction != null) {
            Pair<String, String> errorInfo;
            if (error instanceof CommonServerError) {
                CommonServerError serverError = (CommonServerError) error;
                // The numeric code is turned into text by concatenation, so a code of 401 becomes
                // "401".
                errorInfo = new Pair<>(serverError.getCode() + "", serverError.getMessage());
            }
            else if (error instanceof TimeoutError) {
                errorInfo = new Pair<>(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            else if (error instanceof ParseError) {
                errorInfo = new Pair<>(StringDecoder.decode(""),  StringDecoder.decode(""));
            }
            else if (error instanceof AuthFailureError) {
                errorInfo = new Pair<>(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            else if (error instanceof NetworkError) {
                errorInfo = new Pair<>(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            else if (error instanceof ServerError){
                // Uses the HTTP status code with an empty message, so a 503 response gives ("503",
                // "").
                errorInfo = new Pair<>(error.networkResponse.statusCode + "", "");
            }
            else {
                // Any other VolleyError type reports two empty strings.
                errorInfo = new Pair<>("", "");
            }
            responseAction.onFailure(errorInfo.first, errorInfo.second);
        }
    }
    
    /**
     * Raw-typed entry point used by the error listener in post; it only delegates.
     */
    private void notifyFailure(IResponse responseAction, VolleyError error) {
        dispatchFailure(responseAction, error);
    }
    
    /**
     * 将请求方式转换为Volley的请求方式
     */
    private int toVolleyMethod(int method) {
        // Values 1 to 4 map to GET, POST, PUT and DELETE. Any other value, including 0, is sent as
        // TRACE.
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }
    
    /**
     * Chooses the target type from the response shape. If the field exists and holds a JSONArray,
     * the list type is resolved. A missing field, or any other value in it, uses the bean type.
     * The whole response text is then parsed by fastjson, and only its data part goes to
     * onSuccess.
     */
    public void handleResponse(IResponse responseProcessor, JSONObject response) {
        try {
            Object data;
            boolean isList = false;
            if (response.has(StringDecoder.decode("")) && ( (data = response.get(
                    StringDecoder.decode(""))) != null && data instanceof JSONArray) ) {
                isList = true;
            }
            ParameterizedType type = isList ? resolveListType(responseProcessor) : resolveBeanType(responseProcessor);
            ResponseBean<Object> responseBean = JSON.parseObject(response.toString(), type);
            // With a null processor the response is still parsed, but no callback runs.
            if (responseProcessor != null) {
                responseProcessor.onSuccess(responseBean.data);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            dispatchFailure(responseProcessor, new ParseError());
        }
        catch (org.json.JSONException e) {
            e.printStackTrace();
            dispatchFailure(responseProcessor, new ParseError());
        }
    }

    @Override
    public <T> TypeResolver post(RequestInfo requestInfo, IResponse<T> responseProcessor) {
        RequestQueue queue = requestQueue;
        int method = toVolleyMethod(requestInfo.getMethod());
        String uri = requestInfo.getUrl();
        HashMap<String, Object> params = requestInfo.getParams();
        JSONObject json = new JSONObject();
        // Null params produce an empty inner object. An entry that org.json rejects is printed and
        // skipped while the other keys are still sent.
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The params object is nested under one key of the outer body rather than being sent at
        // the top level.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(""), json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        
        HashMap<String, String> headers = requestInfo.getHeaders();
        Response.Listener<JSONObject> successListener = jsonObject -> handleResponse(responseProcessor, jsonObject);
        Response.ErrorListener errorListener = error -> notifyFailure(responseProcessor, error);
        // HeaderJsonRequest adds the device headers and turns business failures into errors, so
        // successListener only sees responses whose flag is true.
        HeaderJsonRequest jsonRequest = new HeaderJsonRequest(method, uri, requestBody, headers, successListener, errorListener);
        queue.add(jsonRequest);
        // The request runs asynchronously on the queue. Returning this lets calls be chained
        // before any result arrives.
        return this;
    }
}
