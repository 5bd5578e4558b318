/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login: the access token and user id the login page handed back. */
public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(String accessToken, String userId) {
        this.accessToken = new AccessToken(accessToken, userId);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
