/*
 * Contract for checking, storing, loading, comparing and merging one identifier value.
 */
package app.deviceid;

public interface ValueStrategy<T> {
    boolean isValid(T value);

    void save(T value);

    T load();

    boolean isSame(T left, T right);

    T merge(T left, T right, IdStore store);
}
