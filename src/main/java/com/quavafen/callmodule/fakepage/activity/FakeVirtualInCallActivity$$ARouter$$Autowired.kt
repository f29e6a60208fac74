/*
 * Copies three launch extras into the matching public fields of a FakeVirtualInCallActivity, each
 * read under a decoded key. The field's current value is passed as the default, so when an extra
 * is missing the field keeps its declared initial value.
 */
package com.quavafen.callmodule.fakepage.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

/**
 * Fills the @Autowired fields of [FakeVirtualInCallActivity] from its launching intent.
 */
class `FakeVirtualInCallActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null



    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here.
        val substitute = target as FakeVirtualInCallActivity
        substitute.closeOnClick = substitute.intent.getBooleanExtra(StringDecoder.decode(""),
            substitute.closeOnClick)

        substitute.topImageRes = substitute.intent.getIntExtra(StringDecoder.decode(""),
            substitute.topImageRes)

        substitute.bottomImageRes = substitute.intent.getIntExtra(StringDecoder.decode(""),
            substitute.bottomImageRes)
    }
}
