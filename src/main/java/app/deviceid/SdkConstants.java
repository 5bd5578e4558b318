/*
 * Holds a single integer constant, CODE_OK, equal to zero.
 */
package app.deviceid;

public class SdkConstants {

    public final static int CODE_OK = 0;
}
