/*
 * Confirms a platform pay channel. pay passes this screen's channel config and current paymentInfo
 * to the object stored by setPresenter. A product answer shows a fixed toast and closes the
 * screen, and a pay-info answer does the same. Errors only show a toast, and the screen stays
 * open.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.pay.contract.ConfirmPayPresenter;
import com.pelmetor.module.pay.contract.ConfirmPayView;
import com.pelmetor.module.pay.impl.PayRouterPresenter;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayInfoResult;
import com.pelmetor.remote.bean.ProductInfo;

/**
 * Platform pay of the recharge: PayRouterPresenter orders by the channel's type; an order closes the
 * screen.
 */
public class PlatformPayFragment extends ChannelPage implements ConfirmPayPresenter {
    ConfirmPayView presenter;

    public PlatformPayFragment() {
        // The created PayRouterPresenter is not kept here. The presenter field is filled only
        // through setPresenter, which must run before pay or onDestroy dereference it.
        new PayRouterPresenter(this);
    }

    public static PlatformPayFragment newInstance(PayConfig config) {
        return withConfig(new PlatformPayFragment(), config);
    }

    @Override
    public void setPresenter(ConfirmPayView presenter) {
        this.presenter = presenter;
    }

    @Override
    void pay() {
        presenter.onPayConfig(config, paymentInfo);
    }

    @Override
    public void showProduct(ProductInfo product) {
        showToast("订单已提交");
        close();
    }

    @Override
    public void showPayInfo(PayInfoResult payInfo) {
        // The null argument is never read, because showProduct only shows the toast and closes the
        // screen.
        showProduct(null);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
