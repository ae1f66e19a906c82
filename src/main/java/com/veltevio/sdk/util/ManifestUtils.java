/*
 * Reads the running application's manifest meta-data through the non-public
 * ActivityThread.currentApplication, so callers need no Context of their own.
 */
package com.veltevio.sdk.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {

    /**
     * The running application's <application> meta-data, null when there is none.
     */
    public static Bundle getManifestMetaData() {
        Application app = ActivityThread.currentApplication();
        try {
            // Any lookup exception gives null, the same result as an app that declares no
            // meta-data.
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            return null;
        }
    }
}
