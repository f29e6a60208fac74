/*
 * Handles a launch request given as a JSON string. It first reads jump info to store a token and a
 * referrer and possibly to open the main activity. It then offers the raw string to a reflectively
 * resolved primary method, then to the fallback only if that did not return true, and finally to
 * LaunchChain if neither did. Exceptions at each stage are swallowed, so later stages still run.
 * Two helpers copy selected values into an Intent's extras.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.statistics.AdStatsReporter;

import java.lang.reflect.Method;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;

/**
 * 跳转相关处理类
 */
public class LaunchHelper {

    /**
     * Both methods are resolved once in the static block and stay null if the class or method
     * lookup fails; handleLaunch then skips them.
     */
    private static Method primaryMethod;
    private static Method fallbackMethod;
    
    static {
        // Each lookup has its own try block, so a failure on the primary leaves the fallback
        // lookup unaffected. The method must take (Context, String), and since handleLaunch
        // invokes it with a null receiver it must be static and return a boolean.
        try {
            Class<?> receiverClass = Class.forName(StringDecoder.decode(""));
            
            Method primaryMethod1 = receiverClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
            primaryMethod = primaryMethod1;
            
        } catch (Exception e) {
            // ignore
        }

        try {
            Class<?> receiverClass = Class.forName(StringDecoder.decode(""));
            
            Method fallbackMethod1 = receiverClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
            fallbackMethod = fallbackMethod1;
            
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 把json中的一个值放入intent的extra
     */
    public static void putJsonExtra(Intent intent, JSONObject param) {
        // optString returns an empty string for a missing key, so the extra is always put,
        // possibly empty.
        String originUrl = param.optString(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), originUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * aid & source
     */
    public static void putOptionalExtras(Intent intent, String aid, String source) {
        // With an empty or null aid nothing is added, even when source is present; source is
        // attached only alongside an aid.
        if (TextUtils.isEmpty(aid)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        } else {
            intent.putExtra(StringDecoder.decode(""), aid);
            if (!TextUtils.isEmpty(source)) {
                intent.putExtra(StringDecoder.decode(""), source);
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

    }


    public static void handleLaunch(Context context, String jumpinfo_key_url) {
        // Only a reflective handler returning true sets this. The JSON stage never does, so
        // LaunchChain can still run after the main activity opens.
        boolean handled = false;
        try {
            // A parse failure skips the whole jump-info stage, but the raw string still reaches
            // the later handlers.
            JSONObject temp = new JSONObject(jumpinfo_key_url);
            JSONObject jumpInfo = temp.optJSONObject(StringDecoder.decode(""));
            if (jumpInfo != null) {
                String token = jumpInfo.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(token)) {
                    AdCoreManager.setExtraParam(token);
                }

                String referrerPckgName = jumpInfo.optString(StringDecoder.decode(""));
                // The referrer is recorded even when empty, because optString returns an empty
                // string for a missing key.
                AdStatsReporter.setPendingReferrer(referrerPckgName);

                // Defaults to false. When true, the activity opens only if the scene params and
                // their main activity class are both set. FLAG_ACTIVITY_NEW_TASK lets a
                // non-Activity context start it.
                boolean mainShow = jumpInfo.optBoolean(StringDecoder.decode(""), false);
                if (mainShow) {
                    if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, AdCoreManager.getSceneParams().getMainActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }

            }

        } catch (Exception e) {
        }


        try {
            if (primaryMethod != null) {
                Method method = primaryMethod;
                // The cast unboxes the result, so a null or non-Boolean return throws, is
                // swallowed, and leaves handled false.
                handled = (boolean) method.invoke(null, context, jumpinfo_key_url);
            }
        } catch (Exception e) {
        }

        if (!handled) {
            try {
                if (fallbackMethod != null) {
                    Method method = fallbackMethod;
                    handled = (boolean) method.invoke(null, context, jumpinfo_key_url);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        if (!handled) {
            // LaunchChain's boolean result is not used here.
            LaunchChain.launch(context, jumpinfo_key_url);
        }
    }
}
