/*
 * Handles a tap on a category row. It logs an event with the category name, asks PageRouter to
 * open a page with the category's id, name and introduction as arguments, and then reports the
 * click to the Sensors auto-track helper.
 */
package com.quavafen.callmodule.subject.adapter

import android.os.Build
import android.view.View
import callshow.common.function.permission.notification.PageRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

class SubjectItemClickListener (val category: CategoryBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val category = category
        val type = SubjectAdapter.SubjectItemViewHolder.viewType
        // The event is sent before navigating, so it is logged even if the next step fails. A null
        // introduce makes the !! throw NullPointerException, so the page never opens and the
        // auto-track helper is never called.
        EventTracker.track(
            StringDecoder.decode(""),
            category.name, StringDecoder.decode(""))

        // Open the subject detail page with the category's id, name and introduction
        PageRouter.navigate(
            StringDecoder.decode(""),
            StringDecoder.decode("") to category.id,
            StringDecoder.decode("") to category.name,
            StringDecoder.decode("") to category.introduce!!
        )
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        for (i in 0 until 10) {}
    }
}
