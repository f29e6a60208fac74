/*
 * Deprecated singleton whose tip methods do nothing; getIns creates one shared instance with
 * double-checked locking and ignores the context it is given.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

@Deprecated()
public class VideoAdFloatController {

    /**
     * volatile so that the double-checked locking in getIns never publishes a partly built
     * instance.
     */
    private volatile static VideoAdFloatController instance;


    /**
     * The context is ignored, so the instance keeps no state.
     */
    private VideoAdFloatController(Context context) {

    }

    public static VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            synchronized (VideoAdFloatController.class) {
                if (instance == null) {
                    instance = new VideoAdFloatController(context);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * The tip text is ignored and nothing is shown.
     */
    public void showTip(String mRewardTip) {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Nothing is hidden, since showTip never shows anything.
     */
    public void hideTip() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
 

}
