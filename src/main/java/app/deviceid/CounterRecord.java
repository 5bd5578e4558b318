/*
 * CacheEntry that adds a long offset, starting at zero.
 */
package app.deviceid;

public class CounterRecord extends CacheEntry {
    public long offset = 0;
}
