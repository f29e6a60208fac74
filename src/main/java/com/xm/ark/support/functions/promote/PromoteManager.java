/*
 * Resolves a promotion ID to a link and hands the result to an IPromoteCallback. The first lookup
 * for an ID goes to the server through PromoteNetController, and the answer is stored in an
 * in-memory map that serves every later call for that ID. jumpLink builds on getLink: a usable
 * link is wrapped between two decoded strings and passed to LaunchHelper, and any failure shows a
 * short toast. getInstance returns a shared instance, although the constructor is also public.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {
    private static volatile PromoteManager instance;
    private PromoteNetController netController;
    /**
     * Keyed by promotion ID. A stored link that is empty or equals the rejected constant is still
     * served from here, so that ID keeps failing without another request.
     */
    private Map<Integer, String> linkCache = new HashMap<>();

    private Context appContext;

    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call builds the instance, and later calls get it back
     * whatever context they pass.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Null, empty and one decoded constant all count as failure, so a callback only receives
     * success together with a usable string.
     */
    private void deliverLink(String link, IPromoteCallback callback) {
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }
    }

    public void getLink(final int promoteId, final IPromoteCallback callback) {
        // IDs of 0 or below are answered at once with (false, null) and never reach the network or
        // the cache.
        if (promoteId <= 0) {
            callback.getLinkResult(false, null);

            return;
        }

        if (linkCache.containsKey(promoteId)) {
            String link = linkCache.get(promoteId);
            deliverLink(link, callback);
        } else {
            netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // optString yields an empty string when the field is missing, and that empty
                    // value is cached and reported as failure.
                    String link = jsonObject.optString(StringDecoder.decode(""));
                    linkCache.put(promoteId, link);
                    deliverLink(link, callback);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors are not cached, so the next call for the same ID sends a new
                    // request.
                    callback.getLinkResult(false, null);
                }
            });
        }
    }

    public void jumpLink(int promoteId) {
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success, String link) {
                if (success) {
                    LaunchHelper.handleLaunch(appContext, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
