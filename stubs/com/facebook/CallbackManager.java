/*
 * Stand-in for the Facebook SDK (sign-in service): hands the result of a login or share screen, as the
 * activity receives it, to the callback registered for that screen's request code. RESULT_CANCELED is a
 * cancel, an "error" extra an error; any other result is a success.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Here CallbackManager is a class with a public register(). In the SDK it is an interface whose
 * Factory returns the SDK's own implementation.
 */
public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Reads what a screen returned on success. */
    public interface Result<RESULT> {
        RESULT from(Intent data);
    }

    private final Map<Integer, Registration<?>> registrations = new HashMap<Integer, Registration<?>>();

    public <RESULT> void register(int requestCode, FacebookCallback<RESULT> callback, Result<RESULT> result) {
        registrations.put(requestCode, new Registration<RESULT>(callback, result));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }

    private static class Registration<RESULT> {
        private final FacebookCallback<RESULT> callback;
        private final Result<RESULT> result;

        Registration(FacebookCallback<RESULT> callback, Result<RESULT> result) {
            this.callback = callback;
            this.result = result;
        }

        void deliver(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null || data.hasExtra("error")) {
                callback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra("error")));
            } else {
                callback.onSuccess(result.from(data));
            }
        }
    }
}
