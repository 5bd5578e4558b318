/* Stand-in for Google Sign-In (play-services-auth), which would call Google's outside servers that this machine cannot reach. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Sign-in entry point. {@link GoogleSignInClient#getSignInIntent()} gives an Intent with action
 * "com.google.android.gms.auth.GOOGLE_SIGN_IN" and the extras "serverClientId" (String, the id an ID token is
 * asked for, or null) and "requestEmail" (boolean). The device's sign-in page answers with an Intent whose String
 * extras "id" (required), "email", "displayName" and "idToken" describe the chosen account; no data, or no "id",
 * means the person cancelled.
 */
public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** The account signed in on this device, until signOut. */
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account from the sign-in page's answer, remembered as signed in; or status 12501 (cancelled). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501, "Sign in cancelled"));
        }
        signedInAccount = new GoogleSignInAccount(data);
        return new Task<>(signedInAccount, null);
    }
}
