// Stand-in for the operator's SDK server: the pay paths and the web pay page. Orders start unpaid;
// only markPaid (a test's own call) pays them. Fields read, as PayParams builds them: uid, amount,
// billno, productname, couponid, payid or channel, orderid; a card order's cardno and cardpwd.
// Each channel's "form" in sdk-data.json (server side) says what unifypay answers: app (WeChat app
// fields), web (a page URL), mini (a mini-program token), sdk (an encoded order string), page (an
// encoded page URL), card (the order id; the card's number and password are needed); coin orders
// need the platform balance. anewPay answers a bill's order with its channel and its page URL, or
// for an sdk order its encoded order string. GetConfig answers the pay screen's list (type "0")
// wrapped in configs. The platform-coin recharge orders as the platform's app 218
// (AppConfig.appCode), which sdk-data.json lists under the test game's key.
package com.pelmetor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmetor.stub.server.SdkServer.Account;
import com.pelmetor.stub.server.SdkServer.Order;
import com.pelmetor.stub.server.SdkServer.Path;
import com.pelmetor.stub.server.SdkServer.Refused;
import com.pelmetor.stub.server.SdkServer.Request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

final class PayPaths {
    private final SdkServer s;
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** uid + "/" + coupon id of the coupons spent on paid orders. */
    private final Set<String> usedCoupons = new HashSet<>();

    PayPaths(SdkServer s) {
        this.s = s;
    }

    void addTo(Map<String, Path> posts, Map<String, Function<Map<String, String>, String>> pages) {
        posts.put("/pay/Pay/GetConfig", r -> {
            s.byUid(uid(r));
            JsonArray channels = s.data.getAsJsonArray("channels");
            return "0".equals(r.get("type")) ? Map.of("configs", channels) : channels;
        });
        posts.put("/pay/Pay/getVirtualMoney", this::balance);
        posts.put("/pay/Pay/payVoucher", this::payVoucher);
        posts.put("/V9/Voucher/SJVoucher", r -> {
            List<JsonObject> coupons = coupons(s.byUid(uid(r)));
            r.msg = coupons.isEmpty() ? "暂无可用的代金券" : "请选择代金券";
            return Map.of("coupons", coupons);
        });
        posts.put("/pay/Pay/unifypay", this::unifyPay);
        posts.put("/Pay/pay/anewPay", this::anewPay);
        pages.put("/pay/page", q -> {
            Order o = orders.get(q.get("orderId"));
            return o == null ? SdkServer.html("订单不存在")
                    : SdkServer.html("订单支付", "订单号：" + o.id, "金额：" + o.amount, o.paid ? "已支付" : "未支付");
        });
    }

    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null && !o.paid) {
            o.paid = true;
            if (o.couponId != null) {
                usedCoupons.add(o.uid + "/" + o.couponId);
            }
            if ("coin".equals(o.form)) {
                s.accounts.get(o.uid).balance -= o.amount;
            }
        }
        return o != null;
    }

    private static String uid(Request r) {
        return r.uid != null ? r.uid : r.get("uid");
    }

    /** The coupons of this account and those for everyone, not yet spent. */
    private List<JsonObject> coupons(Account a) {
        return s.list("coupons").stream()
                .filter(c -> !c.has("uid") || a.uid.equals(c.get("uid").getAsString()))
                .filter(c -> !usedCoupons.contains(a.uid + "/" + c.get("id").getAsString()))
                .collect(Collectors.toList());
    }

    private Order order(Account a, Request r, String form) throws Refused {
        Order o = new Order();
        try {
            o.amount = Float.parseFloat(r.need("amount"));
        } catch (NumberFormatException e) {
            o.amount = 0;
        }
        if (o.amount <= 0) {
            throw new Refused("金额错误");
        }
        o.couponId = r.get("couponid");
        if (o.couponId != null && coupons(a).stream().noneMatch(c -> o.couponId.equals(c.get("id").getAsString()))) {
            throw new Refused("优惠券不可用");
        }
        if ("coin".equals(form) && a.balance < o.amount) {
            throw new Refused("平台币余额不足");
        }
        o.id = s.newId("SO");
        o.uid = a.uid;
        o.billNo = r.get("billno");
        o.subject = r.get("productname");
        o.form = form;
        if ("card".equals(form)) {
            o.cardNo = r.need("cardno");
            o.cardPwd = r.need("cardpwd");
        }
        orders.put(o.id, o);
        return o;
    }

    private Object balance(Request r) throws Refused {
        Account a = s.byUid(uid(r));
        String orderId = r.get("orderid");
        if (orderId != null) {
            Order o = orders.get(orderId);
            if (o == null || !o.uid.equals(a.uid)) {
                throw new Refused("订单不存在");
            }
            if (!o.paid) {
                throw new Refused("订单未支付");
            }
            r.msg = "支付成功";
        }
        return Map.of("balance", String.format("%.2f", a.balance));
    }

    private Object payVoucher(Request r) throws Refused {
        Order o = order(s.byUid(uid(r)), r, "voucher");
        r.msg = "订单已提交";
        return "代金券支付已提交，订单号：" + o.id;
    }

    private Object unifyPay(Request r) throws Refused {
        Account a = s.byUid(uid(r));
        JsonArray channels = s.data.getAsJsonArray("channels");
        JsonObject c = r.get("payid") != null ? find(channels, "payId", r.get("payid")) : find(channels, "channel", r.get("channel"));
        if (c == null) {
            throw new Refused("支付方式不存在");
        }
        if (!"1".equals(str(c, "status"))) {
            throw new Refused("该支付方式暂不可用");
        }
        String form = String.valueOf(str(c, "form"));
        Order o = order(a, r, form);
        o.channel = str(c, "channel");
        r.msg = "订单已创建";
        Map<String, Object> m = new LinkedHashMap<>();
        String url = "https://" + r.host + "/pay/page?orderId=" + o.id;
        switch (form) {
            case "sdk":
                return orderString(o);
            case "page":
                return URLEncoder.encode(url, StandardCharsets.UTF_8);
            case "card":
                return o.id;
            case "app":
                m.put("appId", "wx" + r.appId);
                m.put("partnerId", r.appId);
                m.put("prepayId", "wx" + o.id);
                m.put("packageValue", "Sign=WXPay");
                m.put("nonceStr", SdkServer.hex(SdkServer.md5(o.id)).substring(0, 16));
                m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("sign", SdkServer.hex(SdkServer.md5(m.values() + s.apps.get(r.appId))).toUpperCase());
                break;
            case "web":
                m.put("h5Url", url);
                break;
            case "mini":
                m.put("data", Map.of("tokenId", SdkServer.hex(SdkServer.md5(o.id)), "miniProgramId", "gh_" + r.appId));
                break;
        }
        if (c.has("childConfigs")) {
            m.put("payConfigs", c.get("childConfigs"));
        }
        return m;
    }

    private Object anewPay(Request r) throws Refused {
        Account a = s.byUid(uid(r));
        String billNo = r.need("billno");
        Order found = null;
        for (Order o : orders.values()) {
            if (o.uid.equals(a.uid) && billNo.equals(o.billNo)) {
                found = o;
            }
        }
        if (found == null) {
            throw new Refused("订单不存在");
        }
        if (found.paid) {
            throw new Refused("订单已支付");
        }
        String url = "sdk".equals(found.form) ? orderString(found) : "https://" + r.host + "/pay/page?orderId=" + found.id;
        return Map.of("url", url, "channel", Objects.toString(found.channel, ""));
    }

    /** An sdk channel's order, URL-encoded, as Alipay's PayTask takes it. */
    private static String orderString(Order o) {
        return URLEncoder.encode("orderId=" + o.id + "&amount=" + o.amount + "&subject=" + o.subject, StandardCharsets.UTF_8);
    }

    /** The channel, or child channel, whose field key holds value. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (value != null && value.equals(str(c, key))) {
                return c;
            }
            JsonObject found = c.has("childConfigs") ? find(c.getAsJsonArray("childConfigs"), key, value) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
