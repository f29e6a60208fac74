/*
 * Shows a bottom-anchored after-call panel with the caller's number, contact name, answered or
 * missed state and a formatted time, plus buttons to close or open a shortcut. A caller uses
 * newInstance, which waits for the call-check service's result and, when the cached config allows,
 * puts the call data into an Intent and starts this activity. The companion flag shouldShow must
 * be set before the launch: initView closes any instance started without it and clears it after
 * the show is tracked. initData then reads the extras, looks the number up in the contacts
 * provider and fills the views.
 */
package com.quavafen.callmodule.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import callshow.common.function.shortcut.ShortcutHelper
import callshow.common.function.shortcut.ShortcutParcel
import callshow.common.function.shortcut.ShortcutType
import callshow.common.util.IntentUtil
import callshow.common.util.PhoneStringUtil
import callshow.common.util.ext.hourOfDay
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityAfterCallBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.router.RouterServiceManager
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import unnamed.AppFlagPrefs
import unnamed.EventTracker as StatExtend

/**
 * Description: 来电结束弹窗
 */
class AfterCallDialog : AbstractActivity<ActivityAfterCallBinding>() {

    /**
     * These lazy extras use LazyThreadSafetyMode.NONE, so they have no locking and should be read
     * from one thread, as the lifecycle callbacks here do; a missing number becomes an empty
     * string.
     */
    private val phoneNumber: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }
    private val isCallAnswered: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra(StringDecoder.decode(""), false)
    }
    /**
     * Defaults to 0 when the extra is absent, and initData then formats that instant as the
     * displayed time.
     */
    private val untilPickupAt: Long by lazy(LazyThreadSafetyMode.NONE) {
        intent.getLongExtra(StringDecoder.decode(""), 0L)
    }

    companion object {
        /**
         * 是否应该显示
         */
        private var shouldShow = false

        /**
         * 根据配置决定是否显示 [AfterCallDialog]
         * @param context 显示弹窗所需上下文
         */
        @JvmStatic
        fun newInstance(context: Context, phoneNumber: String?, isAfterOffHook: Boolean, ringingTime: Long) {
            // The safe call means nothing is registered, and nothing launches, when the service is
            // null; the body acts only when the reported result is false.
            RouterServiceManager.getInstance().getCallCheckService()?.setOnResultListener {
                if (!it) {
                    // Showing is considered only while flag three is off and a cached config
                    // string exists, so an empty config never reaches the parse below.
                    val result = !AppFlagPrefs.getFlagThree() && !TextUtils.isEmpty(AppFlagPrefs.getCachedString())
                    for (i in 0 until 10) {
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                    //根据配置值决定是否展示
                    if (result) {
                        // 配置值不在 1..100 内时展示
                        val res = try {
                            val config: String = AppFlagPrefs.getCachedString()
                            // Parsing picks the case, for example "0" or "150" gives true (show),
                            // "50" gives false, and a non-number such as "abc" throws and falls to
                            // false.
                            val value = config.toInt()
                            value < 1 || value > 100
                        } catch (e: Exception) {
                            false
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("i am a java")
                        }

                        if (res) {
                            val intent = Intent(context, AfterCallDialog::class.java)
                            // Adds three extras, the number (null becomes empty), the off-hook
                            // flag and the ringing time, matching the types the lazy properties
                            // read back.
                            callshow.common.function.permission.notification.EventTracker.putExtras(
                                intent,
                                StringDecoder.decode("") to (phoneNumber ?: ""),
                                StringDecoder.decode("") to isAfterOffHook,
                                StringDecoder.decode("") to ringingTime,
                            )
                            // Set before the launch so the new instance's initView sees it; if it
                            // were left false the activity would finish at once.
                            shouldShow = true
                            IntentUtil.startActivitySafely(context, intent)
                        }
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        /**
         * Maps the answered flag to one of two labels that are sent with every show and click
         * event.
         */
        private fun answerState(isAnswered: Boolean): String {
            val state = StringDecoder.decode(if (isAnswered) "" else "")
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return state
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivityAfterCallBinding {
        val binding = ActivityAfterCallBinding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    override fun initData() {
        //获取电话号码
        try {
            // Any exception from formatting leaves the number field as it was in the layout.
            binding.phoneTv.text = PhoneStringUtil.phoneReplaceSpace(phoneNumber)
        } catch (e: Exception) {
        }

        //区别接听与未接听
        if (isCallAnswered) {
            binding.answeredFlagIv.setImageResource(R.mipmap.ic_dialog_call_complete)
            binding.answeredMessageTv.text = StringDecoder.decode("")
            binding.shotcutTv.text = StringDecoder.decode("")
        } else {
            binding.answeredFlagIv.setImageResource(R.mipmap.ic_dialog_miss_call)
            binding.answeredMessageTv.text = StringDecoder.decode("")
            binding.shotcutTv.text = StringDecoder.decode("")
        }
        for (i in 0 until 10) {
        }

        //获取联系人姓名
        var name = phoneNumber
        try {
            val projection = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""))
            // Queries every phone row in the contacts provider with a two-column projection and
            // scans it in this method, instead of filtering with a selection.
            val cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null
            )
            if (cursor != null) cursor.use {
                var matched = false
                while (cursor.moveToNext()) {
                    val number: String = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))
                    // Stored numbers are compared after their spaces are removed, but the incoming
                    // number is compared as given, so it must match exactly otherwise.
                    if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                        matched = true
                        break
                    }
                }
                // The cursor still sits on the matching row after the break, so the name is read
                // from that same contact.
                if (matched) {
                    val tName: String = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))
                    name = tName
                }
            }
        } catch (e: Exception) {
        }
        // If there is no match, or the query fails, the name stays the phone number; the fallback
        // label is used only when that number is empty too.
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decode("")
        }
        binding.nameTv.text = name
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }

        //设置时间
        val missCalendar: Calendar = Calendar.getInstance()
        missCalendar.timeInMillis = untilPickupAt
        val hour: Int = missCalendar.hourOfDay()

        val minute = missCalendar.get(Calendar.MINUTE)
        // Picks a prefix by hour: for example 9 takes the first branch, 12 the second, 15 the
        // third and 20 the last, and the hour number itself is printed after it.
        val hourStr = when {
            hour < 12 -> StringDecoder.decode("")
            hour == 12 -> StringDecoder.decode("")
            hour < 18 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        // Adds a prefix only for minutes 0 to 9, so 5 gets the prefix while 30 is shown as is.
        val minuteStr = if (minute < 10) StringDecoder.decode("") else ""
        binding.dateTv.text = "$hourStr$hour:$minuteStr$minute"
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun initView() {
        // Closes any instance not started through newInstance, for example one recreated by the
        // system after the flag was cleared.
        if (!shouldShow) {
            finish()
            return
        }

        // 数据上报
        StatExtend.trackShow(
            StringDecoder.decode(""),
            answerState(isCallAnswered),
        )
        //恢复
        shouldShow = false

        // 设置窗口尺寸
        window.let {window->
            window.decorView.setPadding(callshow.common.function.permission.notification.EventTracker.dp2px(16), 0,
                callshow.common.function.permission.notification.EventTracker.dp2px(16), callshow.common.function.permission.notification.EventTracker.dp2px(21))

            // Full width, content height and bottom gravity place the panel along the bottom edge,
            // inside the 16dp side and 21dp bottom padding set above.
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params

            // Not-touch-modal lets touches outside the panel go to the windows behind it, so the
            // rest of the screen stays usable.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }

        // Tracks the close click with the same answered label as the show event, then finishes.
        binding.closeIv.setOnClickListener {
            StatExtend.trackClick(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                answerState(isCallAnswered)
            )
            finish()
        }

        binding.shotcutTv.setOnClickListener {

            StatExtend.trackClick(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                answerState(isCallAnswered)
            )

            // Builds a shortcut intent of the dialog-call type; this activity then starts it and
            // finishes, so the panel does not stay behind it.
            val intent = ShortcutHelper.buildIntent(
                this, ShortcutParcel(
                    ShortcutType.DIALOG_CALL,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "",
                )
            )
            startActivity(intent)
            finish()
        }
    }
}
