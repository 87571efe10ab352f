package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.Coupon;
import com.pelmetor.remote.bean.DirectPayResult;
import com.pelmetor.remote.bean.OrderInfo;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayOptions;
import com.pelmetor.remote.bean.PayOrder;

import java.util.List;

/**
 * Result sink for an OrderPayView, covering pay lists, pay results, refunds, order status, coupons
 * and orders, plus error, message, warning and loading text.
 */
public interface OrderPayPresenter extends BasePresenter<OrderPayView> {
    void showError(String message);
    void showPayList(String paymentId,List<PayConfig> configList);
    void showPayResult(PayOptions payOptions, String code);
    void showRefund(DirectPayResult directPayResult);
    void showPayStatus(PayOrder orderInfo);
    void showCoupon(Coupon coupon);
    void showOrder(OrderInfo orderInfo);
    void showMessage(String message);
    void showWarning(String message);
    void showLoading(String message);
}
