/*
 * Request side paired with WalletPayPresenter; it starts a wallet pay from string app id, amount,
 * pay type and subject id.
 */
package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.module.BaseView;

public interface WalletPayView extends BaseView {

    void startWalletPay(Context context, String appId, String amount, String payType, String subjectId);
}
