/*
 * Static holder for the Application so code without a context can reach one; init must run before
 * getContext, which otherwise throws IllegalStateException.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;

public class BaseApplicationProxy {
    /**
     * Set by init; a later init call replaces it.
     */
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Context getContext() {
        Application application = sApplication;
        if (application == null) {
            IllegalStateException illegalStateException = new IllegalStateException(StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            throw illegalStateException;
        }
        // Returns the application context rather than the Application object itself.
        Context applicationContext = application.getApplicationContext();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return applicationContext;
    }
}
