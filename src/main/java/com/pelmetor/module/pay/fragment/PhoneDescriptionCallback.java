/*
 * Title action for the phone recharge screen. Each call inflates the "sjdialog_ptb" layout, found
 * by name through ResUtils, and shows it in a new AlertDialog, so repeated taps build fresh
 * dialogs.
 */
package com.pelmetor.module.pay.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelmetor.module.pay.callback.TitleActionCallback;
import com.pelmetor.utils.ResUtils;

class PhoneDescriptionCallback implements TitleActionCallback {
    final PhoneRechargeFragment fragment;

    PhoneDescriptionCallback(PhoneRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(ResUtils.getLayoutId(fragment.getActivity(), "sjdialog_ptb"), null);
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setView(layout).create();
        dialog.show();
    }
}
