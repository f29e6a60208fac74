/*
 * Fills the seven launch parameters of a FakeWebThemeDetailActivity from its intent, each read
 * under a decoded key. The long and int fields use getLongExtra and getIntExtra with the field's
 * current value as the default. The string fields read through intent.extras, and the trailing
 * elvis keeps the declared value when the intent carries no extras bundle at all.
 */
package com.quavafen.callmodule.fakepage.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

/**
 * Fills the @Autowired fields of [FakeWebThemeDetailActivity] from its launching intent.
 */
class `FakeWebThemeDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null



    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FakeWebThemeDetailActivity
        substitute.themeId = substitute.intent.getLongExtra(StringDecoder.decode(""),
            substitute.themeId)
        substitute.themeTitle = substitute.intent.extras
            ?.getString(StringDecoder.decode(""), substitute.themeTitle) ?: substitute.themeTitle
        substitute.videoUrl = substitute.intent.extras
            ?.getString(StringDecoder.decode(""), substitute.videoUrl) ?: substitute.videoUrl
        substitute.coverUrl = substitute.intent.extras
            ?.getString(StringDecoder.decode(""), substitute.coverUrl) ?: substitute.coverUrl
        substitute.detailSource = substitute.intent.extras
            ?.getString(StringDecoder.decode(""), substitute.detailSource) ?: substitute.detailSource

        // offsetX and offsetY keep 264 and 52 when the intent does not carry them.
        substitute.offsetX = substitute.intent.getIntExtra(StringDecoder.decode(""),
            substitute.offsetX)

        substitute.offsetY = substitute.intent.getIntExtra(StringDecoder.decode(""),
            substitute.offsetY)
    }
}
