package app.deviceid;

import android.text.TextUtils;

/**
 * Rules for device ids (UUIDs, ANDROID_ID, random hex ids).
 */
public class IdValidator {

    /**
     * An id is made of letters, digits and '-'. It is invalid when empty, "unknown", all zeros
     * (like "0000-0000") or anything else, such as a file path.
     */
    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id) || "unknown".equalsIgnoreCase(id)) {
            return false;
        }
        boolean allZero = true;
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-') {
                return false;
            }
            if (c != '0' && c != '-') {
                allZero = false;
            }
        }
        return !allZero;
    }

    public static boolean isSame(String left, String right) {
        return TextUtils.equals(left, right);
    }

    public static StringBuilder newBuilder(String id) {
        return new StringBuilder(id);
    }
}
