// Stand-in for the vivo push SDK (com.vivo.push), not served: result of a push switch.
package com.vivo.push;

public interface IPushActionListener {

    /** {@code state} 0: done; otherwise the failure state. */
    void onStateChanged(int state);
}
