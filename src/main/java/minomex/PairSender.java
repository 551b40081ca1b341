/*
 * A Binder interface with one call that sends two strings. Stub.asInterface returns the in-process
 * implementation when the binder holds one. Otherwise it wraps the binder in Proxy, which marshals
 * the call into a Parcel transaction.
 */
package minomex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PairSender extends IInterface {
    void sendPair(String pairLeft, String pairRight) throws RemoteException;

    public static abstract class Stub extends Binder implements PairSender {
        public static final String DESCRIPTOR = StringDecoder.decode("");

        public static PairSender asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local interface of another type also falls through to a Proxy, so the cast below
            // only runs on a PairSender.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PairSender)) {
                return new Proxy(iBinder);
            }
            return (PairSender) queryLocalInterface;
        }

        public static final class Proxy implements PairSender {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // minomex.PairSender
            public final void sendPair(String pairLeft, String pairRight) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The interface token goes first and the strings follow in this order; the
                    // receiver must read them the same way.
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    obtain.writeString(pairLeft);
                    obtain.writeString(pairRight);
                    // Transaction code 1 with flags 0 makes a synchronous call that waits for the
                    // reply parcel.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    obtain2.readException();
                } finally {
                    // Both parcels come from the shared pool and are recycled even when transact
                    // or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
