// Stand-in for the MSA OAID SDK (com.bun.miitmdid), whose real one ships Android-only native code:
// callback of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
