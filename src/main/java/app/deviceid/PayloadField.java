/*
 * Base class for objects that add fields to a JSON payload through fill. Subclasses set three
 * flags at construction, and extraFlag is false when the two-argument constructor is used.
 */
package app.deviceid;

import org.json.JSONObject;

public abstract class PayloadField {
    public boolean enabled;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean extraFlag;

    public PayloadField(boolean primaryFlag, boolean secondaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.extraFlag = false;
    }

    public PayloadField(boolean primaryFlag, boolean secondaryFlag, boolean extraFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.extraFlag = extraFlag;
    }

    public abstract boolean fill(JSONObject input);
}
