/*
 * Empty subclass of the support library FileProvider that inherits all of its behavior.
 */
package com.th.socialapp.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
