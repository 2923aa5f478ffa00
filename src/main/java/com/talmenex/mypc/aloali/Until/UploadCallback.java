/*
 * Gets upload progress from ProgressRequestBody as a whole-number percentage, delivered on the
 * main thread.
 */
package com.talmenex.mypc.aloali.Until;

public interface UploadCallback {
    void onProgressUpdate(int percentage);

}
