/*
 * Stand-in for the Facebook SDK (sign-in service): an error that a Facebook screen reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
