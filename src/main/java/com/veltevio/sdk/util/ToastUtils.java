/*
 * Shows a short toast, using the current Application as its Context.
 */
package com.veltevio.sdk.util;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
