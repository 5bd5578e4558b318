package app.deviceid;

import android.os.IInterface;

/**
 * Client side of a vendor OAID service binder. The vendor interfaces (AsusDidInterface,
 * DidInterface, OpenIdInterface) are kinds of it; their proxies only hold the remote binder.
 */
public interface OaidService extends IInterface {
}
