/*
 * Channel recharge page whose constructor creates an OrderPresenter. pay sends the payment info
 * and the config to the presenter field, which is filled only through setPresenter. Its answers
 * come back as toasts, and only showMessage also closes the page.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.pay.contract.ChannelPayPresenter;
import com.pelmetor.module.pay.contract.ChannelPayView;
import com.pelmetor.module.pay.impl.OrderPresenter;
import com.pelmetor.remote.bean.OrderInfo;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Channel pay of the recharge: OrderPresenter orders through the channel's payId; an order closes the
 * screen.
 */
public class ChannelPayFragment extends ChannelPage implements ChannelPayPresenter {
    ChannelPayView presenter;

    public ChannelPayFragment() {
        // The new presenter is not kept here. The field is set only when setPresenter is called,
        // and pay and onDestroy both use the field.
        new OrderPresenter(this);
    }

    public static ChannelPayFragment newInstance(PayConfig config) {
        return withConfig(new ChannelPayFragment(), config);
    }

    @Override
    public void setPresenter(ChannelPayView presenter) {
        this.presenter = presenter;
    }

    @Override
    void pay() {
        presenter.onPayConfig(paymentInfo, config);
    }

    @Override
    public void showCoinBalance(OrderInfo order) {
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showWarning(String message) {
        showToast(message);
    }

    @Override
    public void showMessage(String message) {
        // Ignores the message text and shows a fixed "order submitted" toast before closing the
        // page.
        showToast("订单已提交");
        close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the page is destroyed.
        presenter.destroy();
    }
}
