package app.deviceid;

/**
 * The ASUS SupplementaryDID service as AsusDidStub declares it. AsusOaidAdapter does not use it:
 * it goes through AsusDidInterface and DidProxy.
 */
public interface DidInterface extends OaidService {
}
