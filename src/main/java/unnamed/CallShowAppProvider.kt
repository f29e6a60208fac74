/*
 * Implements AppCallbacks as an ARouter route that the host can look up by path, and passes two
 * host events on to ad code. Every show-state change sets whether launch ads are allowed. Every
 * resumed activity starts a primary ad load for that activity. isDebug reports a release build,
 * and init needs no setup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build

import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.application.part.ActivityLifecycle
import com.quavafen.callshow.main.ad.MainAdViewModel

@Route(path = "/app/callShowAppProvider")
class CallShowAppProvider : AppCallbacks {
    override fun isDebug(): Boolean {
        for (i in 0 until 10) {
        }
        return false
    }

    override fun onShowStateChanged(show: Boolean) {
        // The flag is passed through unchanged, so hiding the app turns launch ads off.
        ActivityLifecycle.setAllowLaunchAd(show)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        MainAdViewModel.loadPrimaryAd(activity)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun init(context: Context?) {
    }

    override fun getChannel(): String {
        val channel = StringDecoder.decode("")
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return channel
    }
}
