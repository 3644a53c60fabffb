/*
 * Default RxHttp domain, taken from the system property socialapp.baseUrl when set.
 */
package com.th.socialapp.networking;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {
    @DefaultDomain
    public static String baseUrl = System.getProperty("socialapp.baseUrl", "http://app.backend.example");
}
