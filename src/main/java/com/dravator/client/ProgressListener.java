/*
 * Receives page load progress reported by FragmentWebChromeClient.onProgressChanged.
 */
package com.dravator.client;

public interface ProgressListener {

    void onProgress(int progress);
}
