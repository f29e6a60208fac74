/*
 * Most public members are thin @JvmStatic aliases over a few shared implementations, so Java
 * reaches them as static methods. Renaming one alias breaks only the callers of that alias. The
 * stateful pieces are a lazily made main-thread Handler and a single worker thread, both used only
 * by the wallpaper setter, plus the multi-process MMKV stores. The one involved routine is
 * readChannelMap, which walks the ZIP end record and the APK Signing Block to find the channel
 * entry.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.DeviceParams
import com.quavafen.callmodule.util.PermissionUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import com.test.rommatch.util.RomDetector

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

import org.json.JSONException
import org.json.JSONObject

/**
 * Grab-bag of small helpers the app calls from Java and Kotlin: density, colours and layouts of the
 * permission guide, the app's mode gates, activity/fragment helpers, coroutine helpers, key-value
 * stores, event tracking and a few device facts.
 *
 * The mode gates follow [AppFlagPrefs]: while the app is in review ([AppFlagPrefs.isVisible]) or
 * the user came from a natural channel ([AppFlagPrefs.getFlagThree]) ads, reward unlocks and the
 * insistent permission flow are off (the same rule as `AdShowHelper.isAdAllowed`).
 */
object ActivityUtils2 {

    /**
     * Log tag for this object, and the fallback tag that log uses when the caller gives none.
     */
    private const val TAG = "ActivityUtils2"

    /** Id of the channel block in the APK Signing Block (channel writer format: a JSON object). */
    private const val APK_CHANNEL_BLOCK_ID = 0x71777777
    private const val APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L // "APK Sig "
    private const val APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L // "Block 42"
    /**
     * ZIP end-of-central-directory signature, read as a little-endian int.
     */
    private const val EOCD_SIGNATURE = 0x06054b50
    /**
     * Size of that record when its comment is empty. The comment may add up to 0xFFFF more bytes,
     * which bounds the tail scanned below.
     */
    private const val EOCD_MIN_SIZE = 22

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Single worker thread, so wallpaper jobs run one at a time in submission order. Like the
     * handler, it is created on first use.
     */
    private val ioExecutor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Application context from the utility library; every helper that takes no context uses it.
     */
    private fun app(): Context = Utils.getApp()

    // ------------------------------------------------------------------ density

    /** dp to px as an Int (Java callers: gravity offsets, animator values). */
    @JvmStatic
    @JvmName("dp")
    fun dpPx(value: Int): Int = DensityUtils.dp2px(value.toFloat())

    /** dp to px as a Float (Kotlin callers draw with it). */
    @JvmStatic
    @JvmName("dpAsFloat")
    fun dp(value: Int): Float = dpPx(value).toFloat()

    /**
     * Float input still passes through DensityUtils' Int result, so the Float returned is always a
     * whole number of pixels.
     */
    @JvmStatic
    fun dpF(value: Float): Float = DensityUtils.dp2px(value).toFloat()

    @JvmStatic
    fun dp2px(value: Int): Int = DensityUtils.dp2px(value.toFloat())

    @JvmStatic
    fun dp2px(value: Float): Float = DensityUtils.dp2px(value).toFloat()

    @JvmStatic
    fun dp2px(context: Context?, value: Int): Int {
        // With no context, the conversion falls back to DensityUtils, so a null context still
        // converts instead of throwing.
        if (context == null) {
            return dp2px(value)
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (value * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * dip2px here and dpToPx below are aliases of dp2px(Context, Int) and give identical results.
     */
    @JvmStatic
    fun dip2px(context: Context?, value: Int): Int = dp2px(context, value)

    @JvmStatic
    fun dpToPx(context: Context?, value: Int): Int = dp2px(context, value)

    // ------------------------------------------------------------------ permission guide (rommatch)

    /** The app theme's accent colour; dark grey when the theme has none. */
    private fun accentColor(): Int {
        val value = TypedValue()
        return try {
            // resolveAttribute follows theme references, and only a value whose type is a colour
            // int is used. Anything else, including a missing attribute or one that resolves to a
            // resource file, gives dark grey.
            if (app().theme.resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) value.data else Color.DKGRAY
        } catch (e: RuntimeException) {
            // A failure of the theme lookup also counts as having no accent colour.
            Color.DKGRAY
        }
    }

    /**
     * Colour of a guide style or theme code: a value that already carries an alpha byte is a colour
     * and is returned as it is; a style code gets the app's accent colour.
     */
    @JvmStatic
    fun toColor(code: Int): Int = if ((code ushr 24) != 0) code else accentColor()

    /** Colour of the highlighted words of a ROM's guide text. */
    @JvmStatic
    fun getHighlightColor(romVersionCode: Int): Int = toColor(romVersionCode)

    /** Track colour of the guide's switch: the highlight colour when on, light grey when off. */
    @JvmStatic
    fun getSwitchColor(romVersionCode: Int, checked: Boolean): Int =
        if (checked) getHighlightColor(romVersionCode) else Color.LTGRAY

    /** The style's colour as "#RRGGBB" for the progress text's HTML. */
    @JvmStatic
    fun getStyleColor(style: Int): String = String.format("#%06X", 0xFFFFFF and toColor(style))

    /**
     * A colour the code gives as text ("#RRGGBB" or a colour name); a hidden (empty) or unknown
     * one is light grey, where [Color.parseColor] would throw.
     */
    @JvmStatic
    fun parseColor(color: String?): Int = try {
        // A malformed string and a null string both fail with RuntimeExceptions, so the single
        // catch covers every bad input.
        Color.parseColor(color)
    } catch (e: RuntimeException) {
        Color.LTGRAY
    }

    /** Image of the guide finger: `ic_guide_finger`. */
    @JvmStatic
    fun getFingerResId(romVersionCode: Int): Int = com.drearyandroid.server.ctsbiogr.R.drawable.ic_guide_finger

    /** Layout of the progress page of the permission repair: `fragment_permission_process`. */
    @JvmStatic
    fun getProgressLayoutId(style: Int): Int {
        val context = app()
        // Looked up by name at run time in the app's own package; a missing layout yields 0 rather
        // than an exception.
        return context.resources.getIdentifier("fragment_permission_process", "layout", context.packageName)
    }

    /** Name of the phone's ROM as the guide texts show it. */
    @JvmStatic
    fun getRomLabel(romVersionCode: Int): String = RomDetector.getRomName() ?: ""

    /** Statistics code of a permission: its id (0, no permission, is not tracked). */
    @JvmStatic
    fun getStatCode(permissionId: Int): Int = permissionId

    // ------------------------------------------------------------------ mode gates

    /** Commercial mode: neither in review nor a natural-channel user. */
    private fun isCommercialMode(): Boolean = !AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()

    /**
     * isAllowed through isPermissionFlowEnabled all return the same commercial-mode test,
     * evaluated on every call, so a flag change takes effect at once.
     */
    @JvmStatic
    fun isAllowed(): Boolean = isCommercialMode()

    @JvmStatic
    fun canShowAd(): Boolean = isCommercialMode()

    @JvmStatic
    fun isAdAllowed(): Boolean = isCommercialMode()

    @JvmStatic
    fun isAdEnabled(): Boolean = isCommercialMode()

    @JvmStatic
    fun isLaunchAdEnabled(): Boolean = isCommercialMode()

    @JvmStatic
    fun isPayFeatureEnabled(): Boolean = isCommercialMode()

    /** Whether a refused permission may be asked for again (the insistent permission flow). */
    @JvmStatic
    fun canRequestPermission(): Boolean = isCommercialMode()

    @JvmStatic
    fun isUseSpecialFlow(): Boolean = isCommercialMode()

    @JvmStatic
    fun isPermissionFlowEnabled(): Boolean = isCommercialMode()

    // Switches that nothing in the app sets: their plain values.

    @JvmStatic
    fun isStrictMode(): Boolean = false

    @JvmStatic
    fun isExtendedMode(): Boolean = false

    @JvmStatic
    fun isSpecialDevice(): Boolean = false

    @JvmStatic
    fun isPermissionDenied(): Boolean = false

    @JvmStatic
    fun isNeverAskCheckDisabled(): Boolean = false

    @JvmStatic
    fun isStorageRequestSkipped(): Boolean = false

    @JvmStatic
    fun isLaunchCompleted(): Boolean = false

    @JvmStatic
    fun isPkgCheckSkipped(): Boolean = false

    @JvmStatic
    fun shouldSkipSimState(): Boolean = false

    @JvmStatic
    fun shouldSkipPkgList(): Boolean = false

    @JvmStatic
    fun keepsDefaultTabStyle(): Boolean = false

    @JvmStatic
    fun useAltColors(): Boolean = false

    @JvmStatic
    fun isActive(): Boolean = false

    @JvmStatic
    fun isLocked(): Boolean = false

    @JvmStatic
    fun isRingingShown(): Boolean = false

    @JvmStatic
    fun shouldShowExtraEntry(): Boolean = false

    /**
     * isReady is the only fixed switch that returns true.
     */
    @JvmStatic
    fun isReady(): Boolean = true

    // ------------------------------------------------------------------ device and app state

    @JvmStatic
    fun isForeground(): Boolean = AppUtils.isAppForeground()

    @JvmStatic
    fun isLowEndDevice(): Boolean {
        val manager = app().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager counts as not low-RAM.
        return manager?.isLowRamDevice ?: false
    }

    @JvmStatic
    fun isFoldScreen(): Boolean {
        // The hinge-angle sensor feature exists from API 30, so earlier devices are reported as
        // not foldable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        return app().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
    }

    /** Whether this process started after the app's first launch (the first launch time is kept by the SDK). */
    @JvmStatic
    fun isAfterFirstLaunch(): Boolean {
        // Process.getStartElapsedRealtime exists from API 24, so older systems answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }
        // Converts the process start to wall-clock time by subtracting the process's elapsed
        // uptime from now. A process started 5 s ago at wall time T gives T - 5000. A first launch
        // recorded before that means this process is a later one.
        val processStart = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime())
        return com.xm.ark.base.utils.device.AppUtils.getAppFirstLaunchTime(app()) < processStart
    }

    /** Whether the set-show permissions (the app's custom permission group) are all granted. */
    @JvmStatic
    fun isPermissionGranted(): Boolean =
        PermissionUtils.hasAllPermissions(PermissionUtils.getCustomPermissions(), app())

    @JvmStatic
    fun getOverlayWindowType(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves older
        // systems.
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams.TYPE_PHONE
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // navigation_bar_height is a platform dimension, and a system without it gives 0. It is
        // the configured height, whether or not a bar is currently shown.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Integer division truncates, so 1999 ms is 1 s.
     */
    @JvmStatic
    fun toSeconds(millis: Long): Long = millis / 1000

    /**
     * Throws a NullPointerException without a message on null; otherwise returns the value typed
     * as non-null.
     */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T {
        if (value == null) {
            throw NullPointerException()
        }
        return value
    }

    // ------------------------------------------------------------------ activities

    /** The fragment's activity while it is attached and not finishing, else null. */
    @JvmStatic
    fun getActivityOrNull(fragment: Fragment?): FragmentActivity? {
        val activity = fragment?.activity ?: return null
        // An activity that is finishing or destroyed counts as gone, so callers don't show UI on a
        // dying screen.
        if (!fragment.isAdded || activity.isFinishing || activity.isDestroyed) {
            return null
        }
        return activity
    }

    /**
     * getSafeActivity and attachedActivity are aliases of getActivityOrNull.
     */
    @JvmStatic
    fun getSafeActivity(fragment: Fragment?): FragmentActivity? = getActivityOrNull(fragment)

    @JvmStatic
    fun attachedActivity(fragment: Fragment?): FragmentActivity? = getActivityOrNull(fragment)

    /**
     * Unwraps ContextWrapper layers recursively until it meets an Activity. A fragment gives its
     * activity, which is null while the fragment is detached.
     */
    private fun activityOf(target: Any?): Activity? = when (target) {
        is Activity -> target
        is Fragment -> target.activity
        is ContextWrapper -> activityOf(target.baseContext)
        else -> null
    }

    /** Finishes the activity of an activity, fragment or activity context; other targets are ignored. */
    @JvmStatic
    fun finishActivity(target: Any?) {
        val activity = activityOf(target) ?: return
        // An activity that is already finishing is left alone, so calling twice finishes it once.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    /** Opens the app's system settings page (to grant a refused permission by hand). */
    @JvmStatic
    fun toSettings(target: Any?) {
        // Without an activity target, the application context opens the page.
        val context: Context = activityOf(target) ?: app()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Starting an activity from a non-activity context needs NEW_TASK, or the system throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            // A missing settings screen or a refused start is logged instead of crashing the
            // caller.
            Log.w(TAG, "no settings page", e)
        }
    }

    /** Draws the activity under a transparent status bar, with dark or light status bar icons. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Same window steps as StatusBarUtil.translateDialog, except that the icon colour goes
        // through StatusBarIconUtil.
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        StatusBarIconUtil.setStatusBarDarkIcon(activity, darkIcons)
    }

    /**
     * Alias of setTransparentStatusBar.
     */
    @JvmStatic
    fun initStatusBar(activity: Activity, darkIcons: Boolean) = setTransparentStatusBar(activity, darkIcons)

    /**
     * Sets the image file as the static wallpaper on [which] screens (WallpaperManager flags:
     * 1 home, 2 lock) off the main thread, then runs [onDone] on the main thread.
     */
    @JvmStatic
    fun setPictureWallpaper(path: String, which: Int, onDone: () -> Unit) {
        val context = app()
        // Decoding and setting run on the worker thread, so a large image never blocks the caller.
        ioExecutor.execute {
            try {
                // decodeFile returns null for a missing or undecodable file, which ends the job
                // without calling onDone.
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap == null) {
                    Log.w(TAG, "no image at $path")
                    return@execute
                }
                val manager = WallpaperManager.getInstance(context)
                // The which flags exist from API 24; older systems set the home wallpaper and
                // ignore which.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.setBitmap(bitmap, null, true, which)
                } else {
                    manager.setBitmap(bitmap)
                }
                // onDone runs only after success; failures are only logged, so callers never hear
                // of them.
                mainHandler.post { onDone() }
            } catch (e: IOException) {
                Log.w(TAG, "wallpaper not set", e)
            } catch (e: SecurityException) {
                Log.w(TAG, "wallpaper not set", e)
            }
        }
    }

    // ------------------------------------------------------------------ coroutines

    @JvmStatic
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    /**
     * delay, delayMillis and waitMillis all suspend through the kotlinx delay; waitMillis widens
     * its Int first.
     */
    @JvmStatic
    suspend fun delayMillis(millis: Long) = kotlinx.coroutines.delay(millis)

    @JvmStatic
    suspend fun waitMillis(millis: Int) = kotlinx.coroutines.delay(millis.toLong())

    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other children.
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

    /**
     * MainScope is also supervised and runs on the main dispatcher.
     */
    @JvmStatic
    fun createMainScope(): CoroutineScope = MainScope()

    // ------------------------------------------------------------------ requests and stores

    /** A request of the app's network layer to [url] (built by `DeviceParams.buildUrl`) carrying [params]. */
    @JvmStatic
    fun <T> createRequest(url: String, params: Map<String, *>): RequestBuilder {
        // Each map entry becomes one request parameter, in the map's iteration order.
        val request = DeviceParams.newRequestWithKey(url)
        for ((key, value) in params) {
            request.addParam(key, value)
        }
        return request
    }

    /** The fields of a request bean as request parameters. */
    @JvmStatic
    fun buildMap(item: Any?): Map<String, Any?> {
        if (item == null) {
            return emptyMap()
        }
        // fastjson turns a bean into a JSON object, which is a Map. Anything else, such as a list
        // or a primitive, yields an empty map.
        val json = JSON.toJSON(item) as? Map<*, *> ?: return emptyMap()
        // LinkedHashMap keeps the key order fastjson produced, and every key is turned into a
        // string.
        val map = LinkedHashMap<String, Any?>()
        for ((key, value) in json) {
            map[key.toString()] = value
        }
        return map
    }

    /**
     * MULTI_PROCESS_MODE lets several processes share the store with the same id.
     */
    @JvmStatic
    fun getMmkv(id: String): MMKV = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE)

    /**
     * getStore and getKv are aliases of getMmkv.
     */
    @JvmStatic
    fun getStore(id: String): MMKV = getMmkv(id)

    @JvmStatic
    fun getKv(id: String): MMKV = getMmkv(id)

    /**
     * The channel information written into the APK's signing block (a JSON object with a
     * "channel" entry and extras), or null when the APK carries none.
     */
    @JvmStatic
    fun readChannelMap(apk: File): MutableMap<String, String>? {
        // Read errors and an APK without the block both give null, and so does a payload that
        // doesn't parse as a JSON object.
        val payload = try {
            readSigningBlockValue(apk, APK_CHANNEL_BLOCK_ID)
        } catch (e: IOException) {
            null
        } ?: return null
        return try {
            val json = JSONObject(String(payload, Charsets.UTF_8))
            val map = HashMap<String, String>()
            for (key in json.keys()) {
                map[key] = json.getString(key)
            }
            map
        } catch (e: JSONException) {
            null
        }
    }

    /** The value of one id-value pair of the APK Signing Block, or null. */
    private fun readSigningBlockValue(apk: File, id: Int): ByteArray? {
        // use closes the file on every return path.
        RandomAccessFile(apk, "r").use { file ->
            val length = file.length()
            if (length < EOCD_MIN_SIZE) {
                return null
            }
            // End of central directory: the last record whose comment runs to the end of the file
            val tailSize = minOf(length, (EOCD_MIN_SIZE + 0xFFFF).toLong()).toInt()
            // The record is 22 bytes plus a comment of at most 0xFFFF bytes, so the last 65557
            // bytes must hold it, or the whole file when it is shorter.
            val tail = ByteArray(tailSize)
            file.seek(length - tailSize)
            file.readFully(tail)
            val tailBuffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
            var eocd = -1
            // The scan runs backwards from the last possible start. A match needs the signature
            // and a comment length that reaches exactly to the file end. At offset i the comment
            // spans tailSize - 22 - i bytes, so a record without a comment sits at i = tailSize -
            // 22. This rejects signature bytes that happen to occur inside a comment.
            for (i in tailSize - EOCD_MIN_SIZE downTo 0) {
                if (tailBuffer.getInt(i) == EOCD_SIGNATURE &&
                    (tailBuffer.getShort(i + 20).toInt() and 0xFFFF) == tailSize - EOCD_MIN_SIZE - i
                ) {
                    eocd = i
                    break
                }
            }
            if (eocd < 0) {
                return null
            }
            // Offset 16 of the record holds the start of the central directory as an unsigned
            // 32-bit value, hence the mask.
            val centralDirOffset = tailBuffer.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
            // Below 32 there is no room for the 24-byte footer plus the block's leading 8-byte
            // size field.
            if (centralDirOffset < 32) {
                return null
            }
            // Footer of the signing block: its size and the magic, just before the central directory
            val footer = ByteArray(24)
            // The 24 bytes before the central directory hold the block size (8 bytes) followed by
            // the two 8-byte halves of the magic.
            file.seek(centralDirOffset - 24)
            file.readFully(footer)
            val footerBuffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN)
            if (footerBuffer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footerBuffer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null
            }
            val blockSize = footerBuffer.getLong(0)
            // The size counts everything after the block's leading 8-byte size field, so that
            // field lies at centralDirOffset - blockSize - 8. The block must therefore fit before
            // the central directory, and its size must stay within Int range for the array.
            if (blockSize < 24 || blockSize > Int.MAX_VALUE - 8 || blockSize + 8 > centralDirOffset) {
                return null
            }
            // The pairs begin at centralDirOffset - blockSize and run blockSize - 24 bytes, up to
            // the footer.
            val pairs = ByteArray((blockSize - 24).toInt())
            file.seek(centralDirOffset - blockSize)
            file.readFully(pairs)
            val pairBuffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
            // Each pair is an 8-byte length followed by a 4-byte id and length - 4 value bytes, so
            // 12 bytes is the smallest pair header.
            while (pairBuffer.remaining() >= 12) {
                val pairLength = pairBuffer.long
                // A length shorter than the id, or longer than what remains, marks a malformed
                // block, and the whole search then gives null.
                if (pairLength < 4 || pairLength > pairBuffer.remaining()) {
                    return null
                }
                val pairId = pairBuffer.int
                val value = ByteArray((pairLength - 4).toInt())
                pairBuffer.get(value)
                // The first pair with the id wins, and an APK with no such pair falls through to
                // null.
                if (pairId == id) {
                    return value
                }
            }
            return null
        }
    }

    // ------------------------------------------------------------------ tracking

    /**
     * Sends an event to the statistics SDK (what `SensorsStatistics.track2` does); event names are
     * hidden strings, an empty one is only logged.
     */
    private fun send(event: String?, properties: JSONObject?, detail: String) {
        Log.d(TAG, "event $event $detail ${properties ?: ""}")
        if (event.isNullOrEmpty()) {
            return
        }
        // The detail string goes only to the log; the statistics SDK receives just the event name
        // and its properties.
        SensorsDataAPI.sharedInstance().track(event, properties)
    }

    /**
     * track, the label variants and reportEvent pass no properties, so their labels reach only the
     * log.
     */
    @JvmStatic
    fun track(event: String?, label: String?) = send(event, null, "label=$label")

    /**
     * Only this overload passes properties on to the SDK.
     */
    @JvmStatic
    fun trackEvent(event: String?, properties: JSONObject?) = send(event, properties, "")

    @JvmStatic
    fun trackEvent(event: String?, label: String?) = send(event, null, "label=$label")

    @JvmStatic
    fun trackEvent(event: String?, label: String?, extra: String?) = send(event, null, "label=$label extra=$extra")

    @JvmStatic
    fun trackClick(event: String?, element: String?, extra: String?) =
        send(event, null, "click=$element extra=$extra")

    @JvmStatic
    fun trackDialogEvent(event: String?, action: Int, title: String?) =
        send(event, null, "action=$action title=$title")

    @JvmStatic
    fun trackPermissionResult(event: String?, statCode: Int, granted: Boolean) =
        send(event, null, "permission=$statCode granted=$granted")

    @JvmStatic
    fun reportEvent(event: String?, label: String?) = send(event, null, "label=$label")

    @JvmStatic
    fun log(tag: String?, message: String?) {
        // An empty or null tag falls back to TAG, and a null message is logged as empty.
        Log.d(if (tag.isNullOrEmpty()) TAG else tag, message ?: "")
    }

    // Privacy dialogs (dialog type: 1 agreement, 3 version change, 5 back-press authorize; button or link index)

    @JvmStatic
    fun trackShow(dialogType: Int) = log(TAG, "privacy dialog $dialogType shown")

    /**
     * Unlike the three-string trackClick, this overload and the other privacy-dialog helpers only
     * write debug log lines; nothing reaches the statistics SDK.
     */
    @JvmStatic
    fun trackClick(dialogType: Int, button: Int) = log(TAG, "privacy dialog $dialogType button $button")

    @JvmStatic
    fun recordDialogShow(dialogType: Int) = log(TAG, "privacy dialog $dialogType shown")

    @JvmStatic
    fun recordButtonClick(dialogType: Int, button: Int) = log(TAG, "privacy dialog $dialogType button $button")

    @JvmStatic
    fun recordPolicyClick(dialogType: Int, link: Int) = log(TAG, "privacy dialog $dialogType link $link")

    /**
     * Only the activity's class name is logged, and a null activity logs as null.
     */
    @JvmStatic
    fun trackPrivacyClick(activity: Activity?, link: Int) =
        log(TAG, "privacy link $link on ${activity?.javaClass?.simpleName}")

    /** Result of one ad source's load (code 200 loaded, else the failure code and message). */
    @JvmStatic
    fun reportLoadResult(sessionId: String?, positionId: String?, sourceType: String?, code: Int, message: String?) =
        log(TAG, "ad load $sessionId $positionId $sourceType $code $message")
}
