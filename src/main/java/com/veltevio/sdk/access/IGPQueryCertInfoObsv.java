/*
 * Receives certification status and age; age is -1 when it is unknown.
 */
package com.veltevio.sdk.access;

public interface IGPQueryCertInfoObsv {
    void onQueryCertInfoFinish(int code, boolean certified, int age);
}
