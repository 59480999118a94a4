/*
 * Takes a context and a React instance manager and uses neither, so calling initializeFlipper has
 * no effect.
 */
package com.selrerel;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {

    }
}
