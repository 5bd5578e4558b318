package app.deviceid;

/**
 * The ASUS SupplementaryDID service as AsusOaidAdapter sees it: a DidProxy on the remote binder.
 */
public interface AsusDidInterface extends OaidService {
}
