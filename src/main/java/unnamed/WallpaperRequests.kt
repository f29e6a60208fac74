/*
 * Builds and sends DeviceParams requests for a wallpaper list, a category list and one item's
 * detail. Each attaches its values as parameters and delivers the reply to the caller's IResponse.
 * The list path depends on AppFlagPrefs, and the other two paths come from AuditModeHandler.
 */
package unnamed

import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse

object WallpaperRequests {

    @JvmStatic
    fun requestWallpaperList(
        category_id: Int,
        isHot: Boolean,
        page: Int,
        sort: Int,
        order: Int,
        pageSize: Int,
        resp: IResponse<*>
    ) {

        var mPath = "tool-activity-service/api/lazyWallPaper/new/list";
        // If either AppFlagPrefs check is true, the request goes to the paper endpoint; both must
        // be false to keep the list endpoint.
        if (AppFlagPrefs.isVisible()||AppFlagPrefs.getFlagThree()) {
            mPath = "tool-activity-service/api/lazyWallPaper/new/paper";
        }

        // Values are added as category_id, isHot, page, order, pageSize, then sort, which differs
        // from the argument order. The keys come from StringDecoder.
        DeviceParams.newRequestWithKey(DeviceParams.buildUrl(mPath))
            .addParam(StringDecoder.decode(""), category_id)
            .addParam(StringDecoder.decode(""), isHot)
            .addParam(StringDecoder.decode(""), page)
            .addParam(StringDecoder.decode(""), order)
            .addParam(StringDecoder.decode(""), pageSize)
            .addParam(StringDecoder.decode(""), sort)
            .send(resp)
    }

    /** Categories of the given content type (the wallpaper category list; ringtones are type 12). */
    @JvmStatic
    fun requestRingtoneCategory(type: Int, resp: IResponse<*>) {
        // The URL is read from AuditModeHandler.getUrlKey() on each call, not fixed here.
        DeviceParams.newRequestWithKey(DeviceParams.buildUrl(AuditModeHandler.getUrlKey()))
            .addParam(StringDecoder.decode(""), type)
            .send(resp)
    }

    @JvmStatic
    fun requestWallpaperDetail(id: Int, resp: IResponse<*>) {
        // The detail path is also taken from AuditModeHandler on each call, and the id is its only
        // parameter.
        DeviceParams.newRequestWithKey(DeviceParams.buildUrl(AuditModeHandler.getDetailPath()))
            .addParam(StringDecoder.decode(""), id)
            .send(resp)
    }
}
