// Stand-in for the vendor's device OAID service (the ASUS SupplementaryDID and HeyTap OpenID
// binders that AsusOaidAdapter and OpenIdCallback transact on). Tests and the example only.
package stubs.device;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

/**
 * Answers each transaction from the token and arguments it is sent: the ASUS call (code 3) gets
 * the device id this service holds; the open id call (code 1) gets an id derived from that device
 * id and the caller's package, certificate hash and alias.
 */
public class VendorOaidBinder extends Binder {
    private final String deviceId;

    public VendorOaidBinder(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 3) {
            data.enforceInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            reply.writeNoException();
            reply.writeString(deviceId);
            return true;
        }
        if (code == 1) {
            data.enforceInterface("com.heytap.openid.IOpenID");
            String packageName = data.readString();
            String signature = data.readString();
            String alias = data.readString();
            String seed = deviceId + "/" + packageName + "/" + signature + "/" + alias;
            reply.writeNoException();
            reply.writeString(UUID.nameUUIDFromBytes(seed.getBytes()).toString());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
