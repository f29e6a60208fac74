/*
 * Provides one shared gateway from SensorsDataTracker to SensorsDataUploadNetController. There are
 * three entry points: profile set, profile set-once and track events. Each forwards its JSON to a
 * different net controller method along with Volley listeners. No result is returned to the
 * caller, so every upload is fire-and-forget from the tracker's side.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONObject;

class SensorsDataUploader {

    /**
     * Built once from the application context in the constructor and used for every upload.
     */
    private SensorsDataUploadNetController netController;

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile SensorsDataUploader instance;

    private SensorsDataUploader() {
        netController = new SensorsDataUploadNetController(AdCoreManager.getApp());
    }

    /**
     * Double-checked locking: the first check avoids locking once the instance exists, and the
     * second check inside the lock stops two racing threads from both constructing one.
     */
    public static SensorsDataUploader getInstance() {
        if (instance == null) {
            synchronized (SensorsDataUploader.class) {
                if (instance == null) {
                    instance = new SensorsDataUploader();
                }
            }
        }
        SensorsDataUploader uploader = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return uploader;

    }

    /**
     * 用户属性操作
     */
    public void uploadProfileSet(JSONObject jsonObject){
        // Sends the profile payload through uploadData. The listeners do not report success or
        // failure back to SensorsDataTracker.
        netController.uploadData(jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void uploadProfileSetOnce(JSONObject jsonObject){
        // Set-once profile payloads go through uploadFlagged instead of uploadData, which keeps
        // them apart from ordinary profile sets.
        netController.uploadFlagged(jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void uploadTrack(String eventName, JSONObject properties){
        // Track events go through uploadEncrypted with the event name passed separately from the
        // enriched properties built by SensorsDataTracker.
        netController.uploadEncrypted(eventName, properties,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
