package app.deviceid;

/**
 * The component that binds the open id service and hands its binder to an OpenIdCallback.
 */
public interface OpenIdHost {
}
