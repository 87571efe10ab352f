/*
 * Drives the pay screen's network requests. Each request method builds parameters with PayParams,
 * starts a PayRemote call and subscribes a callback object, which reports back through the view
 * field. Every request replaces the single call field, so cancel stops only the latest one.
 * Amounts sent for coin balance and unified pay have the chosen coupon's value subtracted first.
 * The callbacks skip their work when view is null.
 */
package com.pelmetor.module.pay.impl;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.CouponChecker;
import com.pelmetor.module.pay.contract.OrderPayPresenter;
import com.pelmetor.module.pay.contract.OrderPayView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.bean.Coupon;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayOptions;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;

import java.util.HashMap;

public class PayPresenterImpl implements OrderPayView {
    /**
     * The screen this presenter reports to. Callback classes in this package read it directly on
     * every response.
     */
    OrderPayPresenter view;
    ApiService api;

    public PayPresenterImpl(OrderPayPresenter view) {
        this.view = view;
        // Links the view back to this presenter as soon as it is built.
        this.view.setPresenter(this);
        api = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
    }

    //筛选面值最大的优惠券
    void pickBestCoupon(PayOptions payOptions, PaymentInfo paymentInfo) {
        // showCoupon is still called, with null, when there are no options or no order info, so
        // the view always hears an outcome.
        if (payOptions == null) {
            this.view.showCoupon(null);
            return;
        }
        if (paymentInfo == null) {
            this.view.showCoupon(null);
            return;
        }
        // Keeps the usable coupon with the highest value, and ties keep the first one seen because
        // the comparison is strict. For example, usable values 5 and 8 with an unusable 10 give 8.
        // When no coupon is usable, best stays null.
        Coupon best = null;
        for (Coupon c : payOptions.getCoupons()) {
            if (CouponChecker.isUsable(c, paymentInfo)) {
                if (best == null) {
                    best = c;
                } else if (c.getValue() > best.getValue()) {
                    best = c;
                }
            }
        }
        this.view.showCoupon(best);
    }

    @Override
    public void init() {

    }

    @Override
    public void requestCoupons(Context context, PaymentInfo paymentInfo) {

        // Voucher params also carry the logged-in user from AppConfig.
        HashMap<String, Object> params = PayParams.buildVoucherParams(context, paymentInfo.getAppId(), paymentInfo.getUid(), AppConfig.loginUser);
        call = PayRemote.getInstance().sjVoucher(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        call.subscribe(new PayOptionsCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken, paymentInfo));
    }

    @Override
    public void requestPayConfigs(Context context, String type, String userName, PaymentInfo paymentInfo) {
        //获取支付方式列表，按配置选择返回数据的格式
        HashMap<String, Object> params = PayParams.buildConfigParams(context, paymentInfo.getAppId(), "" + paymentInfo.getAmount(), type, userName, paymentInfo.getUid());
        call = PayRemote.getInstance().getConfig(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);

        // initCount picks the expected response shape. Non-zero expects a wrapper holding a
        // configs list, and zero expects the bare list. Both paths end in showPayList or
        // showError.
        if (AppConfig.initCount != 0) {
            call.subscribe(new PayConfigCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
        } else {
            call.subscribe(new PayConfigListCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
        }
    }

    /**
     * Holds only the most recent request. Each start method overwrites it, so cancel can no longer
     * reach earlier calls.
     */
    private ApiCall call;

    @Override
    public void payWithVoucher(PaymentInfo paymentInfo) {
        HashMap<String, Object> params = PayParams.buildPayParams(paymentInfo);

        call = PayRemote.getInstance().payVoucher(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        call.subscribe(new AppPayRequestSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void requestCoinBalance(PaymentInfo paymentInfo, String subject) {

        // The balance is requested for the amount after the coupon. For example, 30 with a coupon
        // worth 5 gives 25. Without a coupon, the full amount is sent.
        float amount = paymentInfo.getCoupon() != null ? paymentInfo.getAmount() - paymentInfo.getCoupon().getValue() : paymentInfo.getAmount();
        HashMap<String, Object> params = PayParams.buildCoinParams(paymentInfo.getUid(), amount, paymentInfo.getAppId(), subject);
        call = PayRemote.getInstance().getVirtualMoney(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        call.subscribe(new PlatformCoinCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void startWeChatPay(PayConfig config, PaymentInfo paymentInfo) {
        // Uses the same coupon-adjusted amount as requestCoinBalance. The four unified-pay
        // starters send identical params and differ only in the callback that handles the reply.
        float amount = paymentInfo.getCoupon() != null ? paymentInfo.getAmount() - paymentInfo.getCoupon().getValue() : paymentInfo.getAmount();
        HashMap<String, Object> params = PayParams.buildUnifyPayParams(AppConfig.subId, paymentInfo, amount, config.getChannel());
        call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        call.subscribe(new PayOrderCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void cancel() {
        // call is null before the first request, so calling cancel early does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void startPtbCharge(PayConfig config, PaymentInfo paymentInfo) {
        float amount = paymentInfo.getCoupon() != null ? paymentInfo.getAmount() - paymentInfo.getCoupon().getValue() : paymentInfo.getAmount();
        HashMap<String, Object> params = PayParams.buildUnifyPayParams(AppConfig.subId, paymentInfo, amount, config.getChannel());
        call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        // This reply is handled as a status message, not as an order.
        call.subscribe(new PtbChargeCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void startPlatformPay(PayConfig config, PaymentInfo paymentInfo) {
        float amount = paymentInfo.getCoupon() != null ? paymentInfo.getAmount() - paymentInfo.getCoupon().getValue() : paymentInfo.getAmount();
        HashMap<String, Object> params = PayParams.buildUnifyPayParams(AppConfig.subId, paymentInfo, amount, config.getChannel());
        call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        // As with startPtbCharge, only the status message comes back to the view.
        call.subscribe(new WalletPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void startMiniProgramPay(PayConfig config, PaymentInfo paymentInfo) {
        float amount = paymentInfo.getCoupon() != null ? paymentInfo.getAmount() - paymentInfo.getCoupon().getValue() : paymentInfo.getAmount();
        HashMap<String, Object> params = PayParams.buildUnifyPayParams(AppConfig.subId, paymentInfo, amount, config.getChannel());
        call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), params);
        // A non-null result goes to showMiniProgramOrder.
        call.subscribe(new DirectPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

}
