/*
 * Binder interface with a single call that returns a device id string. Stub.asInterface returns
 * null for a null binder, the in-process object when the binder's local interface implements this
 * type, and otherwise a Proxy2 that marshals the call across processes.
 */
package minomex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    public abstract class Stub extends Binder implements DeviceIdService {
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor queried here must equal the token Proxy2 writes, or a local object
            // would not be found.
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin != null && iin instanceof DeviceIdService) {
                return (DeviceIdService) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements DeviceIdService {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Transaction code 1 selects getDeviceId, and flags 0 make a blocking two-way
                    // call, so the reply is filled when transact returns.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply before the
                    // string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
