/* Stand-in for Google Sign-In (play-services-auth), which would call Google's outside servers that this machine cannot reach. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** A signed-in Google account, as the sign-in page handed it back (see {@link GoogleSignIn}). */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra("id");
        email = data.getStringExtra("email");
        displayName = data.getStringExtra("displayName");
        idToken = data.getStringExtra("idToken");
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
