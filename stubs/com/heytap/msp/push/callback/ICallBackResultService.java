// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push), not served: the registration result.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    /** {@code code} 0: registered with {@code registerId}; otherwise the failure code. */
    void onRegister(int code, String registerId);
}
