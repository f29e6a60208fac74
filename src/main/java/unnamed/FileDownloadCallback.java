/*
 * Defines a one-way Binder callback that carries a MessageSnapshot between processes. asInterface
 * returns the stub itself when the binder is local and otherwise wraps it in a proxy. The proxy
 * marshals the snapshot into a Parcel and sends it without waiting. The stub's onTransact
 * unmarshals it on the receiving side and passes it to MessageSnapshotFlow. Both sides must agree
 * on DESCRIPTOR, the transaction code and the flag-then-body layout.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

public interface FileDownloadCallback extends IInterface {
    void onSnapshot(MessageSnapshot snapshot) throws RemoteException;

    abstract class FileDownloadCallbackStub extends Binder implements FileDownloadCallback {

        private static class FileDownloadCallbackProxy implements FileDownloadCallback {
            private IBinder remote;

            FileDownloadCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSnapshot(MessageSnapshot snapshot) throws RemoteException {
                // The write order here (interface token, presence flag, snapshot body) must mirror
                // the reads in onTransact; a null snapshot is sent as flag 0 with no body.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (snapshot != null) {
                        _data.writeInt(1);
                        snapshot.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel means the call returns without waiting
                    // for the receiver, and no result comes back.
                    remote.transact(TRANSACTION_onSnapshot, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";

        private static final int TRANSACTION_onSnapshot = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public FileDownloadCallbackStub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object directly when caller and stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.liulishuo.filedownloader.i.IFileDownloadIPCCallback interface,
         * generating a proxy if needed.
         */
        public static FileDownloadCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof FileDownloadCallback))) {
                return ((FileDownloadCallback) iin);
            }
            return new FileDownloadCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSnapshot:
                    data.enforceInterface(DESCRIPTOR);
                    MessageSnapshot _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Snapshots go straight to MessageSnapshotFlow here, including null when the
                    // flag was 0; a subclass's onSnapshot is not invoked on this path.
                    MessageSnapshotFlow.getImpl().inflow(_arg0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
