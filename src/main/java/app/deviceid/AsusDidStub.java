/*
 * Binder base class for a device-id interface, with a nested Proxy that only holds a remote
 * IBinder and returns it from asBinder.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;

public abstract class AsusDidStub extends Binder implements DidInterface {

    public static final int CODE = 0;

    public static class Proxy implements DidInterface {
        public IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }
    }
}
