package unnamed

import android.content.Context
import com.xm.ark.adcore.core.IAdListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest

/** Makes the SDK's ad worker for a scene: the caller loads it and shows it when it has loaded. */
object AdLoader2 {

    @JvmStatic
    fun createAdWorker(context: Context, request: SceneAdRequest, params: AdWorkerParams?, listener: IAdListener?): AdWorker =
        AdWorker(context, request, params, listener)
}
