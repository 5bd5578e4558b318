package app.deviceid;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID from a vendor service: first turns the bound service's binder into its
 * interface, then asks that interface for the id.
 */
public interface BinderConverter {
    Object asInterface(IBinder binder);

    Object getOaid(Object helperInterface) throws RemoteException;
}
