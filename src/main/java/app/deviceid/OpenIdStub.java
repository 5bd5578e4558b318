/*
 * Binder base class for an open-id interface. Its nested Proxy only keeps the remote IBinder,
 * which callers use to make transactions.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;

public abstract class OpenIdStub extends Binder implements OpenIdInterface {
    public static final int CODE = 0;

    public static class Proxy implements OpenIdInterface {
        public IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }
    }
}
