/*
 * Drives the theme list and theme detail screens. It pages wallpaper and theme lists from the
 * server and downloads the selected theme's video or image for call show, WeChat call show,
 * wallpaper or ringtone. It also marks the chosen theme in the ObjectBox store through ThemeDao.
 * List requests are sent with response objects that are handed this view model, and downloads run
 * on viewModelScope with Dispatchers.IO, feeding repository flows into collector objects that also
 * get this view model. Outcomes reach the UI through the MutableLiveData fields. currentTheme must
 * be assigned before any download or apply call, and those calls return early without it.
 */
package com.quavafen.callmodule.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionMediator
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.data.repository.CallShowRepository
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.DeviceParams
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityUtils2
import unnamed.AppFlagPrefs
import unnamed.RequestWithCallback
import unnamed.StoragePaths

class ThemeShowViewModel : ViewModel() {

    /**
     * Set to true just before a next-page request is sent; while it is true, getNextPageThemeList
     * returns without sending another request.
     */
    private var isLoading = false
    private var isRefreshing = false

    /**
     * Download and apply methods check isInitialized first, but isCurrentWechatTheme and
     * applyWechatTheme read it directly and throw UninitializedPropertyAccessException if it was
     * never assigned.
     */
    lateinit var currentTheme: ThemeData
    private var isImageTheme = false
    private var isDownloadingVideo = false

    internal val repository = CallShowRepository()

    val themeLiveData by lazy {
        MutableLiveData<List<ThemeData>>()
    }

    val setThemeLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val setWechatShowLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val setWallpaperLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val setRingLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val downloadLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val firstSetThemeLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    private val resultLiveData = Live<Boolean>()

    private var themeType = ""
    internal var pageText = ""
    private var themeIndex = 1

    private var isFirstLoad = true
    private var canLoadMore = true
    internal var contactList = ArrayList<ContactInfo>()

    private var themeList = ArrayList<ThemeData>()

    /**
     * One-based page counter shared by both list paths: a refresh resets it to 1,
     * checkWallpaperList sends it unchanged, and getNextPageThemeList increments it before
     * sending.
     */
    internal var pageIndex = 1L
    internal var hasNextPage = true
    private var themeCategory = ""
    private var sortType = 1
    internal var categoryId = 1
    private var lastThemeId = ""

    /**
     * Flag set from outside through setImageTheme and read by downWallpaper to choose between the
     * image and the video download.
     */
    fun isImageTheme(): Boolean {
        return isImageTheme
    }

    fun setImageTheme(imageTheme: Boolean) {
        isImageTheme = imageTheme
    }

    /**
     * Set through setDownloadPath and returned by ringtonePath, so that method reports whatever
     * path was last stored here.
     */
    private var downloadPath = ""

    /**
     * On refresh, resets paging to page 1 with more pages assumed, then defers to
     * checkWallpaperList with the same flag. Without refresh, a non-empty cached list is posted
     * instead of a request.
     */
    fun getThemeList(refresh: Boolean = false): Job = viewModelScope.launch(Dispatchers.IO) {
        if (refresh) {
            pageIndex = 1L
            hasNextPage = true
        }
        checkWallpaperList(refresh)
    }

    fun getNextPageThemeList(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Both guards return silently, so a scroll event during a load or after the last page
        // sends nothing and leaves pageIndex unchanged.
        if (isThemesLoading()) {
            return@launch
        }
        if (!hasNextPage()) {
            return@launch
        }
        setLoading(true)

        // The endpoint depends on two AppFlagPrefs flags: list when neither isVisible nor flag
        // three is set, paper otherwise. postThemeEvent and getIsWechatThemeSupported test the
        // same condition.
        val request = DeviceParams.newRequestWithKey(
            DeviceParams.buildUrl(
                if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
                    "tool-activity-service/api/lazyWallPaper/new/list"
                } else {
                    "tool-activity-service/api/lazyWallPaper/new/paper"
                }
            )
        ) as RequestWithCallback
        // toIntOrNull yields null for non-numeric page text, e.g. "12" becomes 12 and "abc"
        // becomes null.
        request.addParam(StringDecoder.decode(""), getPageText().toIntOrNull())
        request.addParam(StringDecoder.decode(""), false)
        // The pre-increment stores the new value before sending: with pageIndex 1 the request asks
        // for page 2 and pageIndex stays 2 even if the request fails.
        request.addParam(StringDecoder.decode(""), ++pageIndex)
        // Page size is the literal 18 here and in checkWallpaperList; the pageSize field is not
        // read by either request.
        request.addParam(StringDecoder.decode(""), 18)
        request.addParam(StringDecoder.decode(""), getCategoryId())
        // Sends 5 when the current category equals the decoded category, otherwise the stored
        // sortType, which starts at 1.
        request.addParam(
            StringDecoder.decode(""),
            if (getThemeCategory() == StringDecoder.decode("")) 5 else getSortType()
        )
        request.send(NextPageThemeListResponse(this@ThemeShowViewModel))
    }

    fun getContactList(): ArrayList<ContactInfo> {
        return contactList
    }
    
    fun getThemeList(): ArrayList<ThemeData> {
        return themeList
    }
    
    fun setThemeCategory(type: String) {
        themeCategory = type
    }

    fun getThemeCategory(): String {
        return themeCategory
    }

    fun getSortType(): Int {
        return sortType
    }

    fun setSortType(type: Int) {
        sortType = type
    }

    fun setCategoryId(id: Int) {
        categoryId = id
    }

    fun getCategoryId(): Int {
        return categoryId
    }

    fun getLastThemeId(): String {
        return lastThemeId
    }

    fun setLastThemeId(id: String) {
        lastThemeId = id
    }

    fun getThemeIndex(): Int {
        return themeIndex
    }

    fun setThemeIndex(index: Int) {
        themeIndex = index
    }

    fun getPageText(): String {
        return pageText
    }

    fun setPageText(text: String) {
        pageText = text
    }

    fun getThemeType(): String {
        return themeType
    }

    fun setThemeType(type: String) {
        themeType = type
    }

    fun isFirstLoad(): Boolean {
        return isFirstLoad
    }

    fun onPageChanged(position: Int) {
        settingType = position
    }

    fun getCanLoadMore() = canLoadMore

    fun setCanLoadMore(can: Boolean) {
        canLoadMore = can
    }

    fun hasNextPage(): Boolean {
        return hasNextPage
    }

    fun setHasNextPage(hasNext: Boolean) {
        hasNextPage = hasNext
    }

    fun isRefreshing(): Boolean {
        return isRefreshing
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    /**
     * When apply is true, each record flagged as the current WeChat theme is unflagged if it is
     * still the current call-show theme and deleted otherwise. Then the pending theme stored by
     * downWxVideo becomes the WeChat theme, and it is also marked current if a current theme
     * shares currentTheme's video URL, compared case-insensitively.
     */
    fun applyWechatTheme(apply: Boolean) {
        if (apply) {
            ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentWechatTheme, true).build().find().forEach {
                if (it.isCurrentTheme) ThemeDao.put(it.apply { isCurrentWechatTheme = false }) else ThemeDao.remove(it)
            }
            StoragePaths.getPendingWechatTheme()?.let {
                it.isCurrentWechatTheme = true
                it.isCurrentTheme =
                    ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentTheme, true).and().equal(
                            ThemeData_.videoUrl, currentTheme.videoUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE
                        ).build().count() > 0
                ThemeDao.put(it)
            }
        }
        // Runs for both true and false, so a declined apply still discards the pending theme.
        setWechatShowLiveData.postValue(apply)
        StoragePaths.setPendingWechatTheme(null)
    }

    fun getSettingThemeData(): Any? {
        return repository.getSettingThemeData()
    }

    /**
     * Clears whichever theme was current, flags currentTheme as the current, downloaded theme and
     * writes it back with put.
     */
    fun applyCurrentTheme() {
        if (!::currentTheme.isInitialized) return

        ThemeDao.clearCurrentTheme()
        currentTheme.isCurrentTheme = true
        currentTheme.isTheme = true
        currentTheme.isVideoDownloadSuccess = true
        // Queried before put, so the WeChat flag is carried over from any stored record with the
        // same video URL; e.g. if "A.mp4" is the WeChat theme, a new theme with "a.mp4" keeps the
        // flag.
        currentTheme.isCurrentWechatTheme = isCurrentWechatTheme()
        ThemeDao.put(currentTheme)
    }

    fun hasCurrentTheme() = ::currentTheme.isInitialized

    fun getPageIndex(): Long {
        return pageIndex
    }

    fun setPageIndex(index: Long) {
        pageIndex = index
    }

    fun getDownloadPath(): String {
        return downloadPath
    }

    fun setDownloadPath(path: String) {
        downloadPath = path
    }

    fun isThemesLoading(): Boolean {
        return isLoading
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun isDownloadingVideoFlag(): Boolean {
        return isDownloadingVideo
    }

    fun setDownloadingVideo(downloading: Boolean) {
        isDownloadingVideo = downloading
    }

    /**
     * Uses the list cached by CommonPageListViewModel unless it is empty or a refresh is asked
     * for. In that case hasNextPage is forced true so paging can continue past the cached items.
     * Otherwise it sends a request for the current pageIndex on the caller's thread.
     */
    fun checkWallpaperList(isRefresh: Boolean = false) {
        val localData = CommonPageListViewModel.getCachedWallpaperList()
        if (localData.isNotEmpty() && !isRefresh) {
            hasNextPage = true
            themeLiveData.postValue(localData)
        } else {
            val request = DeviceParams.newRequestWithKey(
                DeviceParams.buildUrl(
                    if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
                        "tool-activity-service/api/lazyWallPaper/new/list"
                    } else {
                        "tool-activity-service/api/lazyWallPaper/new/paper"
                    }
                )
            ) as RequestWithCallback
            request.addParam(StringDecoder.decode(""), pageText.toIntOrNull())
            request.addParam(StringDecoder.decode(""), false)
            // Sent as stored, unlike the pre-increment in getNextPageThemeList, so after a refresh
            // this asks for page 1.
            request.addParam(StringDecoder.decode(""), pageIndex)
            request.addParam(StringDecoder.decode(""), 18)
            request.addParam(StringDecoder.decode(""), categoryId)
            request.addParam(
                StringDecoder.decode(""),
                if (themeCategory == StringDecoder.decode("")) 5 else sortType
            )
            request.send(GetThemeListResponse(this))
        }
    }

    /**
     * Non-video themes download their image into the root directory. For video themes, the file
     * goes to the external file path when contactList is empty and to buildStoragePath otherwise,
     * both keyed by the theme id.
     */
    fun downVideo(context: Context): Job = viewModelScope.launch(Dispatchers.IO) {
        // Published before the initialized check, so downRun refers to this job even when it
        // returns at once.
        CallShowRepository.downRun = coroutineContext[Job]
        if (!::currentTheme.isInitialized) {
            return@launch
        }
        if (!currentTheme.isVideo) {
            repository.downThemeImage(
                currentTheme.videoUrl, StoragePaths.getRootDir()
            ).collect(ThemeImageCollector(this@ThemeShowViewModel))
            return@launch
        }
        repository.downThemeVideo(
            currentTheme.videoUrl,
            if (getContactList().isEmpty()) {
                StoragePaths.getExternalFilePath(currentTheme.id)
            } else {
                StoragePaths.buildStoragePath(currentTheme.id)
            }
        ).collect(ThemeVideoCollector(this@ThemeShowViewModel, context))
    }

    /**
     * Stores currentTheme as the pending WeChat theme before the download starts; applyWechatTheme
     * later reads and clears it. The activity and request code go only to WxVideoCollector.
     */
    fun downWxVideo(activity: FragmentActivity?, requestCode: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!::currentTheme.isInitialized) {
            return@launch
        }
        StoragePaths.setPendingWechatTheme(currentTheme)
        repository.downThemeVideo(
            currentTheme.videoUrl,
            StoragePaths.getExternalFilePath(currentTheme.id)
        ).collect(WxVideoCollector(activity, requestCode, this@ThemeShowViewModel))
    }

    fun isDownloadedVideo(): Boolean {
        return false
    }

    /**
     * Chooses by the isImageTheme flag rather than currentTheme.isVideo. Videos go to the download
     * folder under the theme title, and images use detailCoverUrl and go to the pictures folder.
     */
    fun downWallpaper(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!::currentTheme.isInitialized) {
            return@launch
        }
        if (!isImageTheme()) {
            repository.downThemeVideo(
                currentTheme.videoUrl,
                StoragePaths.getDownloadFilePath(currentTheme.title)
            ).collect(WallpaperVideoCollector(this@ThemeShowViewModel))
            return@launch
        }
        repository.downThemeImage(
            currentTheme.detailCoverUrl,
            StoragePaths.getPicturesFilePath(currentTheme.title)
        ).collect(WallpaperImageCollector(this@ThemeShowViewModel))
    }

    /**
     * Saves to the same id-keyed external path that downWxVideo uses.
     */
    fun downRing(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!::currentTheme.isInitialized) {
            return@launch
        }
        repository.downThemeVideo(
            currentTheme.videoUrl,
            StoragePaths.getExternalFilePath(currentTheme.id)
        ).collect(RingVideoCollector(this@ThemeShowViewModel))
    }

    /**
     * Counts stored records that are flagged as the WeChat theme and whose video URL matches
     * currentTheme's, ignoring case; any match returns true.
     */
    fun isCurrentWechatTheme(): Boolean {
        val count = ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentWechatTheme, true).and().equal(
                ThemeData_.videoUrl, currentTheme.videoUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE
            ).build().count()
        return count > 0
    }

    /**
     * Sends the start and end times and the theme id with a ThemeNoOpResponse; themeName is not
     * added to the request.
     */
    fun reportThemeRecord(startTime: Long, endTime: Long, themeId: String, themeName: String) {
        val request = DeviceParams.newRequestWithKey(
            DeviceParams.buildUrl(StringDecoder.decode(""))
        ) as RequestWithCallback
        request.addParam(StringDecoder.decode(""), StringDecoder.decode(""))
        request.addParam(StringDecoder.decode(""), startTime)
        request.addParam(StringDecoder.decode(""), endTime)
        request.addParam(StringDecoder.decode(""), themeId)
        request.send(ThemeNoOpResponse())
    }

    /**
     * Built with newRequestWithUrl, unlike the other requests here, which use newRequestWithKey.
     */
    fun requestConfig() {
        val request = DeviceParams.newRequestWithUrl(
            DeviceParams.buildUrl(StringDecoder.decode(""))
        ) as RequestWithCallback
        request.send(SettingThemeCallback())
    }

    /**
     * Requests two permissions through PermissionX. Only when all are granted does
     * downloadVideoInAlbumAction run on an IO coroutine. Otherwise downloadLiveData receives false
     * and a long toast is shown.
     */
    fun downloadVideoInAlbum(activity: FragmentActivity) {

        val callback: (Boolean) -> Unit = {
            if (it) {
                viewModelScope.launch(Dispatchers.IO) {
                    downloadVideoInAlbumAction(activity)
                }
            } else {
                downloadLiveData.postValue(false)
                ToastUtils.showLong(StringDecoder.decode(""), *arrayOf<Any>())
            }
        }

        PermissionMediator(activity)
            .permissions(listOf(StringDecoder.decode(""), StringDecoder.decode("")))
            .request { allGranted, _, _ ->
                callback(allGranted)
            }
    }

    /**
     * Reloads according to themeCategory: two categories take their id from
     * CommonPageListViewModel, one uses the fixed id 12, one goes through getThemeList, and any
     * other value does nothing. Because checkWallpaperList is called without refresh, a non-empty
     * cache is posted instead of a request for the new id.
     */
    fun refreshCategoryList() {
        when (themeCategory) {
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                categoryId = CommonPageListViewModel.getCurrentCategoryId()
                checkWallpaperList()
            }
            StringDecoder.decode("") -> {
                categoryId = 12
                checkWallpaperList()
            }
            StringDecoder.decode("") -> {
                getThemeList(refresh = false)
            }
        }
    }

    /**
     * Always stores the title returned by classifyTitle, but signals resultLiveData only for the
     * two matching categories.
     */
    fun notifyCategoryChanged(category: String) {
        classifyTitle = category
        if (category == StringDecoder.decode("") || category == StringDecoder.decode("")) {
            resultLiveData.setValue(true)
        }
    }

    // What the detail pager asks besides the list: the setting under way (3 call show, 4 wallpaper,
    // 5 ringtone, from onPageChanged), the page's source, and the MIUI video-ringtone state.
    private var settingType = 0
    private var source = ""
    private var pageSize = 18
    private var settingFinished = false
    private var ringtoneLoading = false
    private var ringtoneSelected = false
    private var guidePrepared = false
    private var callShowEnabled = true
    private var ringtoneEnabled = false
    private var muted = false
    private var classifyTitle = ""

    fun classifyTitle(): String = classifyTitle

    fun currentPosition(): Int = themeIndex

    val ringtoneChangedLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    fun setSource(source: String) {
        this.source = source
    }

    fun sourceName(): String = source

    fun setPageSize(size: Int) {
        pageSize = size
    }

    /**
     * True only while onPageChanged has set settingType to 4 and setSettingFinished has not yet
     * reset it.
     */
    fun isSettingWallpaper(): Boolean = settingType == 4

    fun setSettingFinished(finished: Boolean) {
        // Resets settingType to 0 whatever the finished value, so isSettingWallpaper returns false
        // until the next page change.
        settingFinished = finished
        settingType = 0
    }

    fun isCallShowEnabled(): Boolean = callShowEnabled

    fun isRingtoneEnabled(): Boolean = ringtoneEnabled

    fun isMuted(): Boolean = muted

    /** The ringtone file to set: the theme video downloaded for it ([downRing]). */
    fun ringtonePath(): String = downloadPath

    /** Whether ads may be shown (commercial mode). */
    fun shouldShowAd(): Boolean = ActivityUtils2.canShowAd()

    /** WeChat call show is offered only where the video ringtone of the system can't be used. */
    fun getIsWechatThemeSupported(): Boolean = !AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()

    /**
     * Only sets the flag; nothing in this class reads it.
     */
    fun prepareGuide() {
        guidePrepared = true
    }

    fun setRingtoneLoading(loading: Boolean) {
        ringtoneLoading = loading
    }

    fun setRingtoneSelected(selected: Boolean) {
        ringtoneSelected = selected
    }

    /** A video ringtone set here is still being applied (loading or just chosen). */
    fun hasPendingChange(): Boolean = ringtoneLoading || ringtoneSelected

    /** The video ringtone was changed outside the app: what this page set no longer holds. */
    fun resetRingtone() {
        ringtoneSelected = false
        ringtoneLoading = false
    }

    companion object {

        @JvmStatic
        fun postThemeEvent(scene: String, action: String, theme: String) {
            if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
                val request = DeviceParams.newRequestWithKey(
                    DeviceParams.buildUrl(StringDecoder.decode(""))
                ) as RequestWithCallback
                request.addParam(StringDecoder.decode(""), scene)
                request.addParam(StringDecoder.decode(""), action)
                request.addParam(StringDecoder.decode(""), theme)
                request.send(ThemeNoOpResponse())
            }
        }
    }
}
