/*
 * Every public method ends in the vararg track, which builds a JSONObject and sends it through the
 * Sensors Analytics shared instance. The overloads with named parameters pair each argument with a
 * decoded key. The many short wrappers forward by position, so their own argument names don't
 * decide the key a value lands under.
 */
package unnamed

import com.quavafen.callshow.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Statistics of the app's screens: each call sends an event to Sensors Analytics, named by its
 * first text, with the other values as its properties (under the keys the code hides). An event
 * without a name is not sent.
 */
object EventTracker {

    @JvmStatic
    fun track(event: String, vararg properties: Pair<String, Any?>) {
        if (event.isEmpty()) {
            return
        }
        val json = JSONObject()
        for ((key, value) in properties) {
            // Null values are left out, so an unset optional parameter adds no key at all.
            if (value != null) {
                json.put(key, value)
            }
        }
        SensorsDataAPI.sharedInstance().track(event, json)
    }

    /**
     * For example, track("e", page = "home") reaches the vararg track with five pairs, four of
     * them null, and sends "e" with one property.
     */
    @JvmStatic
    fun track(
        event: String,
        page: String? = null,
        element: String? = null,
        content: Any? = null,
        type: Int? = null,
        label: String? = null
    ) = track(
        event,
        StringDecoder.decode("") to page,
        StringDecoder.decode("") to element,
        StringDecoder.decode("") to content,
        StringDecoder.decode("") to type,
        StringDecoder.decode("") to label
    )

    @JvmStatic
    fun trackEvent(eventPage: String, vararg properties: Pair<String, Any?>) = track(eventPage, *properties)

    @JvmStatic
    fun trackEvent(
        eventPage: String,
        propertyPage: String? = null,
        propertyElementName: String? = null,
        content: Any? = null,
        videoFrom: String? = null
    ) = track(
        eventPage,
        StringDecoder.decode("") to propertyPage,
        StringDecoder.decode("") to propertyElementName,
        StringDecoder.decode("") to content,
        StringDecoder.decode("") to videoFrom
    )

    @JvmStatic
    fun trace(event: String, vararg properties: Pair<String, Any?>) = track(event, *properties)

    /**
     * Strings passed by position select this named overload, so element goes under the page key
     * and state under the element key. trackClick("e", "btn", "on") sends "btn" as page and "on"
     * as element.
     */
    @JvmStatic
    fun trackClick(page: String, element: String?, state: String? = null) = track(page, element, state)

    /**
     * The second value again lands under the page key, as it does in trackShow, trackPage and
     * trackPageShow.
     */
    @JvmStatic
    fun trackAction(page: String, action: String?) = track(page, action)

    @JvmStatic
    fun trackShow(page: String, state: String? = null) = track(page, state)

    /**
     * A null argument can't be a Pair, so this picks the named overload with every value null, and
     * the event goes out with no properties. trackSimpleEvent and reportEvent work the same way.
     */
    @JvmStatic
    fun trackPageView(page: String) = track(page, null)

    @JvmStatic
    fun trackSimpleEvent(event: String) = track(event, null)

    @JvmStatic
    fun reportEvent(event: String) = track(event, null)

    @JvmStatic
    fun trackPage(page: String, afterGuidePage: String? = null) = track(page, afterGuidePage)

    @JvmStatic
    fun trackPageShow(page: String, from: String?) = track(page, from)

    @JvmStatic
    fun trackSongEvent(songName: String?, event: String, action: String?) = track(event, songName, action)

    @JvmStatic
    fun trackRingtoneAction(songName: String?, event: String, action: String?) = track(event, songName, action)

    @JvmStatic
    fun trackThemeEvent(event: String, themeTitle: String?, action: String?) = track(event, themeTitle, action)

    /**
     * By position, themeTitle, result and source fill the page, element and content keys.
     */
    @JvmStatic
    fun trackSettingResult(event: String, themeTitle: String?, result: String?, source: String?) =
        track(event, themeTitle, result, source)

    @JvmStatic
    fun setLog(event: String, page: String?, element: String?, source: String?) = track(event, page, element, source)

    /**
     * Two Pairs select the vararg overload, so stayTime and count go under their own decoded keys.
     */
    @JvmStatic
    fun trackWatch(event: String, stayTime: Long, count: Int) =
        track(event, StringDecoder.decode("") to stayTime, StringDecoder.decode("") to count)

    /** The tab the user is on goes with every later event. */
    @JvmStatic
    fun recordCurrentTab(tabName: String) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put(StringDecoder.decode(""), tabName))
    }
}
