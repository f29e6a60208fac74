/*
 * Answers a visibility question from either a server request or the flag cached in AppFlagPrefs,
 * throttled by a timestamp kept in the companion. setOnResultListener asks the server only when
 * more than 15 seconds have passed since the last successful check. On success,
 * LaunchCheckCallback records that time and stores the flag. On failure it reports true and leaves
 * the timestamp alone, so the next call asks the server again.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse
import java.util.Objects

@Route(path = "/toollaunch/provider/ToolLaunchService")
class ToolLaunchServiceImpl : ShowProvider {
    companion object {
        /**
         * Shared by all instances; it starts at 0, so the first call always goes to the server.
         */
        private var lastCheckTime: Long = 0L

        @JvmStatic
        fun saveLastCheckTime(time: Long) {
            lastCheckTime = time
        }
    }

    class LaunchCheckCallback(private val checkTime: Long, private val callback: (Boolean) -> Unit) :
        IResponse<Any?> {
        override fun onSuccess(data: Any?) {
            // data must be a non-null Boolean; anything else makes the cast throw before the time
            // or flag is saved.
            val visible = data as Boolean
            saveLastCheckTime(checkTime)
            AppFlagPrefs.setVisible(visible)
            callback(visible)
        }

        override fun onFailure(code: String, msg: String) {
            callback(true)
            AppFlagPrefs.setVisible(true)
        }
    }

    override fun init(context: Context?) {
    }

    override fun showPrivacyDialog(activity: Context, listener: () -> Unit) {
        // Delegates entirely to reportDeviceInfo, passing the listener through unchanged.
        DeviceReporter.getInstance().reportDeviceInfo(activity, listener)
    }

    override fun setOnResultListener(listener: (Boolean) -> Unit) {
        // Example: with the last check at 100000 ms, a call at 110000 gets the cached flag (10000
        // is not over 15000), while one at 116000 sends a request.
        val now = TimeUtils.getNowMills()
        // Ask the server again only after 15 seconds; otherwise answer with the stored flag
        if (now - lastCheckTime > 15000) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            val reporter = DeviceReporter.getInstance()
            val callback = LaunchCheckCallback(now, listener)
            Objects.requireNonNull(reporter)
            DeviceParams.newRequestWithUrl(DeviceParams.buildUrl(StringDecoder.decode(""))).send(callback)
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
            listener(AppFlagPrefs.isVisible())
        }
    }
}
