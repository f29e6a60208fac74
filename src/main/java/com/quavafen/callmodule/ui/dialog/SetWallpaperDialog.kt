/*
 * Displays HTML-formatted text with an animation from app assets inside a view-bound dialog.
 * showAd can load a banner ad into the dialog's ad container and reveals the container only after
 * the ad loads. Dismissing releases any AdWorker that was created.
 */
package com.quavafen.callmodule.ui.dialog

import android.os.Build
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.quavafen.callmodule.databinding.DialogSetWallpaperBinding
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest

class SetWallpaperDialog(val context: FragmentActivity): BindingDialog<DialogSetWallpaperBinding>(context) {



    /**
     * Stays null unless showAd runs, in which case dismiss has nothing to destroy.
     */
    private var adWork: AdWorker? = null

    /**
     * The binding must be assigned here before initView reads it.
     */
    override fun initBinding() {
        val binding = DialogSetWallpaperBinding.inflate(layoutInflater)
        this.binding = binding
    }

    override fun initView() {
        // Compact mode puts block-level HTML elements on single line breaks instead of blank
        // lines.
        binding.contentText.text = HtmlCompat.fromHtml(StringDecoder.decode(""), HtmlCompat.FROM_HTML_MODE_COMPACT)
        startAnim()
        binding.closeView.setOnClickListener {
            dismiss()
        }
    }


    private fun  startAnim() {
        // The image folder is set before the animation file so the images it references can be
        // resolved from that assets folder.
        binding.animationView.setImageAssetsFolder(StringDecoder.decode(""))
        binding.animationView.setAnimation(StringDecoder.decode(""))
        binding.animationView.visibility = View.VISIBLE
        binding.animationView.playAnimation()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }


    private fun showAd() {
        val adWorkerParams = AdWorkerParams()
        // The ad renders into this container, which stays in its initial visibility until
        // onAdLoaded makes it visible.
        adWorkerParams.bannerContainer = binding.adContainer


        adWork = AdWorker(context,  SceneAdRequest(StringDecoder.decode("")), adWorkerParams,
                object: AdEventListener() {
                    override fun onAdFailed(message: String) {
                        super.onAdFailed(message)
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc")
                        }
                    }

                    override fun onAdShowFailed() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java")
                        }
                    }

                    // Shows the ad only once it has loaded, using the same activity that created
                    // the worker.
                    override fun onAdLoaded() {
                        binding.adContainer.visibility = View.VISIBLE
                        adWork?.show(context)
                        for (i in 0 until 10) {
                        }
                    }
                })
        adWork?.load()
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }






    override fun dismiss() {
        super.dismiss()

        // Runs after super.dismiss() to release the ad worker's resources along with the dialog.
        adWork?.destroy()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

}
