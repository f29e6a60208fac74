// Stand-in for the imusic accessibility-permission SDK (no public artifact): opens the settings page
// where the user grants a permission. The SDK's ROM-specific pages are unknown here, so every
// request opens the app's own details page in the system settings.
package com.imusic.ringshow.accessibilitysuper.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionHelper {

    private final Context context;

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    /** Sends the user to the page of {@code permission}; {@code auto} would let the SDK switch it itself. */
    public void request(String permission, boolean auto) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
