/*
 * Binder contract for asking a remote service whether identifiers are supported and for its AAID,
 * VAID and OAID strings. Stub.asInterface returns the local object when queryLocalInterface finds
 * a matching IdProvider, and otherwise wraps the binder in Proxy. Each Proxy method writes an
 * interface token, sends a fixed transaction code (1 for isSupported, 3, 4 and 5 for the three
 * strings), rethrows any exception the remote side wrote, and then reads the result. The tokens
 * come from private decodeString helpers that turn hex-style text and an int key into a string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdProvider extends IInterface {
    boolean isSupported() throws RemoteException;

    String getAaid() throws RemoteException;

    String getVaid() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IdProvider {
        /**
         * Reads the input two characters at a time as high and low nibbles, found by position in a
         * lookup string, so the output has length / 2 bytes and an odd last character is dropped.
         * Empty input fails on bytes[0], and that failure, like any other, is printed and gives
         * "".
         */
        private static String decodeString(String encoded, int key) {
            try {
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    bytes[i] = (byte) ((("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1])));
                }
                // The key is folded into one byte. For key 13 (0x0D), 0x0D ^ 0x49 = 0x44, and that
                // byte is XORed into every byte after the first.
                int keyValue = (byte) (key ^ 0x49);
                bytes[0] = (byte) (bytes[0] ^ 0x75);
                byte previous = bytes[0];
                for (int i = 1; i < length; i++) {
                    // Each byte is unmasked with the byte decoded just before it, so decoding must
                    // go strictly from left to right.
                    bytes[i] = (byte) (previous ^ bytes[i] ^ keyValue);
                    previous = bytes[i];
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Always 0, set in the static initializer. The proxy methods only copy it into local
         * variables.
         */
        public static final int placeholderCode;

        static {
            placeholderCode = 0;
            decodeString("", 13);
        }

        public static IdProvider asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy, so callers must check the result
            // before use.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString("", 101));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IdProvider)) {
                return (IdProvider) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        private static class Proxy implements IdProvider {

            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            /**
             * Same scheme as the Stub's helper but with other constants (0x42 for the key, 0x3a
             * for the first byte). For the same input and key the two can give different strings.
             */
            private static String decodeString(String encoded, int key) {
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        bytes[i] = (byte) ((("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1])));
                    }
                    int keyValue = (byte) (key ^ 0x42);
                    bytes[0] = (byte) (bytes[0] ^ 0x3a);
                    byte previous = bytes[0];
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (previous ^ bytes[i] ^ keyValue);
                        previous = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean z = false;
                // Request and reply parcels come from the Parcel pool. They are recycled in
                // finally, even when a RemoteException is thrown.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 9));
                    IBinder iBinder = remote;
                    int code = 1;
                    // A false return from transact does not stop the method; the reply parcel is
                    // read anyway.
                    if (!iBinder.transact(code, obtain, obtain2, 0)) {
                        int resultCode1 = placeholderCode;
                    }
                    // readException must come before reading the result, because it rethrows an
                    // exception the remote side wrote in place of a result.
                    obtain2.readException();
                    // Any nonzero int in the reply means true, and 0 means false.
                    return obtain2.readInt() != 0 ? true : z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getAaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 55));
                    if (!remote.transact(3, obtain, obtain2, 0)) {
                        int resultCode1 = placeholderCode;
                    }
                    obtain2.readException();
                    // readString returns null when the remote side wrote a null string, so callers
                    // may get null.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 101));
                    android.os.IBinder asBinder;
                    asBinder = remote;
                    int code = 4;
                    if (!asBinder.transact(code, obtain, obtain2, 0)) {
                        int resultCode1 = placeholderCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 107));
                    if (!remote.transact(5, obtain, obtain2, 0)) {
                        int resultCode1 = placeholderCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
