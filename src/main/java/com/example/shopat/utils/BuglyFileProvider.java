/*
 * Empty subclass of the support library FileProvider, so a separately named provider class
 * inherits all of its behavior.
 */
package com.example.shopat.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {};
