/*
 * Turns a service IBinder into a device-id interface object, then reads the OAID from it through
 * one raw binder transaction. asInterface must run first, because getOaid takes its result as
 * input.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AsusOaidAdapter implements BinderConverter {
    @Override
    public Object asInterface(IBinder binder) {
        AsusDidInterface service;
        if (binder == null) {
            service = null;
        } else {
            // A binder in the same process returns its own implementation here. A remote binder
            // returns null and is wrapped in a DidProxy.
            IInterface localInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            if (localInterface != null && (localInterface instanceof AsusDidInterface)) {
                service = (AsusDidInterface) localInterface;
            } else {
                service = new DidProxy(binder);
            }
        }
        return service;
    }

    @Override
    public Object getOaid(Object helperInterface) throws RemoteException {
        AsusDidInterface helper = (AsusDidInterface) helperInterface;
        if (helper == null) {
            return null;
        }

        String oaid;

        DidProxy proxy = (DidProxy) helper;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            proxy.remote.transact(3, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read, and the finally block still recycles both parcels.
            _reply.readException();
            oaid = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return oaid;

    }
}
