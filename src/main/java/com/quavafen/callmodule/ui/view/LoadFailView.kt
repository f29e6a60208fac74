package com.quavafen.callmodule.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

class LoadFailView : FrameLayout {

    constructor(context: Context) : super(context) {
        init();
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init();
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init();
    }

    /**
     * 刷新按钮
     */
    private var mBtnRefresh: TextView? = null
    private var mOnRefreshListener: OnRefreshListener? = null;

    private fun init() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.load_fail_view, null)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams)
        mBtnRefresh = findViewById<TextView>(R.id.btn_refresh)
        mBtnRefresh?.setOnClickListener { v ->
            mOnRefreshListener?.onRefresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val laRefreshLoading = findViewById<LottieAnimationView>(R.id.la_refresh)!!
        laRefreshLoading.imageAssetsFolder =
                StringDecoder.decode("")
        laRefreshLoading.setAnimation(StringDecoder.decode(""))
        laRefreshLoading.repeatCount = -1
        laRefreshLoading.playAnimation()

    }

    public fun hide() {
        visibility = View.GONE;
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }


    /**
     * 设置刷新的监听器
     */
    public fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.mOnRefreshListener = listener;
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    public fun show() {
        visibility = View.VISIBLE;
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 刷新的监听器
     */
    interface OnRefreshListener {

        /**
         * 点击刷新按钮时回调
         */
        public fun onRefresh();
    }
}
