// Stand-in for the Pangle (CSJ) ad SDK: download-progress listener taken by setDownloadListener.
// The stand-in downloads nothing, so it never calls one; the app's AdDownloadListener implements it.
package com.bytedance.sdk.openadsdk;

/**
 * No callbacks here, unlike Pangle's download listener.
 */
public interface TTAppDownloadListener {
}
