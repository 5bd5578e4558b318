/*
 * ValueStrategy for the clientudid value. It saves and loads the value under that key in the
 * owning IdStore, and hands validity checks, comparison and merging to IdValidator and the given
 * IdStore.
 */
package app.deviceid;

public class ClipboardIdStrategy implements ValueStrategy <String> {

    public final IdStore owner;

    public ClipboardIdStrategy(IdStore owner) {
        this.owner = owner;
    }

    @Override
    public boolean isValid(String value) {
        return IdValidator.isValid(value);
    }

    @Override
    public void save(String value) {
        this.owner.put("clientudid", value);
    }

    @Override
    public String load() {
        return this.owner.get("clientudid");
    }

    @Override
    public boolean isSame(String left, String right) {
        return IdValidator.isSame(left, right);
    }

    @Override
    public String merge(String left, String right, IdStore basis) {
        return basis.merge(left, right);
    }
}
