/*
 * Base for fake call pages. Once its view exists, it subscribes a FakeVirtualCallObserver bound to
 * this fragment to a bus event. It also carries fixed display and behaviour settings in
 * ConfigValues, plus a default type constant.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 假页面基础fragment
 */
abstract class BaseFakeVirtualCallFragment<VB: ViewBinding> : AbstractFragment<VB>(){

    private val firstVisible = AtomicBoolean(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the subscription ends when the view is destroyed
        // and is added again on each new view.
        MessageBus.observe(StringDecoder.decode(""), viewLifecycleOwner,
            FakeVirtualCallObserver(this)
        )
    }


    /**
     * Backing fields are private with no setters here, so every getter returns its initial value.
     */
    object ConfigValues {
        private var titleText: String = StringDecoder.decode("")
        private var subtitleText: String = StringDecoder.decode("")
        private var tagText: String = StringDecoder.decode("")
        private var enabled: Boolean = true
        private var vibrateEnabled: Boolean = true

        fun getTitleText(): String {
            return titleText
        }

        fun getSubtitleText(): String {
            return subtitleText
        }

        fun getTagText(): String {
            return tagText
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun isVibrateEnabled(): Boolean {
            return vibrateEnabled
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
