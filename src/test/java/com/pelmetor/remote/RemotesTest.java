/*
 * Calls each account and pay method of the remote singletons against the in-process server and
 * checks one value from each answer. send clears the shared got and error fields, enqueues the
 * call, and runs the main looper until a callback fills one of them. Calls therefore run one at a
 * time, and each check reads only the latest answer. ok also requires a successful result and
 * returns its data. Later calls depend on server state left by earlier ones: accounts, SMS codes,
 * tokens, gift codes and orders.
 */
package com.pelmetor.remote;

import static com.pelmetor.testing.ServerRule.APP_ID;
import static com.pelmetor.testing.ServerRule.APP_KEY;
import static com.pelmetor.testing.ServerRule.PASSWORD;
import static com.pelmetor.testing.ServerRule.UID;
import static com.pelmetor.testing.ServerRule.USER;
import static org.junit.Assert.*;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemotesTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final UserRemote user = UserRemote.getInstance();
    private final PayRemote pay = PayRemote.getInstance();
    /**
     * Written by Got and by the typed anonymous callbacks alike; send clears it before each call.
     */
    private BaseData<?> got;
    private Throwable error;

    /**
     * Not static, so its callbacks write this test's fields. With T as Object the data stays as
     * plain JSON values, and numbers come back as doubles.
     */
    private class Got<T> extends ApiCallback<T> {
        Got() {
            super(APP_KEY, "");
        }

        public void onSuccess(BaseData<T> data) {
            got = data;
        }

        public void onError(Throwable e) {
            error = e;
        }

        public void onComplete() {
        }
    }

    private BaseData<?> send(ApiCall<?> call, ApiCallback<?> callback) {
        got = null;
        error = null;
        call.enqueue(callback);
        // If neither callback runs within 10 s the test fails here. When only onError ran, got
        // stays null, which aTransportFailureReachesOnError depends on.
        assertTrue(ServerRule.idleUntil(() -> got != null || error != null));
        return got;
    }

    /** Sends with a callback of plain JSON values and answers the data of a successful answer. */
    private Object ok(ApiCall<?> call) {
        BaseData<?> data = send(call, new Got<Object>());
        assertNotNull(String.valueOf(error), data);
        assertTrue(data.getMsg(), data.isResult());
        return data.getData();
    }

    /**
     * Arguments must alternate a String key and a value; for example, p("phone", "139") gives
     * {phone=139}. An odd count throws on pairs[i + 1], a key that is not a String throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    private static HashMap<String, Object> p(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Requests a code for the phone, then reads the code the server generated, since no SMS is
     * actually delivered.
     */
    private String sms(String phone) {
        ok(user.getCode(APP_ID, APP_KEY, p("phone", phone)));
        return rule.server.codeFor(phone);
    }

    @Test
    public void everyAccountMethodReachesTheServer() {
        Map<?, ?> init = (Map<?, ?>) ok(InitRemote.getInstance().initSdk(APP_ID, APP_KEY, p()));
        // The server builds service_url from the host named in the request, so this shows the
        // request was addressed to api.sdk-main.example.
        assertEquals("https://api.sdk-main.example/user/center", init.get("service_url"));
        Map<?, ?> ann = (Map<?, ?>) ok(user.register(APP_ID, APP_KEY, p("username", "ann", "password", "secret12")));
        // userData holds the new account's uid; its encryptToken is the token used for cidLogin
        // below.
        String uid = (String) ann.get("userData");
        ok(user.registerAlt(APP_ID, APP_KEY, p("username", "bob", "password", "secret12")));
        ok(user.randomRegister(APP_ID, APP_KEY, p()));
        ok(user.registerByPhone(APP_ID, APP_KEY, p("phone", "13900000001", "code", sms("13900000001"), "password", "secret12")));
        ok(user.cidLogin(APP_ID, APP_KEY, p("cid", ann.get("encryptToken"))));
        ok(user.getBindPhoneCode(APP_ID, APP_KEY, p("username", "ann", "phone", "13900000002")));
        // getBindPhoneCode has already made the server issue a code, so the code is read directly
        // rather than through sms.
        ok(user.bindPhone(APP_ID, APP_KEY, p("username", "ann", "phone", "13900000002", "code", rule.server.codeFor("13900000002"))));
        ok(user.modifyAccountBoundPhone(uid, APP_ID, APP_KEY, p("phone", "13900000003", "code", sms("13900000003"))));
        ok(user.securityQuestion(APP_ID, APP_KEY, p("username", "ann", "password", "secret12", "question", "小猫的名字", "answer", "咪咪")));
        // Asked by username, findPassword returns the question set just before.
        assertEquals("小猫的名字", ((Map<?, ?>) ok(user.findPassword(APP_ID, APP_KEY, p("username", "ann")))).get("question"));
        ok(user.answerChangePassword(APP_ID, APP_KEY, p("username", "ann", "answer", "咪咪", "password", "secret34")));
        // Each reset spends a code, so each one asks for a fresh code. The password goes secret12,
        // then secret34, secret56 and secret78, and the login below uses the last.
        ok(user.resetPasswordSms(APP_ID, APP_KEY, p("phone", "13900000003", "code", sms("13900000003"), "password", "secret56")));
        ok(user.resetPasswordByPhone(APP_ID, APP_KEY, p("username", "ann", "phone", "13900000003", "code", sms("13900000003"), "password", "secret78")));
        // The server's check traced for this number: it weights the first 17 digits by 2^(17-i)
        // mod 11, which sums to 167. 167 mod 11 is 2, and "10X98765432".charAt(2) is X, which
        // matches the last character.
        ok(user.validateIdCard(APP_ID, APP_KEY, p("username", "ann", "realname", "张三", "idcard", "11010519491231002X")));
        ok(user.collectUserExt(uid, APP_ID, APP_KEY, p("roleid", "r1", "serverid", "s1")));
        // Counts the gifts this uid has no code for yet; the value reads as 1.0 because JSON
        // numbers are parsed as doubles.
        assertEquals(1.0, ((Map<?, ?>) ok(InitRemote.getInstance().getFloatPoint(uid, APP_ID, APP_KEY, p()))).get("gift"));
        Object code = ok(user.getGiftCode(APP_ID, APP_KEY, p("uid", uid, "giftid", "1")));
        // The first gift's entry carries the code that getGiftCode has just issued.
        assertEquals(code, ((Map<?, ?>) ((List<?>) ok(user.getGift(uid, APP_ID, APP_KEY, p()))).get(0)).get("code"));

        // A typed callback, so the data is parsed into LoginResult rather than left as plain
        // values.
        BaseData<?> login = send(LoginRemote.getInstance().login(APP_ID, APP_KEY, p("username", "ann", "password", "secret78")), new ApiCallback<LoginResult>(APP_KEY, "") {
            public void onSuccess(BaseData<LoginResult> data) {
                got = data;
            }

            public void onError(Throwable e) {
                error = e;
            }

            public void onComplete() {
            }
        });
        assertEquals("ann", ((LoginResult) login.getData()).getUserName());
    }

    @Test
    public void everyPayMethodReachesTheServer() {
        PaymentInfo info = new PaymentInfo();
        info.setUid(UID);
        info.setAppId(1001);
        info.setBillNo("bill-1");
        info.setProductname("元宝");
        info.setAmount(30);
        // Typed as List<PayConfig> for the same reason; the config whose payId is 6 must have a
        // first child with the channel code asserted below.
        BaseData<?> configs = send(pay.getConfig(UID, APP_ID, APP_KEY, PayParams.buildConfigParams(null, 1001, "30", "", USER, UID)), new ApiCallback<List<PayConfig>>(APP_KEY, "") {
            public void onSuccess(BaseData<List<PayConfig>> data) {
                got = data;
            }

            public void onError(Throwable e) {
                error = e;
            }

            public void onComplete() {
            }
        });
        PayConfig card = ((List<?>) configs.getData()).stream().map(PayConfig.class::cast).filter(c -> "6".equals(c.getPayId())).findFirst().get();
        assertEquals("CMJFK00010001", card.getChildConfigs().get(0).getChannelCode());
        assertEquals(2, ((List<?>) ((Map<?, ?>) ok(pay.sjVoucher(UID, APP_ID, APP_KEY, PayParams.buildVoucherParams(null, 1001, UID, USER)))).get("coupons")).size());
        // The order's page URL, which must end in the new order id; anewPay for the same bill
        // answers channel mo9 and a URL ending in the same id.
        String page = (String) ok(pay.unifyPay(UID, APP_ID, APP_KEY, PayParams.buildPayParams(0, info, 30, "4")));
        Map<?, ?> bill = (Map<?, ?>) ok(pay.anewPay(UID, APP_ID, APP_KEY, PayParams.buildBillParams(1001, "bill-1", UID)));
        // The first order the server recorded, created by the unifyPay call above.
        String orderId = rule.server.orders().get(0).id;
        assertEquals("mo9", bill.get("channel"));
        assertTrue(page.endsWith(orderId) && ((String) bill.get("url")).endsWith(orderId));
        // getVirtualMoney only answers a balance for an order marked paid;
        // refusedRequestsCarryTheServersMessage shows the unpaid case.
        assertTrue(rule.server.markPaid(orderId));
        assertEquals("100.00", ((Map<?, ?>) ok(pay.getVirtualMoney(UID, APP_ID, APP_KEY, PayParams.buildOrderParams(UID, 30, 1001, orderId)))).get("balance"));
        assertTrue(ok(pay.payVoucher(UID, APP_ID, APP_KEY, PayParams.buildPayParams(info))) instanceof String);
    }

    @Test
    public void refusedRequestsCarryTheServersMessage() {
        // A refused request still arrives through onSuccess, with isResult false and the server's
        // message.
        BaseData<?> wrongPassword = send(LoginRemote.getInstance().login(APP_ID, APP_KEY, p("username", USER, "password", "nope")), new Got<Object>());
        assertFalse(wrongPassword.isResult());
        assertEquals("密码错误", wrongPassword.getMsg());
        // Calling with a different app key is refused with 签名错误.
        assertEquals("签名错误", send(LoginRemote.getInstance().login(APP_ID, "other-key", p("username", USER, "password", PASSWORD)), new Got<Object>()).getMsg());
        // A card-channel order needs a card number and password. Its data is the order id, and
        // since nothing marks that order paid, getVirtualMoney answers 订单未支付.
        HashMap<String, Object> card = PayParams.buildUnifyPayParams(0, new PaymentInfo(), 30, "19pay10086");
        card.put("cardno", "1234567890");
        card.put("cardpwd", "654321");
        HashMap<String, Object> unpaid = PayParams.buildOrderParams(UID, 30, 1001, (String) ok(pay.unifyPay(UID, APP_ID, APP_KEY, card)));
        assertEquals("订单未支付", send(pay.getVirtualMoney(UID, APP_ID, APP_KEY, unpaid), new Got<Object>()).getMsg());
    }

    @Test
    public void aTransportFailureReachesOnError() {
        // With the server stopped, the call fails before any answer arrives: send returns null and
        // error is set.
        rule.server.stop();
        assertNull(send(LoginRemote.getInstance().login(APP_ID, APP_KEY, p()), new Got<Object>()));
        assertNotNull(error);
    }
}
