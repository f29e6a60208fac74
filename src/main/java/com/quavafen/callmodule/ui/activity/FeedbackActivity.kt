/*
 * Shows a feedback form with a content field and a callback-number field. Back closes the screen,
 * and submit reads both fields as trimmed text. Each field gets its own FeedbackTextWatcher, which
 * recolors the form container as text changes.
 */
package com.quavafen.callmodule.ui.activity

import android.os.Bundle
import android.view.View
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityFeedBackBinding
import com.quavafen.callmodule.simple.base.SimpleActivity
import unnamed.ActivityUtils2

/**
 * @describe 反馈
 *
 */

class FeedbackActivity : SimpleActivity<ActivityFeedBackBinding>(R.layout.activity_feed_back),
    View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        ActivityUtils2.setTransparentStatusBar(this, false)
        binding.imBack.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        // A separate watcher per field means the container is recolored from whichever field was
        // edited last.
        binding.etFeedbackContent.addTextChangedListener(FeedbackTextWatcher(this))
        binding.etCallbackNumber.addTextChangedListener(FeedbackTextWatcher(this))
    }

    private fun submit() {
        var content = binding.etFeedbackContent.text.toString().trim()
        var contactWay = binding.etCallbackNumber.text.toString().trim()
    }

    /**
     * Dispatches on the view id, covering the two views given this listener in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.im_back -> {
                finish()
            }
            R.id.tv_submit -> {
                submit()
            }
        }
    }
}
