/*
 * Hosts a StartupView as its whole content and serves as that view's finish callback, so
 * StartupView decides when this screen closes.
 */
package com.quavafen.callshow.module.launch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.callshow.view.StartupView
import unnamed.ActivityUtils2

/**
 * The hot-start splash: when the app comes back to the front after a while, this screen shows
 * the splash ad over it and closes when the ad is done (or failed, or timed out).
 */
class LaunchAdActivity : AppCompatActivity(), StartupView.FinishCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launch ad is turned off, the screen closes before any view is built.
        if (!ActivityUtils2.isLaunchAdEnabled()) {
            finish()
            return
        }
        val startupView = StartupView(this)
        setContentView(startupView)
        // The callback is set before the view starts loading, so even an early finish reaches
        // onFinish.
        startupView.setFinishCallback(this)
        startupView.deferShowAndLoad()
    }

    override fun show() {
    }

    override fun onFinish() {
        // Skips a second finish when the activity is already closing.
        if (!isFinishing) {
            finish()
        }
    }
}
