package sdk.lib.core.impl.common.cache;

/**
 * Holder of the SDK's shared image disk cache, opened by BaseActivity on page 30.
 */
public enum CacheStore {
    DISK;

    public DiskCache diskCache;
}
