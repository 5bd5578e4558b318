/*
 * Holds a remote IBinder for the device-id interface and returns it from asBinder.
 */
package app.deviceid;

import android.os.IBinder;

public class DidProxy implements AsusDidInterface {
    public IBinder remote;

    public DidProxy(IBinder binder) {
        this.remote = binder;
    }

    public IBinder asBinder() {
        return this.remote;
    }
}
