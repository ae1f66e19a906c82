/*
 * Receives login and logout results with the shared user map: 0 logged in, 1 failed, 2 logged out.
 */
package com.veltevio.sdk.access;

import java.util.Map;

public interface IGPUserObsv {
    void onGPUserFinish(int code, Map<String, String> userInfo);
}
