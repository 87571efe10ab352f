/*
 * Tests PaymentActivity, opened through PayTesting.pay, against channels and answers from the stub
 * server in ServerRule. Each test starts from the AppConfig values set by PayTesting.setUp. A test
 * may add a channel with weChat or rule.server.addChannel before opening the screen, then taps a
 * channel by its tips. It then checks the toast, the started Intent, the dialog or the fragment
 * that follows. Waits use ServerRule.idleUntil on a condition rather than a single idle of the
 * looper.
 */
package com.pelmetor.module.pay;

import static com.pelmetor.module.pay.PayTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.component.PaymentActivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.fragment.PayWebDialog;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.testing.ServerRule;
import com.swiftfintech.pay.activity.PayPlugin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayConfigFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        PayTesting.setUp();
    }

    /** Puts a WeChat channel of the given pay code in the seed's place, whose orders the server answers in the given form. */
    private void weChat(String payCode, String form) {
        // The JSON is built by concatenation, so payCode and form must not contain quotes or
        // backslashes, or the channel entry becomes invalid.
        rule.server.addChannel("{\"payId\": \"2\", \"channel\": \"" + AppConfig.channelWechat + "\", \"payCode\": \"" + payCode
                + "\", \"status\": \"1\", \"tips\": \"微信\", \"form\": \"" + form + "\"}");
    }

    private static boolean toasted(String text) {
        // Matches a prefix, because some toasts end with an order number from the server. For
        // example, "代金券支付已提交，订单号：SO" matches any voucher order. The null check comes first,
        // because no toast may have been shown yet.
        return ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    private static void pickCoupon(Activity screen, int position) {
        view(screen, "layout_coupon").performClick();
        // The coupon dialog is found by its fragment tag "sj_coupon"; the helper waits for it to
        // appear and, after the click, to be removed, ignoring both wait results.
        ServerRule.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("sj_coupon") != null);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("sj_coupon");
        ListView coupons = dialog.getDialog().findViewById(id(screen, "lv_coupon"));
        // A negative position clicks btn_no_coupon to drop the coupon; any other value clicks that
        // row of lv_coupon.
        if (position < 0) {
            dialog.getDialog().findViewById(id(screen, "btn_no_coupon")).performClick();
        } else {
            coupons.performItemClick(null, position, position);
        }
        ServerRule.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("sj_coupon") == null);
    }

    @Test
    public void listsChannelsWithBalanceBestCouponAndCouponChoice() {
        Activity screen = pay(30, 1).get();
        assertTrue(ServerRule.idleUntil(() -> text(screen, "tv_info").equals("您当前拥有100.00平台币")));
        // The seeded server offers eight channels on this screen.
        assertEquals(8, ((GridView) view(screen, "grid")).getAdapter().getCount());
        assertEquals("￥30.0", text(screen, "tv_pay_amount"));
        // Tapping the coupon area with no coupon chosen applies the best one: 30 becomes 20 with a
        // discount of -10. pickCoupon(0) then gives 25, so the first listed coupon takes 5 off,
        // and -1 restores 30 and unchecks the box.
        view(screen, "layout_coupon").performClick();
        assertTrue(ServerRule.idleUntil(() -> text(screen, "tv_pay_amount").equals("￥20.0")));
        assertEquals("-￥10", text(screen, "tv_discount_amount"));
        pickCoupon(screen, 0);
        assertEquals("￥25.0", text(screen, "tv_pay_amount"));
        pickCoupon(screen, -1);
        assertEquals("￥30.0", text(screen, "tv_pay_amount"));
        assertFalse(((CheckBox) view(screen, "cbx_coupon")).isChecked());
    }

    @Test
    public void aCouponCoveringTheAmountPaysByVoucher() {
        Activity screen = pay(10, 1).get();
        // At an amount of 10, the best coupon covers the whole price, so the voucher panel
        // replaces the channel config and paying by voucher finishes the screen.
        view(screen, "layout_coupon").performClick();
        assertTrue(ServerRule.idleUntil(() -> view(screen, "layout_voucherpay").isShown()));
        assertFalse(view(screen, "layout_pay_getconfig").isShown());
        view(screen, "btn_voucherpay").performClick();
        assertTrue(toasted("代金券支付已提交，订单号：SO"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatWithoutTheAppAsksToInstallItAndAnUnknownChannelShowsItsTips() {
        Activity screen = pay(30, 1).get();
        // With no WeChat package installed, the WeChat channel toasts an install prompt. A channel
        // the screen does not handle toasts its own tips and leaves the screen open.
        tap(screen, "微信支付");
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        tap(screen, "快捷支付");
        assertEquals("快捷支付", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weChatOrderGoesToWeChatAndComingBackAsksOnceWhetherPaid() throws Exception {
        weChat(AppConfig.payCodeWechat, "app");
        ActivityController<PaymentActivity> controller = pay(30, 1);
        Activity screen = controller.get();
        installWeChat(screen);
        tap(screen, "微信");
        // Waits for the start, then reads the Intent aimed at WeChat, whose prepay id is built
        // from the SO order number, and checks that SjyxPaymentInfo.wxAppId was set from the
        // order.
        assertTrue(ServerRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent weChat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        assertTrue(weChat.getStringExtra("_wxapi_payreq_prepayid").startsWith("wxSO"));
        assertEquals("wx1001", SjyxPaymentInfo.wxAppId);
        // Coming back from WeChat shows the paid question. A second pause and resume must reuse
        // that same dialog, and confirming it finishes the screen.
        controller.pause().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("支付完成？", ((TextView) asked.findViewById(id(screen, "tv_message"))).getText().toString());
        controller.pause().resume();
        assertSame(asked, ShadowDialog.getLatestDialog());
        asked.findViewById(id(screen, "btn_confirm")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shengpayH5OrderOpensItsPage() throws Exception {
        weChat("shengpay", "web");
        Activity screen = pay(30, 1).get();
        installWeChat(screen);
        tap(screen, "微信");
        // The shengpay web form starts its VIEW intent through the application, so the wait reads
        // the application shadow rather than the screen's.
        assertTrue(ServerRule.idleUntil(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null));
        Intent page = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("/pay/page?orderId=SO"));
    }

    @Test
    public void miniProgramCodeGoesToSwiftPass() {
        weChat("wechat_wft_appelt", "mini");
        // Cleared first, so the wait below sees only the request made by this test.
        PayPlugin.request = null;
        Activity screen = pay(30, 1).get();
        tap(screen, "微信");
        assertTrue(ServerRule.idleUntil(() -> PayPlugin.request != null));
        assertTrue(PayPlugin.request.toString().contains("miniProgramId=gh_1001"));
        // The plug-in's page comes back with a bare result: the screen asks whether it was paid.
        page(screen).onActivityResult(555, Activity.RESULT_CANCELED, new Intent());
        assertEquals("支付完成？", ((TextView) ShadowDialog.getLatestDialog().findViewById(id(screen, "tv_message"))).getText().toString());
    }

    @Test
    public void platformAndGiveChargeThroughUnifyPayAndShowTheServersAnswer() {
        Activity screen = pay(30, 1).get();
        tap(screen, "平台币支付");
        // The platform channel toasts a created order and finishes. The "give" channel added after
        // it toasts again, and a fresh screen at 500 shows the low-balance tips in ptb_empty_tips.
        assertTrue(toasted("订单已创建"));
        assertTrue(screen.isFinishing());
        rule.server.addChannel("{\"payId\": \"10\", \"channel\": \"49app\", \"payMode\": \"give\", \"status\": \"1\", \"tips\": \"赠送\"}");
        // Clears the toasts from the first screen before the second one is opened.
        ShadowToast.reset();
        Activity give = pay(500, 1).get();
        tap(give, "赠送");
        assertTrue(ServerRule.idleUntil(() -> view(give, "ptb_empty_tips").isShown()));
        assertEquals("平台币余额不足", text(give, "ptb_empty_tips"));
    }

    @Test
    public void webChannelOpensPayWebDialogOnTheServersUrl() {
        Activity screen = pay(30, 1).get();
        tap(screen, "网银支付");
        // The web channel replaces the content page with PayWebDialog; its WebView exists only
        // once the fragment's view does, so both are awaited before the lookup.
        assertTrue(ServerRule.idleUntil(() -> page(screen) instanceof PayWebDialog && page(screen).getView() != null));
        WebView web = view(screen, "wv_pay");
        assertTrue(ServerRule.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/page?orderId=SO"));
    }

    @Test
    public void withRealNameCheckingTheActionRunsOnlyAfterTheCheckPasses() {
        // Turns on the real-name check for paying; PayTesting.setUp turns it off again for the
        // next test.
        AppConfig.validateConfig.pay.isOpen = true;
        Activity screen = pay(30, 1).get();
        tap(screen, "平台币支付");
        Dialog check = ShadowDialog.getLatestDialog();
        // Cancelling hides the check and opens nothing new, so the latest dialog is still this one
        // and no order is made.
        check.findViewById(id(screen, "btn_cancel")).performClick();
        assertFalse(check.isShowing());
        assertSame(check, ShadowDialog.getLatestDialog());
        tap(screen, "平台币支付");
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(id(screen, "et_realname"))).setText("张三");
        ((EditText) second.findViewById(id(screen, "et_idcard"))).setText("110105194912310021");
        // The first ID number is refused with a toast and the dialog stays open; the one ending in
        // X passes, and only then is the order created.
        second.findViewById(id(screen, "btn_confirm")).performClick();
        assertTrue(toasted("身份证号码有误"));
        assertTrue(second.isShowing());
        ((EditText) second.findViewById(id(screen, "et_idcard"))).setText("11010519491231002X");
        second.findViewById(id(screen, "btn_confirm")).performClick();
        assertTrue(toasted("订单已创建"));
    }
}
