package app.deviceid;

public class PropertyKeys {

    /**
     * System property that is "1" when the device offers its identifier (OAID) service.
     */
    public static final String propertyKey = "persist.sys.identifierid.supported";
}
