/*
 * Lazily creates one process-wide controller that turns three sign-in network calls into EventBus
 * events. Each public method asks SignDialogNetController to send a request. A successful JSON
 * reply is parsed with fastjson into a bean and posted, and an error posts a failure event. The
 * two first methods post code 0 before the request, then 1 with the bean on success or 2 on error.
 * The award call posts no start event and uses 2 for data and 3 for no award or error.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed
     * controller.
     */
    private static volatile SignInDialogController instance;
    private Context appContext;
    private final SignDialogNetController netController;

    private SignInDialogController(Context context) {
        // Keeping the application context avoids holding an Activity for the life of the
        // singleton.
        this.appContext = context.getApplicationContext();
        this.netController = new SignDialogNetController(appContext);
    }

    /**
     * Only the context from the first successful call is used; contexts passed later are ignored.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                try {
                    // The second check inside the lock stops two threads that both passed the
                    // outer check from building two controllers.
                    if (instance == null) {
                        instance = new SignInDialogController(context);
                    }
                } catch (Throwable e) {
                    if ((64L << 20) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // Construction errors are rethrown with instance still null, so a later call
                    // can try again.
                    throw e;
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    public void hasShowCloseAd(int userId) {
        // Code 0 is posted before the request is sent, so subscribers receive it even if the
        // request fails before sending and no further event follows.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.requestSignDetail(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is reserialized to text and parsed into SignInShowAdBean, which is
                // posted with code 1.
                SignInShowAdBean showAdBean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus.getDefault().post(new SignInShowAdEvent(1, showAdBean));
                if ((64L << 20) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, code 2 is posted without a bean.
                EventBus.getDefault().post(new SignInShowAdEvent(2));
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if ((64L << 20) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Follows the same 0, then 1 or 2, sequence as hasShowCloseAd, using SignInDataEvent and
     * SignInDoubleBean via requestSignStatus.
     */
    public void postDouble() {
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.requestSignStatus(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInDoubleBean doubleBean = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus.getDefault().post(new SignInDataEvent(1, doubleBean));
                if ((64L << 20) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * No start event is posted here, unlike the other two methods.
     */
    public void postJddSignInThreeTimesAward() {
        netController.requestJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean jddAwardBean = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // A missing bean or a zero coin count is treated like a failure: a coinCount of 0
                // posts 3, while a coinCount of 5 posts 2 with the bean.
                if (jddAwardBean == null || jddAwardBean.getCoinCount() == 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, jddAwardBean));
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors also post 3, so subscribers cannot tell "no award" apart from a failed
                // request.
                EventBus.getDefault().post(new SignInJddDataEvent(3));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (64L << 20 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
