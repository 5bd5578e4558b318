package app.deviceid;

/**
 * Marker for callbacks of this package; it declares no methods.
 */
public interface Callback {
}
