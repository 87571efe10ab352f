/*
 * Builds the field maps for the pay, order, coin, bill and voucher requests. Every builder goes
 * through fields. That method first copies the order's own values from a PaymentInfo, when one is
 * given, and then lays the extra pairs over them, so a pair with the same key wins. Values keep
 * their Java types (int, float, String), and no Context argument is read.
 */
package com.pelmetor.remote.params;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;

import java.util.HashMap;

/** Form fields of the pay requests, each named after its value. */
public class PayParams {

    /** uid, appid, amount, billno, productname and couponid of the order, then the pairs given. */
    private static HashMap<String, Object> fields(PaymentInfo info, Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        // With null info, the map holds only the given pairs.
        if (info != null) {
            map.put("uid", info.getUid());
            map.put("appid", info.getAppId());
            map.put("amount", info.getAmount());
            map.put("billno", info.getBillNo());
            map.put("productname", info.getProductname());
            // couponid is added only when a coupon is set; without one the key is absent rather
            // than null.
            if (info.getCoupon() != null) {
                map.put("couponid", info.getCoupon().getId());
            }
        }
        // Pairs are read two at a time as key then value. An odd trailing element is dropped, so
        // ("a", 1, "b") gives only a=1. A non-String key throws ClassCastException.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static HashMap<String, Object> buildVoucherParams(Context context, int appId, String uid, String userName) {
        // The map holds exactly appid, uid and username.
        return fields(null, "appid", appId, "uid", uid, "username", userName);
    }

    public static HashMap<String, Object> buildLoginParams(Context context, int appId, String uid, String userName) {
        return buildVoucherParams(context, appId, uid, userName);
    }

    public static HashMap<String, Object> buildConfigParams(Context context, int appId, String amount, String type, String userName, String uid) {
        return fields(null, "appid", appId, "amount", amount, "type", type, "username", userName, "uid", uid);
    }

    public static HashMap<String, Object> buildOrderParams(Context context, int appId, String amount, String type, String userName, String uid) {
        return buildConfigParams(context, appId, amount, type, userName, uid);
    }

    public static HashMap<String, Object> buildPayParams(PaymentInfo info) {
        return fields(info);
    }

    public static HashMap<String, Object> buildVoucherParams(PaymentInfo info) {
        return buildPayParams(info);
    }

    public static HashMap<String, Object> buildPayParams(int subId, PaymentInfo info, float amount, String payId) {
        // The float amount replaces the order's own amount. For example, an order amount of "6"
        // with amount 6.0f ends up as the Float 6.0.
        return fields(info, "subid", subId, "amount", amount, "payid", payId);
    }

    public static HashMap<String, Object> buildUnifyPayParams(int subId, PaymentInfo info, float amount, String channel) {
        // This has the same fields as the four-argument buildPayParams, except channel replaces
        // payid.
        return fields(info, "subid", subId, "amount", amount, "channel", channel);
    }

    public static HashMap<String, Object> buildCoinParams(String uid, float amount, int appId, String subject) {
        return fields(null, "uid", uid, "amount", amount, "appid", appId, "subject", subject);
    }

    public static HashMap<String, Object> buildOrderParams(String uid, float amount, int appId, String orderId) {
        return fields(null, "uid", uid, "amount", amount, "appid", appId, "orderid", orderId);
    }

    public static HashMap<String, Object> buildBillParams(int appId, String billNo, String uid) {
        return fields(null, "appid", appId, "billno", billNo, "uid", uid);
    }
}
