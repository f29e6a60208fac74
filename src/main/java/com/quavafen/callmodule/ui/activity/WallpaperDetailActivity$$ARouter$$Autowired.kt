/*
 * Copies the launch Intent's extras into the matching fields of a WallpaperDetailActivity. When an
 * extra is absent, each field keeps its current value. inject casts its argument to that activity,
 * so passing any other object throws ClassCastException.
 */
package com.quavafen.callmodule.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder

class `WallpaperDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        // Fetches the SerializationService through ARouter on each inject call, before any field
        // is filled.
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val substitute = `object` as WallpaperDetailActivity
        // The boolean and long reads pass the field's current value as the default, so a missing
        // key leaves the initial false or 0 in place.
        substitute.isDynamicWallpaper = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.isDynamicWallpaper)
        substitute.id = substitute.getIntent().getLongExtra(StringDecoder.decode(""), substitute.id)
        // Each string field first checks getExtras() for null, then uses getString with the old
        // value as the default, so neither missing extras nor a missing key overwrites it.
        substitute.title = if (substitute.getIntent().getExtras() == null) substitute.title else substitute.getIntent().getExtras()!!.getString(StringDecoder.decode(""), substitute.title)
        substitute.sourceUrl = if (substitute.getIntent().getExtras() == null) substitute.sourceUrl else substitute.getIntent().getExtras()!!.getString(StringDecoder.decode(""), substitute.sourceUrl)
        substitute.sourceUrlSmall = if (substitute.getIntent().getExtras() == null) substitute.sourceUrlSmall else substitute.getIntent().getExtras()!!.getString(StringDecoder.decode(""), substitute.sourceUrlSmall)
    }
}
