/*
 * Shows a default-call success popup with a Lottie animation that closes on a countdown or on the
 * close button. The countdown subscription lives in compositeDisposable, which dismiss clears and
 * disposes so no tick fires after the dialog has closed.
 */
package com.quavafen.callmodule.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.quavafen.callmodule.databinding.DialogDefaultCallSetSuccessBinding
import com.quavafen.callshow.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class DefaultCallSetSuccessDialog(val activity: Activity) :
    BindingDialog<DialogDefaultCallSetSuccessBinding>(
        activity
    ) {
    override fun initBinding() {
        val viewBinding = DialogDefaultCallSetSuccessBinding.inflate(layoutInflater)
        binding = viewBinding
    }

    private val compositeDisposable = CompositeDisposable()

    @SuppressLint("", "CheckResult")
    override fun initView() {
        startAnim()
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // Emits 0 after four seconds, then 1 to 3 a second apart, observed on the main thread;
        // tick 0 shows 4, tick 1 shows 3 and dismisses, so ticks 2 and 3 never arrive.
        compositeDisposable.add(
            Observable.intervalRange(0, 4, 4, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.tvCountdown.text = (4 - it.toInt()).toString() + StringDecoder.decode("")
                    if (it.toInt() == 1) {
                        dismiss()
                    }
                }
        )
    }

    private fun startAnim() {
        binding.lottieView.imageAssetsFolder = StringDecoder.decode("")
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        binding.lottieView.playAnimation()

    }

    override fun dismiss() {
        super.dismiss()
        compositeDisposable.clear()
        // Once disposed, anything added to the container later is disposed at once.
        compositeDisposable.dispose()
    }
}
