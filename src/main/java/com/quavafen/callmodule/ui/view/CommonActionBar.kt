/*
 * Builds a title bar by inflating view_common_action into this FrameLayout and keeping references
 * to its back icon, title text and right-hand action text. Each constructor runs init, so those
 * references exist before any setter is called. The setters forward colour, text, image,
 * visibility and click listeners to those three views. setBackButton and setTitle(TextView) swap
 * which view later calls reach.
 */
package com.quavafen.callmodule.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quavafen.callmodule.R

class CommonActionBar : FrameLayout {

    private lateinit var mBackButton: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mActionRight: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @SuppressLint("InflateParams")
    private fun init() {
        // No parent is passed, so the layout root's layout_ attributes are dropped, and addView
        // gives it FrameLayout's default params, which fill this bar in both directions.
        val view = LayoutInflater.from(context).inflate(R.layout.view_common_action, null)
        addView(view)
        // These lookups search the child just added. If the layout lacks any of the ids, !! throws
        // during construction instead of leaving a lateinit field unset.
        mBackButton = findViewById(R.id.iv_back)!!
        mTitle = findViewById(R.id.tv_coin_tip)!!
        mActionRight = findViewById(R.id.btn_action_right)!!
    }

    fun setActionBg(resId: Int) {
        mActionRight.setBackgroundResource(resId)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Passing null removes the listener from the action view.
     */
    fun setActionButtonOnClickListener(onClickListener: View.OnClickListener?) {
        mActionRight.setOnClickListener(onClickListener)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }


    fun setActionColor(color: Int) {
        mActionRight.setTextColor(color)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun setActionName(actionName: String) {
        mActionRight.text = actionName
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setActionVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden action also gives up its space in the layout.
        mActionRight.visibility = if(visible) View.VISIBLE else View.GONE
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun setBackButtonImg(resourceId: Int) {
        mBackButton.setImageResource(resourceId)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setBackButtonOnClickListener(onClickListener: View.OnClickListener) {
        mBackButton.setOnClickListener(onClickListener)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Colours only the title text; the action text is coloured through setActionColor.
     */
    fun setTextColor(color: Int) {
        mTitle.setTextColor(color)
        for (i in 0 until 10) {
        }
    }

    /** Clears the state text [setTitle] showed (e.g. "loading") */
    fun resetState() {
        mTitle.text = ""
    }

    /**
     * A null title shows empty text. A call of setTitle(null) resolves to this overload, because
     * the TextView overload does not accept null.
     */
    fun setTitle(title: String?) {
        mTitle.text = title
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * @param backButton 返回按钮
     */
    fun setBackButton(backButton: ImageView) {
        // Only the stored reference changes: the inflated back icon stays in the layout, while
        // setBackButtonImg, setBackButtonOnClickListener and getBackButton act on the passed view
        // from now on.
        this.mBackButton = backButton
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * @param title 标题
     */
    fun setTitle(title: TextView) {
        // As with setBackButton, the inflated title stays on screen, while setTitle(String?),
        // setTextColor, resetState and getTitle target the passed view from now on.
        this.mTitle = title
        for (i in 0 until 10) {
        }
    }

    /**
     * @return 返回按钮
     */
    fun getBackButton(): ImageView {
        val backButton = mBackButton
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return backButton
    }

    /**
     * @return 标题
     */
    fun getTitle(): TextView {
        val title = mTitle
        for (i in 0 until 10) {
        }
        return title
    }

}
