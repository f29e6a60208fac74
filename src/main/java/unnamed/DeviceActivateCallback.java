/*
 * Bridges device activation to SDK start-up: LaunchFlow.initSdks runs when activation proceeds, or
 * when it ends with a false result, and each event is first reported to AnalyticsReporter.
 */
package unnamed;

import com.rn.io.utils.AnalyticsReporter;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.deviceActivate.operation.OperationCallback;

class DeviceActivateCallback implements OperationCallback {

    DeviceActivateCallback(LaunchFlow param) {
        owner = param;
    }

    final LaunchFlow owner;


    @Override
    public void onProceed() {
        AnalyticsReporter.reportElapsed(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // Proceeding starts the SDKs at once, without waiting for onResult.
        LaunchFlow.initSdks(owner);
    }

    @Override
    public void onResult(boolean param) {

        AnalyticsReporter.reportElapsed(StringDecoder.decrypt("") + param, StringDecoder.decrypt("") + param);
        // A true result does not start the SDKs here; only a false result does.
        if (!param) {
            LaunchFlow.initSdks(owner);
        }
    }
}
