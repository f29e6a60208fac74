/*
 * Exposes screen-capture support, enabled state and start as an ARouter service at this route,
 * forwarding each call to CaptureScreenUtils. init does nothing, so no setup is needed before
 * calling the other methods.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.elravo.toolscreen.utils.CaptureScreenUtils

@Route(path = "/toolscreen/provider/ToolScreenService")
public class ToolScreenServiceImpl : ToolScreenService {
    override fun init(context: Context?) {

    }

    override fun isScreenCaptureSupported(): Boolean {
        return CaptureScreenUtils.isCaptureSupported()
    }

    override fun isScreenCaptureEnabled(): Boolean {
        return CaptureScreenUtils.isCaptureEnabled()
    }

    override fun startScreenCapture(context: Context) {
        CaptureScreenUtils.startCapture(context)
    }
}
