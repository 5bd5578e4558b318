/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook;

/** The access token a login gave, with the id of the user it belongs to. */
public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
