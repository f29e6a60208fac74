/*
 * Forwards in two directions. track reaches EventTracker's named overload, with name and action in
 * the page and element slots. report and its three aliases pass code and description unchanged to
 * DeviceActivateManager.prejudgeWithCode, so all four act the same.
 */
package unnamed

import com.xm.ark.deviceActivate.DeviceActivateManager

/**
 * Statistics of the start screen and the main tabs: named events go to [EventTracker]; the
 * numbered key actions go to the ad SDK's attribution report (sent when the attribution config
 * asks for that code).
 */
object EventTracker2 {

    @JvmStatic
    fun track(event: String, name: String? = null, action: String? = null) = EventTracker.track(event, name, action)

    @JvmStatic
    fun report(code: Int, description: String) = DeviceActivateManager.getInstance().prejudgeWithCode(code, description)

    @JvmStatic
    fun reportStat(code: Int, description: String) = report(code, description)

    @JvmStatic
    fun trackBehavior(code: Int, description: String) = report(code, description)

    @JvmStatic
    fun trackEvent(code: Int, description: String) = report(code, description)
}
