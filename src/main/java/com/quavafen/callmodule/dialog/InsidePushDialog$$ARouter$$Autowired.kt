/*
 * Fills InsidePushDialog's style field from an int intent extra. When the extra is absent, the
 * field keeps its current value, which defaults to -1.
 */
package com.quavafen.callmodule.dialog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

/**
 * Fills the @Autowired fields of [InsidePushDialog] from its intent extras.
 */
class `InsidePushDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val `substitute` = target as InsidePushDialog
        // Passing the current style as the default means a missing extra leaves it at -1.
        `substitute`.style = `substitute`.intent.getIntExtra( StringDecoder.decode(""), `substitute`.style)
    }
}
