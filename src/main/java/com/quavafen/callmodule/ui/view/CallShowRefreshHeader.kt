/*
 * Provides a pull-to-refresh header view for a SmartRefreshLayout: it inflates a layout holding a
 * looping Lottie animation, a last-updated date label and a state label. The refresh layout drives
 * it through the RefreshHeader callbacks. onStateChanged swaps the state label, onStartAnimator
 * plays the animation, and onFinish sets a success or failure label, stores the finish time and
 * asks for a 500 ms delay. The last update time is kept in private SharedPreferences under a key
 * made distinct per host context class, and it is read from there once during construction.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Describe: 刷新header
 */
class CallShowRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader {
    /**
     * Last time passed to setLastUpdateTime, held in memory only; the persisted copy lives in
     * mShared.
     */
    private var mLastTime: Date? = null

    private val lottieAnimationView: LottieAnimationView
    private val mDateTv: TextView
    private val mStateTv: TextView

    /**
     * The init block appends the host context's class name to this base key, so two different
     * activities each read and write their own timestamp entry; the getter and setter return and
     * store the field unchanged.
     */
    protected var KEY_LAST_UPDATE_TIME = StringDecoder.decode("")//最后一次更新时间，唯一性，多个页面下不冲突
        get() {
            val key = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return key
        }
        set(value) {
            field = value
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    /**
     * Must stay declared above the init block, because Kotlin runs property initializers and init
     * blocks in source order and init calls setLastUpdateTime, which formats with this.
     */
    private val mLastUpdateFormat =
        SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())

    /**
     * Assigned in init before the first setLastUpdateTime call, so that call also writes the time
     * back; it is null until then.
     */
    private var mShared: SharedPreferences? = null
    /**
     * Shows the time in the date label and persists it asynchronously with apply(), but only
     * outside the layout editor preview and once preferences exist; returns this so calls can be
     * chained.
     */
    fun setLastUpdateTime(time: Date): CallShowRefreshHeader {
        mLastTime = time
        mDateTv.text = mLastUpdateFormat.format(time)
        if (mShared != null && !isInEditMode) {
            mShared!!.edit().putLong(KEY_LAST_UPDATE_TIME, time.time).apply()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return this
    }


    init {
        // Inflates straight into this view (attachToRoot true) before the lookups below, so they
        // resolve; each !! throws if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, true)
        lottieAnimationView = findViewById(R.id.lottieAnimationView)!!
        mDateTv = findViewById(R.id.date)!!
        mStateTv = findViewById(R.id.state)!!
        lottieAnimationView.setAnimation(StringDecoder.decode(""))
        // A repeat count of -1 makes Lottie loop without end once started.
        lottieAnimationView.repeatCount = -1
        // Must run before the preferences read below, so the read uses the per-host key.
        KEY_LAST_UPDATE_TIME += context.javaClass.name
        mShared = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
        // With no stored entry the default is the current time, so the first display shows now,
        // and setLastUpdateTime then stores it.
        setLastUpdateTime(Date(mShared!!.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())))
    }

    /**
     * The refresh layout uses this header itself as its view.
     */
    override fun getView(): View {
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        for (i in 0..9) {

        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }


    /**
     * Translate tells the refresh layout to move this header along with the content as it is
     * pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        val spinnerStyle = SpinnerStyle.Translate
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return spinnerStyle
    }

    /**
     * Called when refreshing starts; starts the looping animation.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        lottieAnimationView.playAnimation()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * The success flag only chooses the label; both paths store the current time under the
     * per-host key without changing the date label.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) {
            mStateTv.text = StringDecoder.decode("")
        } else {
            mStateTv.text = StringDecoder.decode("")
        }
        mShared?.edit()?.putLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())?.apply()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return 500//延迟500毫秒之后再弹回
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        for (i in 0..9) {

        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        val supportHorizontalDrag = false
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return supportHorizontalDrag
    }

    override fun onInitialized(kernel: RefreshKernel, extendHeight: Int, maxDragHeight: Int) {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Idle and pulling share one text, Refreshing and ReleaseToRefresh each get their own, and
        // any other state leaves the label as it was.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                mStateTv.text = StringDecoder.decode("")
            }
            RefreshState.Refreshing -> {
                mStateTv.text = StringDecoder.decode("")
            }
            RefreshState.ReleaseToRefresh -> {
                mStateTv.text = StringDecoder.decode("")
            }
            else -> {

            }
        }
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
