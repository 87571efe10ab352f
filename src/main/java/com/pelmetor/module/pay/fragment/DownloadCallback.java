/*
 * When a download starts, reuses the owner's loadingDialog, only if one exists, to show an install
 * notice. It makes the dialog cancelable and shows it unless already showing.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.utils.DownloadListener;

class DownloadCallback implements DownloadListener {
    final PayConfigFragment owner;

    DownloadCallback(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDownloadStart() {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.setMessage("正在下载49盒子,安装后完成支付。");
            owner.loadingDialog.setCancelable(true);
            if (!owner.loadingDialog.isShowing()) {
                owner.loadingDialog.show();
            }
        }
    }
}
