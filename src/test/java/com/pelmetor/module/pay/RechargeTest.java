/*
 * Tests the recharge flow, which SjyxSDK.recharge opens in HostActivity. The channel list there is
 * the first child of rl_container, and the current page sits in contentFrame. setUp applies
 * PayTesting.setUp and saves the user with UID. channel adds server channels before recharge opens
 * the screen. pick selects a channel by its tips, using a real row view, and idles the main
 * looper. The tests then check which fragment appears, the toasts and dialogs shown, and the
 * orders the stub server recorded.
 */
package com.pelmetor.module.pay;

import static com.pelmetor.module.pay.PayTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.module.HostActivity;
import com.pelmetor.module.pay.fragment.ChannelPayFragment;
import com.pelmetor.module.pay.fragment.MoneyPayFragment;
import com.pelmetor.module.pay.fragment.PayWebDialog;
import com.pelmetor.module.pay.fragment.PaymentPtbFragment;
import com.pelmetor.module.pay.fragment.PhoneRechargeFragment;
import com.pelmetor.module.pay.fragment.PlatformPayFragment;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.stub.server.SdkServer;
import com.pelmetor.testing.ServerRule;
import com.pelmetor.user.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        PayTesting.setUp();
        // UserManager is initialised with the application before saveUser, which runs next.
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().saveUser(ServerRule.USER, ServerRule.PASSWORD, ServerRule.UID);
    }

    /** A channel whose orders the server answers in the given form. */
    private void channel(String payId, String channel, String type, String tips, String form, String more) {
        // Values are concatenated into JSON, so none may contain quotes. more is appended raw
        // after form and must begin with a comma, as in ", \"message\": \"...\"".
        rule.server.addChannel("{\"payId\": \"" + payId + "\", \"channel\": \"" + channel + "\", \"channelType\": \"" + type
                + "\", \"status\": \"1\", \"tips\": \"" + tips + "\", \"form\": \"" + form + "\"" + more + "}");
    }

    /** Opens the recharge as a game does, and waits for its channel list. */
    private static HostActivity recharge(float amount) {
        PaymentInfo info = new PaymentInfo();
        info.setUid(ServerRule.UID);
        info.setAmount(amount);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SjyxSDK.getInstance().recharge(game, info);
        HostActivity screen = Robolectric.buildActivity(HostActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Waits until the list has rows, but ignores a timeout, so a test asserting on the count
        // catches an empty list.
        ServerRule.idleUntil(() -> list(screen).getAdapter().getCount() > 0);
        return screen;
    }

    private static AdapterView<?> list(Activity screen) {
        // The child of rl_container changes with the page: the channel list here, and the card
        // list on PhoneRechargeFragment.
        return (AdapterView<?>) ((ViewGroup) view(screen, "rl_container")).getChildAt(0);
    }

    private static void pick(AdapterView<?> list, String tips) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (tips.equals(((PayConfig) list.getAdapter().getItem(i)).getTips())) {
                // Unlike PayTesting.tap, this passes a freshly built row view for the item instead
                // of null.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // A single idle runs the work the click posted, without waiting for the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HostActivity open(float amount, String tips) {
        HostActivity screen = recharge(amount);
        pick(list(screen), tips);
        return screen;
    }

    private static boolean toasted(String text) {
        // Needs an exact match, unlike the prefix match in PayConfigFragmentTest.
        return ServerRule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String asked(Activity screen) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id(screen, "tv_message"))).getText().toString();
    }

    @Test
    public void showsAccountAndProductTakesPresetOrTypedAmountListsEnabledChannelsAndAsksBeforeLeaving() {
        HostActivity screen = recharge(10);
        // Seven enabled channels are listed for the seeded server.
        assertEquals(7, list(screen).getAdapter().getCount());
        assertEquals("tester", text(screen, "tv_account"));
        assertEquals("充值平台币", text(screen, "tv_ptb"));
        assertEquals("充值平台币", text(screen, "tv_title"));
        assertEquals("充值记录", text(screen, "tv_action"));
        assertEquals("10.0", text(screen, "tv_absamount"));
        // The second preset of the group is 5; choosing it sets the amount to 5.0, and typing 50
        // then overrides the preset.
        RadioButton five = (RadioButton) ((RadioGroup) view(screen, "groud")).getChildAt(1);
        assertEquals("5元", five.getText().toString());
        five.performClick();
        assertEquals("5.0", text(screen, "tv_absamount"));
        ((EditText) view(screen, "et_amount")).setText("50");
        assertEquals("50.0", text(screen, "tv_absamount"));
        // Back asks for confirmation first, and confirming finishes the screen.
        screen.onBackPressed();
        assertEquals("支付未完成，确定退出？", asked(screen));
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btn_confirm")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void walletCardAndPlatformPagesOrderAndShowTheServersAnswer() {
        channel("12", AppConfig.channelGoogleWallet, "", "钱包支付", "web", "");
        channel("13", AppConfig.channelYeepay, "card", "易宝卡", "web", "");
        HostActivity wallet = open(30, "钱包支付");
        assertTrue(page(wallet) instanceof MoneyPayFragment);
        assertEquals("钱包支付", text(wallet, "tv_title"));
        view(wallet, "btn_pay").performClick();
        assertTrue(toasted("订单已创建"));
        // Back from the wallet page, after one idle, returns to PaymentPtbFragment with its title
        // restored.
        wallet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(wallet) instanceof PaymentPtbFragment);
        assertEquals("充值平台币", text(wallet, "tv_title"));

        // A card channel shows ChannelPayFragment, toasts a submitted order and finishes. The
        // platform channel at 500 toasts the low balance and stays open.
        HostActivity card = open(30, "易宝卡");
        assertTrue(page(card) instanceof ChannelPayFragment);
        view(card, "btn_pay").performClick();
        assertTrue(toasted("订单已提交"));
        assertTrue(card.isFinishing());

        HostActivity platform = open(500, "平台币支付");
        assertTrue(page(platform) instanceof PlatformPayFragment);
        view(platform, "btn_pay").performClick();
        assertTrue(toasted("平台币余额不足"));
        assertFalse(platform.isFinishing());
    }

    @Test
    public void webChannelsLoadTheServersPageWhile49spGiveAndOthersAnswerOnTheList() {
        channel("14", AppConfig.channelYeepay, AppConfig.channelYeepayOnekey, "易宝一键", "page", "");
        channel("15", AppConfig.channelAlipayQuickWap, "", "支付宝", "page", "");
        // Each of the three web channels opens PayWebDialog and loads the server's page for the SO
        // order.
        for (String tips : new String[]{"易宝一键", "支付宝", "网页支付"}) {
            HostActivity screen = open(30, tips);
            assertTrue(page(screen) instanceof PayWebDialog);
            WebView web = view(screen, "wv_pay");
            assertTrue(ServerRule.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/page?orderId=SO"));
        }
        // A 49sp channel with childConfigs replaces the list with its children when picked,
        // leaving the single row "49钱包". The give channel only toasts the message it carries.
        channel("16", "49sp", "", "49支付", "web", ", \"childConfigs\": [{\"payId\": \"161\", \"status\": \"1\", \"tips\": \"49钱包\"}]");
        channel("17", "49app", "give", "赠送", "", ", \"message\": \"赠送暂未开放\"");
        HostActivity screen = recharge(30);
        pick(list(screen), "赠送");
        assertEquals("赠送暂未开放", ShadowToast.getTextOfLatestToast());
        pick(list(screen), "快捷支付");
        // The quick-pay channel is refused with a toast and the page stays on PaymentPtbFragment.
        assertEquals("平台币充值暂不支持快捷支付", ShadowToast.getTextOfLatestToast());
        assertTrue(page(screen) instanceof PaymentPtbFragment);
        pick(list(screen), "49支付");
        assertTrue(ServerRule.idleUntil(() -> list(screen).getAdapter().getCount() == 1));
        assertEquals("49钱包", ((PayConfig) list(screen).getAdapter().getItem(0)).getTips());
    }

    @Test
    public void phoneCardSendsOnlyWithNumberPasswordAndAmountAndTheAnswerClosesThePage() throws Exception {
        HostActivity screen = open(30, "充值卡支付");
        assertTrue(page(screen) instanceof PhoneRechargeFragment);
        AdapterView<?> cards = list(screen);
        // Three cards are listed. The first preset amount is 10 on the first card and 20 after
        // switching to the second card.
        assertEquals(3, cards.getAdapter().getCount());
        RadioGroup amounts = view(screen, "groud");
        assertEquals("10元", ((RadioButton) amounts.getChildAt(0)).getText().toString());
        amounts.getChildAt(0).performClick();
        pick(cards, "联通充值卡");
        assertEquals("20元", ((RadioButton) amounts.getChildAt(0)).getText().toString());
        view(screen, "tv_action").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) view(screen, "et_num")).setText("1234567890");
        view(screen, "btn_charge").performClick();
        // Sleeps in real time before idling, so no toast can be found only because no answer had
        // come back yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertEquals("交易未完成,确认退出？", asked(screen));
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btn_cancel")).performClick();
        ((EditText) view(screen, "et_pwd")).setText("654321");
        // The 10 chosen on the first card is no amount of this one.
        view(screen, "btn_charge").performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.server.orders().isEmpty());
        amounts.getChildAt(0).performClick();
        view(screen, "btn_charge").performClick();
        assertTrue(toasted("订单已创建"));
        assertTrue(screen.isFinishing());
        // The recorded order carries the typed card number and password and the amount 20,
        // compared with a delta of 0.
        SdkServer.Order order = rule.server.orders().get(0);
        assertEquals("1234567890", order.cardNo);
        assertEquals("654321", order.cardPwd);
        assertEquals(20, order.amount, 0);
    }
}
