package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteService2 extends IInterface {

    abstract class Stub extends Binder implements IRemoteService2 {

        public static final int TRANSACTION_ID = 0;

        static class Proxy2 implements IRemoteService2 {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
