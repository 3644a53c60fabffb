/*
 * Global mutable settings: an online flag and the WXAPPID string.
 */
package com.th.socialapp.common;

public class Constant {
    public static boolean ONLINE = true;
    public static String WXAPPID = "YOUR_WX_APP_ID";
}
