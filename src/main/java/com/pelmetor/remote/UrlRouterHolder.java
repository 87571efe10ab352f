/*
 * Holds the UrlRouter returned by UrlRouter.getInstance, created when this class initializes.
 */
package com.pelmetor.remote;

class UrlRouterHolder {
    public static UrlRouter instance = new UrlRouter();
}
