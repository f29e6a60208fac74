/*
 * Fragment built on SimpleFragment whose keypad children are all treated as TextViews: a click
 * takes the first character of the key's text as the DTMF digit and sends it to CallManager's
 * active call, and the hide button posts a MessageEvent on the default EventBus.
 */
package com.quavafen.callmodule.ui.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.quavafen.callmodule.call.CallManager
import com.quavafen.callmodule.databinding.FragmentKeyboardBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.xm.ark.base.common.MessageEvent

import org.greenrobot.eventbus.EventBus

/** The dial pad shown over the call screen: each key sends its DTMF tone to the call; "hide" goes back to the menu (event 4). */
class KeyboardFragment : SimpleFragment<FragmentKeyboardBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // Not attached to container here, because SimpleFragment.onCreateView returns binding.root
        // for the fragment manager to add.
        binding = FragmentKeyboardBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        for (i in 0 until binding.keypad.childCount) {
            // Every keypad child is cast to TextView, so a child of another type throws
            // ClassCastException while the view is being set up.
            val key = binding.keypad.getChildAt(i) as TextView
            key.setOnClickListener {
                // The active call is looked up on each press, and only on Android M and later; on
                // older versions a press does nothing.
                val call = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CallManager.getInstance().getActiveCall() else null
                // The tone is started and stopped at once, giving a short tone per press;
                // key.text[0] requires each key to have non-empty text.
                call?.playDtmfTone(key.text[0])
                call?.stopDtmfTone()
            }
        }
        binding.hideButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent(4, ""))
        }
    }
}
