package app.deviceid;

import android.os.SystemProperties;

public final class SystemPropertyReader extends ResultTask<Boolean> {
    @Override
    public Object readFlag(Object[] params) {
        String value = "0";
        // Any failure, including the hidden API being unavailable, leaves the default "0", so the
        // flag reads false.
        try {
            // Reads the raw property value through the hidden SystemProperties API
            value = SystemProperties.get(PropertyKeys.propertyKey, "0");
        } catch (Throwable t) {
        }
        return "1".equals(value);
    }
}
