/*
 * Stand-in for the Facebook SDK (sign-in service): how a login or share screen reports back.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
