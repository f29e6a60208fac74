/*
 * Shows a dialog with a list of themes in a horizontal, endlessly looping carousel, where the
 * centred item is full size and the others shrink. The three-argument constructor must supply the
 * themes and a listener before init runs; otherwise init dismisses the dialog. Tapping an item's
 * enter action opens ThemeDetailAct with the real list index. The reload text hands off to the
 * listener. The first time the dialog appears, a Lottie guide covers the reload text until it is
 * tapped or times out, and a stored flag keeps it from showing again.
 */
package com.quavafen.callmodule.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.ui.adapter.OldUserCallShowRecommendAdapter
import com.quavafen.callmodule.ui.adapter.RecommendDialogClick
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import com.xm.ark.base.utils.thread.ThreadUtils
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import unnamed.startActivityWithExtras

class OldUserCallShowRecommendDialog: BaseDialog, DiscreteScrollView.ScrollStateChangeListener<BaseViewHolder>,
    DiscreteScrollView.OnItemChangedListener<BaseViewHolder>
{

    //弹窗布局
    override fun getLayoutId() = R.layout.dialog_old_user_call_show_recommend

    /**
     * Receives reload taps; it stays null when the no-argument constructor is used, and init then
     * dismisses the dialog.
     */
    private var dialogClickListen: DialogClickListen? = null

    private var themeData: List<ThemeData>? = null

    /**
     * Wraps recommendAdapter so the list appears endless; its realCurrentPosition maps the wrapped
     * position back to an index in themeData. It stays null until init builds it, and
     * updateAdapter checks for that.
     */
    private var infiniteAdapter: InfiniteScrollAdapter<*>? = null

    private var recommendAdapter: OldUserCallShowRecommendAdapter? = null

    private var btnOk: Button? = null

    private var groupLottie: Group? = null

    private var lottieAnimationView: LottieAnimationView? = null

    /**
     * Leaves themeData and the listener null, so init closes the dialog at once.
     */
    constructor():super()
    constructor( themeData: List<ThemeData>,activity: FragmentActivity,dialogClickListen: DialogClickListen):super(activity){
        this.themeData = themeData
        this.dialogClickListen = dialogClickListen
    }

    override fun init(view: View?) {
        if (themeData.isNullOrEmpty() || dialogClickListen == null){
            dismiss()
            return
        }
        // Stores the time the dialog was shown, in milliseconds, under a decoded key through
        // MmkvFlags.
        MmkvFlags.encodeLong(StringDecoder.decode(""), System.currentTimeMillis())
        val itemPicker = view?.findViewById<DiscreteScrollView>(R.id.item_picker)
        val imgClose = view?.findViewById<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_close)
        btnOk = view?.findViewById<Button>(R.id.btn_dialog_old_user_call_show_recommend_ok)
        groupLottie = view?.findViewById(R.id.g_lottie)
        // Adds a vertical fading edge 100 pixels long to the OK button.
        btnOk?.isVerticalFadingEdgeEnabled = true
        btnOk?.setFadingEdgeLength(100)
        val tvReload = view?.findViewById<TextView>(R.id.tv_dialog_old_user_call_show_recommend_reload)
        themeData?.let { data ->
            itemPicker?.apply {
                this.orientation =
                    DSVOrientation.HORIZONTAL
                val adapter = OldUserCallShowRecommendAdapter(data, object : RecommendDialogClick {
                    override fun enter() {
                        infiniteAdapter?.apply {
                            // The second extra is realCurrentPosition rather than the wrapped
                            // adapter position, so with 5 themes the activity always gets an index
                            // from 0 to 4.
                            startActivityWithExtras(requireContext(), ThemeDetailAct::class.java,
                                StringDecoder.decode("") to StringDecoder.decode(""),
                                StringDecoder.decode("") to this.realCurrentPosition
                            )
                        }
                    }
                })
                recommendAdapter = adapter
                infiniteAdapter = InfiniteScrollAdapter(adapter)
                this.adapter = infiniteAdapter
                // Snaps between items in 200 ms and scales items away from the centre down to 78%
                // of full size.
                this.setItemTransitionTimeMillis(200)
                this.setItemTransformer(
                    ScaleTransformer.Builder()
                        .apply { this.setMinScale(0.78f) }
                        .build()
                )
            }

        }
        //close
        imgClose?.setOnClickListener {
            dismiss()
        }
        tvReload?.setOnClickListener {
            dialogClickListen?.reload()
        }
        // The guide swaps tvReload's visibility, so it starts only when the views were found.
        if (btnOk != null && tvReload != null) {
            startGuideAnim(tvReload)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapter(data: List<ThemeData>) {
        // Does nothing for an empty list or before init has built the adapters. The outer infinite
        // adapter is the one notified because it is the one attached to the view.
        if (data.isNotEmpty() && infiniteAdapter != null) {
            recommendAdapter?.setNewData(data)
            infiniteAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen, no-title style in onCreate, before the dialog window is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    //当前项变化 holder可能为空
    override fun onCurrentItemChanged(viewHolder: BaseViewHolder?, adapterPosition: Int) {
    }

    //滚动所有项
    override fun onScroll(
        scrollPosition: Float,
        currentPosition: Int,
        newPosition: Int,
        currentHolder: BaseViewHolder?,
        newCurrent: BaseViewHolder?
    ) {
    }

    //滚动结束
    override fun onScrollEnd(currentItemHolder: BaseViewHolder, adapterPosition: Int) {
    }

    //滚动开始
    override fun onScrollStart(currentItemHolder: BaseViewHolder, adapterPosition: Int) {
    }

    override fun onClick(position: Int) {
    }
    private fun startGuideAnim(tvReload:TextView){
        // Returns early once stopGuideAnim has stored the flag, so the guide runs only until it
        // has been dismissed once.
        if (MmkvFlags.decodeStoredFlag(StringDecoder.decode(""))){
            return
        }
        lottieAnimationView = view?.findViewById<LottieAnimationView>(R.id.lv_dialog_old_user_call_show_recommend_guide)!!
        // The reload text and the guide group take turns being visible; stopGuideAnim swaps them
        // back.
        tvReload.visibility = View.GONE
        groupLottie?.visibility = View.VISIBLE
        lottieAnimationView?.setAnimation(StringDecoder.decode(""))
        // A repeat count of 4 plays the animation 5 times in total.
        lottieAnimationView?.repeatCount = 4
        lottieAnimationView?.playAnimation()
        // After 4000 ms on the UI thread, stops the guide only if it is still animating.
        ThreadUtils.runInUIThreadDelayed({
            if (lottieAnimationView == null){
                return@runInUIThreadDelayed
            }
            if(lottieAnimationView!!.isAnimating()){
                stopGuideAnim(tvReload)
            }
        },4000)
        // Tapping the animation ends the guide early.
        lottieAnimationView?.setOnClickListener {
            if (lottieAnimationView != null){
                stopGuideAnim(tvReload)
            }
        }
    }

    private fun stopGuideAnim(tvReload: TextView){
        tvReload.visibility = View.VISIBLE
        groupLottie?.visibility = View.GONE
        lottieAnimationView?.cancelAnimation()
        lottieAnimationView?.removeAllAnimatorListeners()
        // Stores the flag that startGuideAnim checks, so the guide is not shown in later dialogs.
        MmkvFlags.encodeFlag(StringDecoder.decode(""),true)
    }
}
