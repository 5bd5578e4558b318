package app.deviceid;

import org.json.JSONObject;

public abstract class PayloadField {
    public boolean enabled;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean extraFlag;

    /**
     * The two-flag form leaves extraFlag false, and neither constructor sets enabled.
     */
    public PayloadField(boolean z, boolean z2) {
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.extraFlag = false;
    }

    public PayloadField(boolean z, boolean z2, boolean z3) {
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.extraFlag = z3;
    }

    public abstract boolean fill(JSONObject input);
}
