/*
 * The tests check the rules of ClipboardIdStrategy and SerialIdStrategy over a shared IdStore.
 * They cover which strings count as valid, equality, and merge: a valid stored value first,
 * otherwise the first valid argument, which is then saved. save replaces whatever is stored.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdStrategyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final IdStore store = new IdStore(context);

    @Test
    public void clipboardIdRules() {
        ClipboardIdStrategy clip = new ClipboardIdStrategy(store);
        // Rejected: empty, "unknown", a value of only zeros and dashes, and a file path. A value
        // of hex digits and dashes is accepted.
        assertFalse(clip.isValid(""));
        assertFalse(clip.isValid("unknown"));
        assertFalse(clip.isValid("0000-0000"));
        assertFalse(clip.isValid("/sdcard/.deviceid/clientudid.dat"));
        assertTrue(clip.isValid("3f2a-77b1"));
        assertTrue(clip.isSame("3f2a", "3f2a"));
        assertFalse(clip.isSame("3f2a", "3f2b"));

        // Nothing has been saved yet, so load gives null.
        assertNull(clip.load());
        // nothing stored: the first valid argument wins and is saved
        assertEquals("id-2", clip.merge("unknown", "id-2", store));
        assertEquals("id-2", clip.load());
        // a valid stored value wins over the arguments
        assertEquals("id-2", clip.merge("id-3", null, store));
        // save overwrites the stored id directly, even though merge just kept id-2.
        clip.save("id-4");
        assertEquals("id-4", clip.load());
        // the file copy answers when the preferences are gone
        context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("id-4", clip.load());
    }

    @Test
    public void serialRules() {
        SerialIdStrategy serial = new SerialIdStrategy(store);
        // Serial values may contain underscores and dots; null and "unknown" are rejected.
        assertFalse(serial.isValid(null));
        assertFalse(serial.isValid("unknown"));
        assertTrue(serial.isValid("R58M_12.a"));
        assertTrue(serial.isSame("R58M", "R58M"));

        // Nothing is stored and neither argument is valid, so merge gives null.
        assertNull(serial.merge("unknown", "", store));
        assertEquals("R58M", serial.merge("unknown", "R58M", store));
        assertEquals("R58M", serial.load());
        // The stored R58M wins over the valid argument R99X.
        assertEquals("R58M", serial.merge("R99X", null, store));
        serial.save("R99X");
        assertEquals("R99X", serial.load());
    }
}
