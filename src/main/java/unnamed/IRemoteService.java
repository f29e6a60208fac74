/*
 * Minimal binder interface: Stub is an abstract Binder implementing it, and Proxy keeps a remote
 * IBinder in a public field and returns it from asBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteService extends IInterface {

    abstract class Stub extends Binder implements IRemoteService {

        public static final int TRANSACTION_ID = 0;

        static class Proxy implements IRemoteService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
