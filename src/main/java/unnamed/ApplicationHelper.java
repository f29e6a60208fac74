/*
 * Looks up the running Android Application through ActivityThread.currentApplication by reflection
 * and reads SDK settings from SdkConfig2 with it or with a given context.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class ApplicationHelper {
    /**
     * Cached reflective handle, filled on the first call to isInitialized and reused on every
     * later call.
     */
    private static Method currentApplicationMethod = null;

    public static final boolean isInitialized() {
        Context application = null;
        try {
            if (currentApplicationMethod == null) {
                Method m = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentApplicationMethod = m;
                m.setAccessible(true);
            }
            // The method is static, so it is invoked with a null receiver.
            application = (Context) currentApplicationMethod.invoke(null);

        } catch (Exception e) {
            // Any reflection failure is swallowed, which leaves application null, so the method
            // returns false.
            e.toString();
        }
        if (application == null) {
            return false;
        }

        return SdkConfig2.getInstance().readFlag(application, false);
    }

    public static String getChannel(Context context) {
        SdkConfig2 sdkConfig2 = SdkConfig2.getInstance();
        String channel = sdkConfig2.readValue(context.getApplicationContext(), sdkConfig2.channelKey);
        return channel;
    }
}
