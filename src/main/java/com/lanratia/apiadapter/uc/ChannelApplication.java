/*
 * Declares an Android Application subclass that adds no fields, methods or overrides.
 */
package com.lanratia.apiadapter.uc;

import android.app.Application;

public class ChannelApplication extends Application {
}
