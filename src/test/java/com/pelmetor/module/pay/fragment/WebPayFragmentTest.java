/*
 * Drives the web pay page through Robolectric against the in-process server. orderPage first
 * places a web-bank order for 30 through a type 1 pay screen and records the URL its WebView
 * loaded. It then reopens the same amount as a type 2 screen and returns that screen's
 * WebPayFragment. The tests check three things: how the fragment's WebViewClient routes each URL
 * scheme, how the fragment's handler treats Alipay results, and that a refused or empty answer
 * finishes the activity.
 */
package com.pelmetor.module.pay.fragment;

import static com.pelmetor.module.pay.PayTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.pay.PayTesting;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPayFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Set only by orderPage; it stays null in tests that never call it.
     */
    private String orderUrl;

    @Before
    public void setUp() {
        PayTesting.setUp();
    }

    /** Orders bill-30.0 on the web channel of the pay screen, then opens it again as a type 2 order. */
    private WebPayFragment orderPage() {
        Activity list = pay(30, 1).get();
        tap(list, "网银支付");
        // The view is added and loaded after the tap has been handled, so this waits both for the
        // view to exist and for a URL to have been loaded; reading the URL sooner would give null.
        ServerRule.idleUntil(() -> list.findViewById(id(list, "wv_pay")) != null
                && shadowOf((WebView) view(list, "wv_pay")).getLastLoadedUrl() != null);
        orderUrl = shadowOf((WebView) view(list, "wv_pay")).getLastLoadedUrl();
        Activity screen = pay(30, 2).get();
        // The cast on the next line depends on this check.
        assertTrue(page(screen) instanceof WebPayFragment);
        return (WebPayFragment) page(screen);
    }

    @Test
    public void theServersUrlLoadsInThePageAndOtherSchemesGoToTheirApps() {
        WebPayFragment page = orderPage();
        // The type 2 page must end up on the same order URL that the type 1 web channel loaded.
        assertTrue(ServerRule.idleUntil(() -> orderUrl.equals(shadowOf(page.webView).getLastLoadedUrl())));
        WebViewClient links = shadowOf(page.webView).getWebViewClient();
        // False means the WebView loads ordinary https links itself.
        assertFalse(links.shouldOverrideUrlLoading(page.webView, "https://pay.example/next"));
        // alipays:// goes out through startActivityIfNeeded, which Robolectric does not record.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp?appId=1"));
        // Each of these schemes starts an activity whose data is the URL unchanged.
        for (String url : Arrays.asList("weixin://wap/pay?prepayid=1", "mqqapi://forward")) {
            assertTrue(links.shouldOverrideUrlLoading(page.webView, url));
            assertEquals(url, shadowOf(page.getActivity().getApplication()).getNextStartedActivity().getDataString());
        }
        // A link naming an activity opens none but a browsable one.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "weixin://wap/pay?prepayid=1#Intent;component=com.pelmetor.sdk/com.pelmetor.component.UserActicity;end"));
        // Taking the next started intent gives the one for this link, because the loop above
        // already consumed the two earlier ones.
        Intent weChat = shadowOf(page.getActivity().getApplication()).getNextStartedActivity();
        assertNull(weChat.getComponent());
        assertTrue(weChat.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void anAlipayQuickBillRunsAlipaysPayTaskAndOnly9000ClosesThePage() {
        // Registers an alipayquick channel on the server, so the unifyPay call below can create an
        // order for that channel.
        rule.server.addChannel("{\"payId\": \"20\", \"channel\": \"alipayquick\", \"status\": \"1\", \"tips\": \"支付宝\", \"form\": \"sdk\"}");
        PaymentInfo bill = new PaymentInfo();
        bill.setBillNo("bill-30.0");
        bill.setProductname("元宝");
        // The callbacks do nothing; the test waits instead for the server to record the order.
        PayRemote.getInstance().unifyPay(ServerRule.UID, ServerRule.APP_ID, ServerRule.APP_KEY, PayParams.buildUnifyPayParams(0, bill, 30, "alipayquick"))
                .enqueue(new ApiCallback<Object>(ServerRule.APP_KEY, null) {
                    public void onSuccess(BaseData<Object> data) {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onComplete() {
                    }
                });
        assertTrue(ServerRule.idleUntil(() -> !rule.server.orders().isEmpty()));
        // Up a while, as a device is: at the clock's start Alipay answers every pay 5000 (重复请求).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        WebPayFragment page = (WebPayFragment) page(pay(30, 2).get());
        assertTrue(ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // A failure toast here, with the activity still open, shows that a non-9000 result does
        // not close the page.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败:"));
        assertFalse(page.getActivity().isFinishing());
        // Sends a what=1 message carrying resultStatus 9000 to the fragment's handler, so the
        // closing path runs without calling Alipay again.
        page.handler.sendMessage(Message.obtain(page.handler, 1, Map.of("resultStatus", "9000")));
        assertTrue(ServerRule.idleUntil(() -> page.getActivity().isFinishing()));
    }

    @Test
    public void aRefusedBillOrAnEmptyAnswerClosesThePage() {
        // The server has no order for amount 77, so the page toasts 订单不存在 and finishes.
        Activity unknown = pay(77, 2).get();
        assertTrue(ServerRule.idleUntil(unknown::isFinishing));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        WebPayFragment page = orderPage();
        // An empty second argument is treated as an empty answer: the page toasts 加载数据失败... and
        // finishes.
        page.showResult("SO1", "");
        assertEquals("加载数据失败...", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getActivity().isFinishing());
    }
}
