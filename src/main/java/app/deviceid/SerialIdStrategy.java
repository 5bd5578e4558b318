/*
 * ValueStrategy for the serial number. It saves and loads the value under serial_number in the
 * owning IdStore, and merges through IdStore.mergeSerial, while comparison uses IdValidator.
 */
package app.deviceid;

import android.text.TextUtils;

public class SerialIdStrategy implements ValueStrategy<String> {
    public final IdStore owner;

    @Override
    public boolean isSame(String left, String right) {
        return IdValidator.isSame(left, right);
    }

    public SerialIdStrategy(IdStore owner) {
        this.owner = owner;
    }

    @Override
    public boolean isValid(String value) {
        // Rejects null, empty and the literal "unknown", so that placeholder serial fails
        // validation.
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "unknown");
    }

    @Override
    public void save(String value) {
        this.owner.put("serial_number", value);
    }

    @Override
    public String load() {
        return this.owner.get("serial_number");
    }

    @Override
    public String merge(String left, String right, IdStore basis) {
        return basis.mergeSerial(left, right);
    }
}
