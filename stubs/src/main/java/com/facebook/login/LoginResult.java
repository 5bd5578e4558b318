/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook.login;

/** A successful login: the access token and user id the login page handed back. */
public class LoginResult {
    private final String accessToken;
    private final String userId;

    LoginResult(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
