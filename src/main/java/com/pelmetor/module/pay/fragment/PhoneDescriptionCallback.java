package com.pelmetor.module.pay.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelmetor.module.pay.callback.PayCallback;
import com.pelmetor.utils.ResUtils;

/**
 * Title action that shows the description layout in a dialog.
 */
class PhoneDescriptionCallback implements PayCallback {
    final PhoneRechargeFragment fragment;

    PhoneDescriptionCallback(PhoneRechargeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onComplete() {
        // A new dialog is inflated and shown on every tap; nothing keeps a reference to it.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(ResUtils.getLayoutId(fragment.getActivity(), "sjdialog_ptb"), null);
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setView(layout).create();
        dialog.show();
    }
}
