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
 * Result sink for an OrderPayView, covering pay lists, coupon options, mini-program and WeChat
 * orders, the chosen coupon and the coin balance, plus error, message, warning and notice text.
 */
public interface OrderPayPresenter extends BasePresenter<OrderPayView> {
    void showError(String message);
    void showPayList(String message,List<PayConfig> configList);
    void showCouponOptions(PayOptions payOptions, String tips);
    void showMiniProgramOrder(DirectPayResult directPayResult);
    void showWeChatOrder(PayOrder payOrder);
    void showCoupon(Coupon coupon);
    void showCoinBalance(OrderInfo orderInfo);
    void showMessage(String message);
    void showWarning(String message);
    void showNotice(String message);
}
