/*
 * Fills FixToolActivity's autowired fromPath when ARouter injects the activity. inject casts the
 * target, looks up the SerializationService, then reads one string extra from the activity's
 * intent.
 */
package com.quavafen.callmodule.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

class `FixToolActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FixToolActivity
        // With no extras bundle, or no value under the key, fromPath keeps its current value as
        // the default.
        substitute.fromPath = (if (substitute.intent.extras == null) substitute.fromPath else substitute.intent.extras!!
            .getString(StringDecoder.decode(""), substitute.fromPath))!!
    }
}
