/*
 * Static ROM and version tests for the permission repair; isDirectRequestRom is the same test as
 * isTargetRom.
 */
package unnamed;

import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomDetector;

/**
 * ROMs the permission repair treats apart: the ROM whose auto-start guide has its own screens for
 * some versions (351, 354, 356), where the automatic repair's result is checked again.
 */
public final class RomCheck {

    private RomCheck() {
    }

    public static boolean isTargetRom() {
        return RomDetector.isTertiaryRom();
    }

    public static boolean isTargetVersion() {
        // The version code comes from RomVersionInfo for the helper's app context and must exactly
        // match one of three values; for example, 355 returns false.
        int version = RomVersionInfo.getInstance(RomPermissionHelper.getInstance().getAppContext()).getVersionCode();
        return version == 351 || version == 354 || version == 356;
    }

    /** The ROM whose permission screens are opened at once, without the app's explanation first. */
    public static boolean isDirectRequestRom() {
        return isTargetRom();
    }

    /** Storage is asked for at once where it is no longer a runtime prompt of its own (Android 11+). */
    public static boolean isDirectStorageRequestRom() {
        // VERSION_CODES.R is API 30, so API 29 returns false whatever the ROM.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }
}
