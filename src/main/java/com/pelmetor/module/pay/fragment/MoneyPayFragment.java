/*
 * Wallet recharge page whose constructor creates a PaymentRequestPresenterImpl. pay hands the
 * activity, the config and the payment info to the presenter field, which is set through
 * setPresenter. Status, error and final messages show as toasts, and only showMessage closes the
 * page; coupon options and pay lists are ignored here.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.pay.contract.AppPayPresenter;
import com.pelmetor.module.pay.contract.AppPayView;
import com.pelmetor.module.pay.impl.PaymentRequestPresenterImpl;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayOptions;

import java.util.List;

/**
 * Wallet pay of the recharge: PaymentRequestPresenterImpl orders through the channel's payId.
 */
public class MoneyPayFragment extends ChannelPage implements AppPayPresenter {
    AppPayView presenter;

    public MoneyPayFragment() {
        // Not stored here. The presenter field stays null until setPresenter is called, and both
        // pay and onDestroy depend on it.
        new PaymentRequestPresenterImpl(this);
    }

    public static MoneyPayFragment newInstance(PayConfig config) {
        return withConfig(new MoneyPayFragment(), config);
    }

    @Override
    public void setPresenter(AppPayView presenter) {
        this.presenter = presenter;
    }

    @Override
    void pay() {
        presenter.startPayWithConfig(getActivity(), config, paymentInfo);
    }

    @Override
    public void showCouponOptions(PayOptions payOptions, String tips) {
    }

    @Override
    public void showStatus(String message, int status) {
        // The status code is ignored; only the text is shown.
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
        // The final message closes the page after its toast.
        close();
    }

    @Override
    public void showPayList(String message, List<PayConfig> payConfigs) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
