/*
 * Plain holder of an enabled flag and a name, with no behaviour.
 */
package app.deviceid;

public class CacheEntry{
    public boolean enabled;
    public String name;

}
