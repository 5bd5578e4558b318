/*
 * Wraps a service IBinder for an open-id interface and asks it for the OAID. asInterface must be
 * called first, and getOaid takes its result. getOaid computes the SHA1 of this app's first
 * signing certificate, then sends the package name, that hash and the alias OUID in one binder
 * transaction. If no signature hash can be computed, no transaction is made and null is returned.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;

public class OpenIdCallback implements BinderConverter {


    public final OpenIdHost owner;
    public final Context context;

    public OpenIdCallback(OpenIdHost owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public Object asInterface(IBinder binder) {
        OpenIdInterface service;
        if (binder == null) {
            service = null;
        } else {
            // A binder in the same process returns its own implementation. A remote binder is
            // wrapped in OpenIdStub.Proxy, whose remote field getOaid uses for the transaction.
            IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (localInterface != null && (localInterface instanceof OpenIdInterface)) {
                service = (OpenIdInterface) localInterface;
            } else {
                service = new OpenIdStub.Proxy(binder);
            }
        }
        return service;

    }

    @Override
    public Object getOaid(Object helperInterface) throws RemoteException {
        OpenIdInterface helper = (OpenIdInterface) helperInterface;
        if (helper == null) {
            return null;
        }

        Signature[] signatures;
        try {
            // Any lookup failure leaves signatures null, and then no request is made.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signatures = packageInfo.signatures;
            } else {
                signatures = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            signatures = null;
        }

        // SHA1 of the first signing certificate as lowercase hex
        String signature;
        if (signatures != null && signatures.length > 0) {
            byte[] certificate = signatures[0].toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] hash = digest.digest(certificate);
                    StringBuilder builder = new StringBuilder();
                    for (byte value : hash) {
                        // OR-ing 0x100 forces three hex digits, so each byte keeps its leading
                        // zero. For example, byte 0x0a becomes "10a" and then "0a", and byte -1
                        // becomes 0xff, then "1ff", then "ff". A 20-byte hash gives 40 characters.
                        builder.append(Integer.toHexString(value & 0xff | 0x100).substring(1, 3));
                    }
                    signature = builder.toString();
                } else {
                    signature = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                signature = null;
            }
        } else {
            signature = null;
        }

        String alias = "OUID";
        String oaid = null;

        if (!TextUtils.isEmpty(signature)) {
            String packageName = context.getPackageName();
            OpenIdStub.Proxy proxy = (OpenIdStub.Proxy) helper;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                // The strings follow the interface token in a fixed order, so reordering these
                // writes changes what the remote side receives.
                _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                _data.writeString(packageName);
                _data.writeString(signature);
                _data.writeString(alias);
                proxy.remote.transact(1, _data, _reply, 0);
                _reply.readException();
                // readException rethrows any remote error before the reply string is read, and the
                // finally block recycles both parcels either way.
                oaid = _reply.readString();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        return oaid;
    }
}
