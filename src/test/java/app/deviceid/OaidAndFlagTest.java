/*
 * The tests use VendorOaidBinder as the device's id service. AsusOaidAdapter reads the device id
 * straight from it. OpenIdCallback must send the package name, the signing-certificate hash and
 * the alias "OUID", so the expected value is built the same way as the binder's reply to code 1. A
 * last test reads a system property flag directly and through TaskRunner.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.device.VendorOaidBinder;

@RunWith(RobolectricTestRunner.class)
public class OaidAndFlagTest {

    @Test
    public void asusReadsTheDeviceOaid() throws Exception {
        AsusOaidAdapter adapter = new AsusOaidAdapter();
        assertEquals("dev-7", adapter.getOaid(adapter.asInterface(new VendorOaidBinder("dev-7"))));
        // A null binder gives a null id rather than an exception.
        assertNull(adapter.getOaid(adapter.asInterface(null)));
    }

    @Test
    public void openIdSendsPackageAndCertificateHash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OpenIdCallback callback = new OpenIdCallback(null, context);
        Object service = callback.asInterface(new VendorOaidBinder("dev-7"));
        // no signing certificate: the service is not asked
        assertNull(callback.getOaid(service));

        String pkg = context.getPackageName();
        // A signature is installed on the package, so OpenIdCallback has a certificate to hash.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // The hex string the test expects to be sent as the certificate hash for these signature
        // bytes.
        String sha1 = "7037807198c22a7d2b0807371d763779a84fdfcf";
        // Mirrors the binder's seed, deviceId/package/signature/alias, hashed with
        // UUID.nameUUIDFromBytes.
        String expected = UUID.nameUUIDFromBytes(("dev-7/" + pkg + "/" + sha1 + "/OUID").getBytes()).toString();
        assertEquals(expected, callback.getOaid(service));
    }

    @Test
    public void flagReadDirectlyAndThroughTheRunner() {
        // Read directly, both an unset property and "true" give false. "1" is checked only through
        // TaskRunner, which must leave true in scheduler.worker.result.
        assertEquals(false, new SystemPropertyReader().readFlag(null));
        ShadowSystemProperties.override(PropertyKeys.propertyKey, "true");
        assertEquals(false, new SystemPropertyReader().readFlag(null));
        ShadowSystemProperties.override(PropertyKeys.propertyKey, "1");
        Scheduler scheduler = new Scheduler(new SystemPropertyReader());
        new TaskRunner(scheduler).run();
        assertEquals(true, scheduler.worker.result);
    }
}
