/*
 * Stand-in for the Facebook SDK (sign-in service): the Graph requests made here are GETs.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET exists in this stub; the SDK's enum also has POST and DELETE.
     */
    GET
}
