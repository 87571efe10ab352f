package com.pelmetor.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmetor.remote.bean.PayOrder;

/**
 * Hands an H5 order to what pays it: its URL opens in the browser, or, where it is an app's
 * package, downloads it (DownloadReceiver installs it) and tells the listener.
 */
public class PayResultReceiver {
    private final Context context;
    private final DownloadListener listener;

    public PayResultReceiver(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleOrder(PayOrder order) {
        Uri uri = Uri.parse(order.getH5Url());
        PayStateUtil.paying = true;
        if (uri.getPath() != null && uri.getPath().endsWith(".apk")) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(new DownloadManager.Request(uri).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
            listener.onDownloadStart();
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
