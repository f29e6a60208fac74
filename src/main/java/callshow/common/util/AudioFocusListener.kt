/*
 * The shared audio-focus listener.
 */
package callshow.common.util

import android.media.AudioManager
import com.blankj.utilcode.util.LogUtils

/** The one audio-focus listener the video players request and abandon focus with. */
object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    /**
     * Only logs the change; abandoning focus must pass this same instance to match the request.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        LogUtils.d("audio focus $focusChange")
    }
}
