/*
 * Router-provided contract for screen capture: callers ask whether capture is supported, whether
 * it is enabled, and start it with a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The screen-capture tool ({@link ToolScreenServiceImpl}, found through the router).
 */
public interface ToolScreenService extends IProvider {

    boolean isScreenCaptureSupported();

    boolean isScreenCaptureEnabled();

    void startScreenCapture(Context context);
}
