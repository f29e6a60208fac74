/*
 * Builds file paths under several roots and holds shared app state: the current theme,
 * pendingWechatTheme, a theme list and a price formatter. Roots are Logger2's log root directory,
 * external storage and the public pictures directory. Builders that go through ensureCacheDir,
 * getBaseDir or their own mkdir calls create their directory before returning. buildStoragePath,
 * getRootDir and buildRootFilePath only join strings. buildAndRecordPath also persists the path it
 * returns through PermissionSettings under uploadKey.
 */
package unnamed

import android.os.Environment
import com.blankj.utilcode.util.PathUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.CopyOnWriteArrayList

object StoragePaths {
    init {
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    private var baseDirPath: String = StringDecoder.decode("")
    private var currentTheme: ThemeData? = null
    private var pendingWechatTheme: ThemeData? = null

    /**
     * Handed out directly by getThemeList, so callers share and mutate this one list;
     * copy-on-write lets them iterate while another thread adds without a
     * ConcurrentModificationException.
     */
    private var themeList = CopyOnWriteArrayList<ThemeData>()
    private var uploadKey: String = StringDecoder.decode("")

    /**
     * HALF_UP rounds exact halves away from zero: with a two-decimal pattern, 1.125 formats as
     * 1.13, where HALF_EVEN would give 1.12.
     */
    private val decimalFormat = DecimalFormat(StringDecoder.decode("")).apply {
        roundingMode = RoundingMode.HALF_UP
    }

    @JvmStatic
    fun getCacheDir(): String {
        // Only the cache directory is created; the extra segment appended after it is not.
        return "${ensureCacheDir()}${File.separator}${StringDecoder.decode("")}"
    }


    fun getBaseDir(): String {
        val dir = "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}"
        File(dir).mkdirs()
        return dir
    }


    fun getStorageFilePath(fileName: String): String {
        val dir = "${Environment.getExternalStorageDirectory()}${File.separator}${StringDecoder.decode("")}"
        val file = File(dir)
        // Levels are made one at a time with mkdir rather than mkdirs, so each step succeeds only
        // if its parent already exists; mkdir's result is never checked.
        if (!file.exists()) {
            file.mkdir()
        }
        val dir1 = StringBuilderHelper.build("", StringBuilder()
            .append(dir)
            .append(File.separator))
        val file1 = File(dir1)
        if (!file1.exists()) {
            file1.mkdir()
        }

        return StringBuilderHelper.build("", StringBuilder()
            .append(dir1)
            .append(File.separator)
            .append(fileName))
    }

    fun getPicturesFilePath(fileName: String): String {
        val dir = "${PathUtils.getExternalPicturesPath()}${File.separator}${StringDecoder.decode("")}"
        val file = File(dir)
        // mkdirs just returns false when the directory already exists, so calling it
        // unconditionally is harmless.
        file.mkdirs()
        // The returned path is absolute and adds a fixed suffix after fileName.
        return "${file.absolutePath}${File.separator}${fileName}${StringDecoder.decode("")}"
    }

    fun getExternalFilePath(fileName: String): String {
        val dir = "${Environment.getExternalStorageDirectory()}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}"
        val file = File(dir)
        // Two nested segments are created in one mkdirs call.
        if (!file.exists()) {
            file.mkdirs()
        }

        return StringBuilderHelper.build("", StringBuilder()
            .append(dir)
            .append(File.separator)
            .append(fileName))
    }

    fun ensureCacheDir(): String{
        val dir = "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}"
        // Called by every cache path builder, so the directory exists before any of those paths is
        // returned.
        File(dir).mkdirs()
        return dir
    }

    @JvmStatic
    fun buildCacheFilePath(fileName: String): String {
        // The prefix segment and suffix are joined straight onto fileName with no separator, so
        // the file sits directly in the cache directory.
        return "${ensureCacheDir()}${File.separator}${StringDecoder.decode("")}${fileName}${StringDecoder.decode("")}"
    }

    fun buildStoragePath(fileName: String): String {
        // Creates no directory; the caller must make sure the parent exists before writing.
        return "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}${fileName}${StringDecoder.decode("")}"
    }

    fun buildAndRecordPath(fileName: String): String {
        val path = "${getBaseDir()}${File.separator}${fileName}${StringDecoder.decode("")}"
        // Each call overwrites the value stored under uploadKey, so only the latest path is kept.
        PermissionSettings.encodeString(uploadKey, path)
        return path
    }

    @JvmStatic
    fun getRootDir(): String {
        return "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}"
    }

    fun getDownloadFilePath(fileName: String): String {
        val dir = "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}"
        val file = File(dir)
        file.mkdirs()
        return "${file.absolutePath}${File.separator}${fileName}${StringDecoder.decode("")}"
    }

    @JvmStatic
    fun buildRootFilePath(fileName: String): String {
        return "${Logger2.getLogRootDir()}${File.separator}${StringDecoder.decode("")}${fileName}${StringDecoder.decode("")}"
    }

    fun buildThemeFilePath(fileName: String): String {
        return "${getBaseDir()}${File.separator}${StringDecoder.decode("")}${fileName}${StringDecoder.decode("")}"
    }

    /**
     * baseDirPath is never reassigned here, so this always returns its initial value.
     */
    fun getBaseDirPath() = baseDirPath

    /**
     * Passing null clears the theme.
     */
    fun setCurrentTheme(theme: ThemeData?) {
        currentTheme = theme
    }

    fun getCurrentTheme() = currentTheme

    fun setPendingWechatTheme(theme: ThemeData?) {
        pendingWechatTheme = theme
    }

    fun getPendingWechatTheme() = pendingWechatTheme

    fun getPriceFormat() = decimalFormat

    fun getThemeList() = themeList
}
