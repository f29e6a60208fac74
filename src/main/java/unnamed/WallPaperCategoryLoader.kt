/*
 * Requests wallpaper categories of a given type from a URL built from AuditModeHandler's key.
 * CategoryCallback parses the response as a fastjson array of WallPaperCategoryBean and passes the
 * list to the success callback. Network failures get a fixed user-facing retry message instead.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tiger.wxshow.bean.WallPaperCategoryBean
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse

class WallPaperCategoryLoader {

    fun loadWallPaperCategories(type: Int, successCallback: (List<WallPaperCategoryBean>) -> Unit, failCallback: (String) -> Unit) {
        val callback = CategoryCallback(successCallback, failCallback)

        val request = DeviceParams.newRequestWithKey(DeviceParams.buildUrl(AuditModeHandler.getUrlKey()))
        request.addParam("type", type)
        request.send(callback)
    }

    class CategoryCallback(val successCallback: (List<WallPaperCategoryBean>) -> Unit, val failCallback: (String) -> Unit) :
        IResponse<Any> {
        override fun onSuccess(data: Any?) {
            // Parse errors are printed and swallowed, so neither callback runs for a malformed
            // response.
            try {
                val json = data.toString()
                val dataLb: MutableList<WallPaperCategoryBean> =
                    JSON.parseArray(json, WallPaperCategoryBean::class.java)
                successCallback(dataLb)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFailure(code: String?, msg: String?) {
            // The server's code and msg are dropped; the failure callback always gets the same
            // message.
            failCallback("网络开小差，请重新加载")
        }
    }

}
