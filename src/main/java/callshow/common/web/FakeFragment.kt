/*
 * The URL lives in a field rather than in the arguments, so it is written to the saved state and
 * read back in onCreate when the system recreates the fragment.
 */
package callshow.common.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** A main tab showing a web page: [setUrl] before it is shown. */
class FakeFragment : Fragment() {

    private var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A URL set before onCreate wins over a saved one.
        if (url == null) url = savedInstanceState?.getString("url")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.webViewClient = WebViewClient()
        url?.takeIf { it.isNotEmpty() }?.let { webView.loadUrl(it) }
        return webView
    }
}
