package com.quavafen.callmodule.data.model

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The preload worker hands the ad's outcome on to its caller's listener. */
@RunWith(RobolectricTestRunner::class)
class PreloadAdWorkerTest {

    @Test
    fun aFailureWithoutMessageReachesTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        var failed = false
        val worker = PreloadAdWorker(null, SceneAdRequest("preload-position"), AdWorkerParams(), BaseViewHolder(View(app)),
            object : AdEventListener() {
                override fun onAdFailed(msg: String?) {
                    failed = true
                }
            })
        // the ad SDK reports the load failure with no message
        worker.getADListener().onAdFailed(null)
        assertTrue(failed)
    }
}
