package com.pelmetor.utils;

/**
 * Told when PayResultReceiver starts downloading the app an order pays in.
 */
public interface DownloadListener {
    void onDownloadStart();
}
