/*
 * OaidService implementation that only stores the given IBinder and returns it from asBinder.
 */
package app.deviceid;

import android.os.IBinder;

public class OaidServiceProxy implements OaidService {
    public IBinder remote;

    public OaidServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public IBinder asBinder() {
        return this.remote;
    }

}
