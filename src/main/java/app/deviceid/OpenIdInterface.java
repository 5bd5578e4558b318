package app.deviceid;

/**
 * The open id (com.heytap.openid.IOpenID) service as OpenIdCallback sees it.
 */
public interface OpenIdInterface extends OaidService {
}
