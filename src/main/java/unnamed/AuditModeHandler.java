/*
 * Chooses between two server paths for each content request, depending on whether the app is in
 * review mode. Every getter re-reads the two stored flags through isAuditMode, so a change to
 * either flag takes effect on the next call.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;

/**
 * Paths of the content lists that change while the app is in review: when the server has marked
 * the app visible for review ({@link AppFlagPrefs#isVisible()}) or the user came from a natural
 * channel ({@link AppFlagPrefs#getFlagThree()}), the review paths are asked instead of the normal
 * ones (the same rule as {@link WallpaperRequests#requestWallpaperList}). The SDK's parameters hold
 * one for the review flag ({@code AuditModeHandler<Boolean>}).
 */
public class AuditModeHandler<T> {

    /**
     * Review mode is on when either AppFlagPrefs flag is set. The normal path is used only when
     * both flags are false.
     */
    private static boolean isAuditMode() {
        return AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree();
    }

    /** Path of the wallpaper category list. */
    public static String getUrlKey() {
        return isAuditMode() ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    /** Path of one wallpaper's detail. */
    public static String getDetailPath() {
        return isAuditMode() ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    /** Path of the theme category list. */
    public static String getAuditUrl() {
        return isAuditMode() ? StringDecoder.decode("") : StringDecoder.decode("");
    }
}
