/*
 * Binder interface, in the form AIDL generates, for passing a Bundle to another process under the
 * descriptor com.mcs.aidl.IMcsSdkService. asInterface hands back the local implementation when the
 * binder lives in this process and otherwise wraps it in Proxy, whose sendBundle marshals the
 * bundle and transacts code 1. A null binder yields null.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {

    void sendBundle(Bundle bundle) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements McsSdkService {

        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

        /**
         * Cast an IBinder object into a McsSdkService interface,
         * generating a proxy if needed.
         */
        public static McsSdkService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder is returned directly, so calls skip parceling entirely.
            if (((iin != null) && (iin instanceof McsSdkService))) {
                return ((McsSdkService) iin);
            }
            return new Proxy(obj);
        }

        private static class Proxy implements McsSdkService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendBundle(Bundle bundle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Following the AIDL convention, 1 is written as the non-null marker before
                    // the bundle's contents.
                    _data.writeInt(1);
                    bundle.writeToParcel(_data, 0);
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int flag = Stub.FLAG_NONE;
                    }
                    // Rethrows any exception the remote side recorded in the reply; the finally
                    // block recycles both parcels even when that happens.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        public static final int FLAG_NONE = 0;

    }

}
