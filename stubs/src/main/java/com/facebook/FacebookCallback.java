/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
