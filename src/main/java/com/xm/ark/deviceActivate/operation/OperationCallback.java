/*
 * Receives StopOperationManager's stop verdict and, later, its signal to proceed.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {

    void onResult(boolean stop);

    void onProceed();
}
