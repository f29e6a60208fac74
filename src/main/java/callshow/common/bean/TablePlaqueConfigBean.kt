/*
 * Holds one config entry's function type, which stays 0 until set.
 */
package callshow.common.bean

/** One entry of the server's guide/interstitial config list (GuideManager: functionType 500–504, 600–602). */
class TablePlaqueConfigBean {
    var functionType: Int = 0
}
