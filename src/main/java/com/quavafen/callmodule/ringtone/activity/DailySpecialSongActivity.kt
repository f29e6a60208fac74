/*
 * Shows one category's songs as a list, plays them through RingtonePlayingViewModel and sets a
 * chosen song as the ringtone. initData starts the load and fills the adapter from the themes
 * LiveData, then starts playback at index 0. Every PlayingState update goes through
 * updatePlayingState, which keeps the play button, the spinning cover and the adapter's highlight
 * in step. The ringtone path runs item click, then an optional reward ad, then
 * checkAndSettingRingtone, then downloadRingtone, and ends in the settingState observer. The
 * loading overlay is shown before that chain and hidden only by the observer or by the
 * permission-denied branch.
 */
package com.quavafen.callmodule.ringtone.activity

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callshow.common.function.iap.VipStatus
import callshow.common.util.ext.toDateString
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityDailySpecialSongBinding
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.ringtone.adapter.RingtoneItemAdapter
import com.quavafen.callmodule.ringtone.bean.PlayingState
import com.quavafen.callmodule.ringtone.permission.RingtonePermissionImpl
import com.quavafen.callmodule.ringtone.vm.DailySpecialSongViewModel
import com.quavafen.callmodule.ringtone.vm.RingtonePlayingViewModel
import com.quavafen.callmodule.ringtone.vm.RingtoneViewModel
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.ui.view.LoadFailView
import com.quavafen.callmodule.vm.ThemeShowAdViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.AppHelper
import java.util.Calendar
import unnamed.ActivityUtils2
import unnamed.EventTracker

/**
 * 每日专属铃声页面
 */
@Route(path = "/callshow/DailySpecialSongActivity")
class DailySpecialSongActivity : AbstractActivity<ActivityDailySpecialSongBinding>() {

    companion object {
        /**
         * Start index for the play-first button; it must match the adapter.data[0] read in that
         * handler.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Stays -1 unless a value is injected. It is passed to every data and playback call and
     * compared with PlayingState.categoryId to decide whether this page's list is the one playing.
     */
    @Autowired
    @JvmField
    var categoryId = -1

    /**
     * Also added as a lifecycle observer in initView, so it follows this activity's lifecycle.
     */
    private val playingViewModel by viewModels<RingtonePlayingViewModel>()

    private val songViewModel by viewModels<DailySpecialSongViewModel>()
    private val ringtoneViewModel by viewModels<RingtoneViewModel>()
    private val themeShowAdViewModel by viewModels<ThemeShowAdViewModel>()

    /**
     * NONE skips locking, so every access must come from one thread. The click handler dispatches
     * on the ordinal of the click type: 0 only tracks, 1 plays, 2 pauses and 3 starts setting the
     * ringtone.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RingtoneItemAdapter(this).apply {
            setOnItemClickListener { pos, type, item ->
                // 按点击类型的序号分发
                when (type.ordinal) {
                    0 -> {
                        EventTracker.trackSongEvent(item.songName, StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                    1 -> {
                        EventTracker.trackSongEvent(item.songName, StringDecoder.decode(""), StringDecoder.decode(""))
                        playSong(pos, item)
                    }
                    2 -> {
                        playingViewModel.pause()
                    }
                    3 -> {
                        EventTracker.trackSongEvent(item.songName, StringDecoder.decode(""), StringDecoder.decode(""))

                        // The reward-ad dialog appears only when the network is connected, the
                        // item is paid and the user is not VIP. Its callback goes through
                        // settingRingtone, which shows another reward ad before the permission
                        // check. Any other case shows the overlay and checks permission straight
                        // away.
                        if (com.blankj.utilcode.util.NetworkUtils.isConnected() && item.payEnable && !VipStatus.isVip()) {
                            RewardAdTipDialog.newInstance(supportFragmentManager) {
                                settingRingtone(pos, item)
                            }
                        } else {
                            showLoadingView()
                            checkAndSettingRingtone(pos, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Computed again on every read, so it reflects the VIP status at the moment of each trace.
     */
    private val trackSource: String
        get() = StringDecoder.decode(if (VipStatus.isVip()) "" else "")

    /**
     * These getters return the same delegated instances as the backing properties.
     */
    private val ringtoneViewModelOf: RingtoneViewModel
        get() {
            return ringtoneViewModel
        }

    private val themeShowAdViewModelOf: ThemeShowAdViewModel
        get() {
            return themeShowAdViewModel
        }

    private val adapterOf: RingtoneItemAdapter
        get() {
            return adapter
        }

    private val songViewModelOf: DailySpecialSongViewModel
        get() {
            return songViewModel
        }

    override fun getBinding(inflater: LayoutInflater): ActivityDailySpecialSongBinding =
        ActivityDailySpecialSongBinding.inflate(inflater)

    override fun initView() {
        //设置沉浸式状态栏
        AppHelper.setStatusBarTransparent(this, true)

        // 上报页面
        EventTracker.trackPage(StringDecoder.decode(""))

        lifecycle.addObserver(playingViewModel)

        // Does nothing on an empty list; otherwise plays the first row.
        binding.btnPlayFirst.setOnClickListener { v ->
            val adapter = adapterOf
            if (!adapter.data.isNullOrEmpty()) {
                playSong(DEFAULT_INDEX, adapter.data[0])
            }
        }

        binding.ibtnBack.setOnClickListener(ActivityClickListener(this))

        binding.rvListSong.apply {
            layoutManager = LinearLayoutManager(this@DailySpecialSongActivity)
            // Adds bottom space only to the last row. For example, with 5 items only position 4
            // gets base_dp_62. Offsets are recomputed on each layout, so the space moves down when
            // addData grows the list.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (parent.getChildAdapterPosition(view) == adapterOf.data.size - 1) {
                        outRect.bottom = resources.getDimensionPixelOffset(R.dimen.base_dp_62)
                    } else {
                        outRect.bottom = 0
                    }
                }
            })
            adapter = adapterOf
        }

        // Retry hides the error view and restarts loading. The new result arrives through the
        // themes observer registered in initData.
        binding.errView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                binding.loadingView.startLoading(StringDecoder.decode(""))
                binding.errView.hide()
                songViewModelOf.getDataList(categoryId)
            }
        })

        binding.ivPlayControl.setOnClickListener { v ->
            playingViewModel.playingState.value?.run {
                if (isPlaying) {
                    EventTracker.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null)
                    playingViewModel.pause()
                } else {
                    EventTracker.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null)
                    playingViewModel.play()
                }
            }
        }

        binding.ivPlayMode.setOnClickListener { v ->
            EventTracker.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null)
            playingViewModel.switchMode()
        }

        binding.tvPlayStop.setOnClickListener { v ->
            EventTracker.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null)
            playingViewModel.stopPlaying()
        }

        binding.rlHeader.setOnClickListener(DailySpecialSongClickListener.INSTANCE)
        val current = Calendar.getInstance()
        val day = current.get(Calendar.DAY_OF_MONTH)
        // Days 1 to 9 get a decoded prefix in front; days 10 and above are shown as plain numbers.
        binding.tvDayOfMonth.text = if (day < 10) StringDecoder.decode("") + day else day.toString()
        // Calendar.MONTH is zero-based, so 1 is added: March is 2 and is shown as 3.
        binding.tvDate.text = "${current.get(Calendar.YEAR)}.${current.get(Calendar.MONTH) + 1}\n${current.toDateString()}"
    }

    override fun initData() {
        binding.loadingView.startLoading(StringDecoder.decode(""))
        // Every emission stops loading and hides the error view. An empty list shows the error
        // view. Data is appended with addData, not replaced, and then playback switches to this
        // category and starts at index 0.
        songViewModelOf.getThemes().observe(this) { data ->
            binding.loadingView.stopLoading()
            binding.errView.hide()
            if (data.isEmpty()) {
                binding.errView.show()
            } else {
                adapterOf.addData(data.toMutableList())
                playingViewModel.playCategory(categoryId)
                playingViewModel.play(categoryId, adapterOf.data, 0, true)
            }
        }
        // Starts the load; the result comes back through the observer above, and the retry handler
        // calls the same method.
        songViewModelOf.getDataList(categoryId)

        // Hides the overlay for either outcome. On success it marks the set ringtone in the
        // adapter and shows the dialog; on failure it shows the view model's message as a long
        // toast.
        ringtoneViewModel.getSettingState().observe(this) { value ->
            hideLoadingView()
            if (value.isSuccess) {
                adapterOf.onRingtoneSet()
                showSettingSuccessDialog()
            } else {
                ToastUtils.showLong(value.message)
            }
        }

        playingViewModel.playingState.observe(this) { state ->
            updatePlayingState(state)
        }
        playingViewModel.title.observe(this) { title ->
            updateTitle(title)
        }
        playingViewModel.progress.observe(this) { progress ->
            updateProgress(progress)
        }
    }

    private fun updateProgress(value: Float) {
        binding.ppvProgress.setProgress(value)
    }

    /**
     * Holds the last isPlaying value seen. The play event and the animator start then run only on
     * a change from not playing to playing, not on every repeated emission.
     */
    private var playing = false
    /**
     * Created on the first play and reused afterwards, so pause and resume keep the cover's angle.
     */
    private var rotateAnimator: ObjectAnimator? = null

    private fun updatePlayingState(state: PlayingState) {
        if (state.isPlaying) {
            if (state.isPlaying != playing) {
                EventTracker.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null)
                binding.ivPlayControl.setImageResource(R.mipmap.ic_ringtone_playing)
                // One full turn every 3000 ms at constant speed, repeating without end; the
                // property name comes from a decoded string.
                val animator = rotateAnimator ?: kotlin.run {
                    ObjectAnimator.ofFloat(binding.ivCover, StringDecoder.decode(""), 0f, 360f).apply {
                        duration = 3000
                        interpolator = LinearInterpolator()
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                        rotateAnimator = this
                    }
                }
                // An animator paused by the not-playing branch resumes from its angle; a new one
                // starts from 0.
                if (animator.isPaused) {
                    animator.resume()
                } else {
                    animator.start()
                }
            }
        } else {
            binding.ivPlayControl.setImageResource(R.mipmap.ic_ringtone_pause)
            // Pauses instead of cancelling, so the next play can resume it.
            rotateAnimator?.pause()
        }
        playing = state.isPlaying

        // The adapter highlight changes only when the state belongs to this category and has a
        // position of 0 or more. For example, a state for category 7 on a page for category 3
        // clears every highlight.
        if (categoryId == state.categoryId) {
            if (state.position >= 0) {
                adapterOf.updatePlayingState(state)
            }
        } else {
            adapterOf.resetPlayingState()
        }
    }

    /**
     * Cancels the endless animator before the activity is torn down so it stops driving ivCover.
     */
    override fun onDestroy() {
        rotateAnimator?.cancel()
        super.onDestroy()
    }

    private fun updateTitle(title: String) {
        binding.tvPlayTitle.text = title
    }

    /**
     * Marks the row as playing in the adapter before the view model reacts. It then gives the view
     * model the full list shown, so its playlist and position match the screen.
     */
    private fun playSong(position: Int, item: ThemeData) {
        val categoryId1 = categoryId
        adapterOf.updatePlayingState(PlayingState(categoryId1, true, position))

        playingViewModel.updatePlayList(categoryId1, adapterOf.data, position)

        playingViewModel.play(categoryId1, item)
    }


    /**
     * Traces the request and shows the overlay, then runs the reward ad. Its callback continues to
     * the permission check, and the overlay stays until the settingState observer or the denied
     * branch hides it.
     */
    private fun settingRingtone(position: Int, item: ThemeData) {
        val trackSource = trackSource

        EventTracker.trace(
                StringDecoder.decode(""),
                Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                Pair(StringDecoder.decode(""), item.songName),
                Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                Pair(StringDecoder.decode(""), trackSource)
        )
        showLoadingView()
        ringtoneViewModelOf.showRewardAd(this@DailySpecialSongActivity) {
            checkAndSettingRingtone(position, item)
        }
    }

    /**
     * 检测权限并设置铃声
     */
    private fun checkAndSettingRingtone(position: Int, item: ThemeData) {
        // If permission is allowed, the download starts and its outcome reaches the settingState
        // observer. If it is denied, the code traces the event, shows the theme reward ad and
        // hides the overlay itself, because no setting state will arrive.
        val mPermission = RingtonePermissionImpl()
        mPermission.checkAndRequestPermission(this) { allow ->
            when (allow) {
                true -> ringtoneViewModelOf.downloadRingtone(position, item)
                false -> {
                    val trackSource = trackSource
                    EventTracker.trace(
                            StringDecoder.decode(""),
                            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                            Pair(StringDecoder.decode(""), item.songName),
                            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                            Pair(StringDecoder.decode(""), trackSource)

                    )
                    themeShowAdViewModelOf.showRewardAd(this)
                    hideLoadingView()
                }
            }
        }
    }

    /**
     * The dialog's callback shows a reward ad through the theme ad view model.
     */
    private fun showSettingSuccessDialog() {
        SettingSuccessDialog(this, StringDecoder.decode(""), { _ ->
            themeShowAdViewModelOf.showRewardAd(this@DailySpecialSongActivity)
        }).show()
    }

    /**
     * Gives the mask a click listener so it takes taps while the animation plays.
     */
    private fun showLoadingView() {
        with(binding) {
            lottieLoading.setImageAssetsFolder(StringDecoder.decode(""))
            lottieLoading.setAnimation(StringDecoder.decode(""))
            lottieLoading.visibility = View.VISIBLE
            loadingMask.visibility = View.VISIBLE
            loadingMask.setOnClickListener(BrandCheckClickListener.INSTANCE)
            lottieLoading.playAnimation()
        }
    }

    /**
     * Acts only while the animation is visible, so extra calls after it is hidden change nothing.
     */
    private fun hideLoadingView() {
        if (binding.lottieLoading.visibility == View.VISIBLE) {
            binding.lottieLoading.cancelAnimation()
            binding.loadingMask.visibility = View.GONE
            binding.lottieLoading.visibility = View.GONE
        }
    }
}
