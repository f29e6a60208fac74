/*
 * Callback contract that delivers an integer choice result and, separately, a dismissal notice.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyActionListener {
    void onChoice(int result);

    void onDismiss();
}
