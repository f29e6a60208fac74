/*
 * ARouter provider contract for a privacy dialog that reports its result through callbacks.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface ShowProvider : IProvider {
    fun showPrivacyDialog(context: Context, onAgreeCallback: () -> Unit)
    fun setOnResultListener(listener: (Boolean) -> Unit)
}
