/*
 * Copies two boolean intent extras into a NewUserSettingActivity, keeping each field's current
 * value when its extra is absent.
 */
package com.quavafen.callmodule.guide.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

class `NewUserSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unchecked, so any other target type throws ClassCastException before any
        // field is set.
        val substitute = `object` as NewUserSettingActivity
        substitute.isFirstTime = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.isFirstTime)
        substitute.fromGuide = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.fromGuide)
    }
}
