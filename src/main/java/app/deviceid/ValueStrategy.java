package app.deviceid;

/**
 * Load, validate, compare, save and merge steps for one stored id value.
 */
public interface ValueStrategy<T> {
    boolean isValid(T store);

    void save(T store);

    T load();

    boolean isSame(T left, T right);

    T merge(T left, T right, IdStore store);
}
