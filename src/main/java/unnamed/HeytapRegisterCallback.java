/*
 * Receives the registration result; on any code other than 0 it calls the provider's
 * initPushChannel with the stored context and 1, while code 0 does nothing here.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Result of the Heytap (OPPO) push registration of {@link PushProvider}: when it fails, the device
 * falls back to the default push channel.
 */
final class HeytapRegisterCallback implements ICallBackResultService {

    private final PushProvider provider;
    private final Context context;

    HeytapRegisterCallback(PushProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onRegister(int code, String registerId) {
        if (code != 0) {
            provider.initPushChannel(context, 1);
        }
    }
}
