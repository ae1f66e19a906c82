/*
 * Receives the upload result code; the default upload always reports 0.
 */
package com.veltevio.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(int code);
}
