package com.pelmetor.module.pay.fragment;

import static com.pelmetor.module.pay.PayTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmetor.module.pay.PayTesting;
import com.pelmetor.testing.ServerRule;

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
    private String orderUrl;

    @Before
    public void setUp() {
        PayTesting.setUp();
    }

    /** Orders bill-30.0 on the web channel of the pay screen, then opens it again as a type 2 order. */
    private WebPayFragment orderPage() {
        Activity list = pay(30, 1).get();
        tap(list, "网银支付");
        ServerRule.idleUntil(() -> list.findViewById(id(list, "wv_pay")) != null
                && shadowOf((WebView) view(list, "wv_pay")).getLastLoadedUrl() != null);
        orderUrl = shadowOf((WebView) view(list, "wv_pay")).getLastLoadedUrl();
        Activity screen = pay(30, 2).get();
        assertTrue(page(screen) instanceof WebPayFragment);
        return (WebPayFragment) page(screen);
    }

    @Test
    public void theServersUrlLoadsInThePageAndOtherSchemesGoToTheirApps() {
        WebPayFragment page = orderPage();
        assertTrue(ServerRule.idleUntil(() -> orderUrl.equals(shadowOf(page.webView).getLastLoadedUrl())));
        WebViewClient links = shadowOf(page.webView).getWebViewClient();
        assertFalse(links.shouldOverrideUrlLoading(page.webView, "https://pay.example/next"));
        // alipays:// goes out through startActivityIfNeeded, which Robolectric does not record.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp?appId=1"));
        for (String url : Arrays.asList("weixin://wap/pay?prepayid=1", "mqqapi://forward")) {
            assertTrue(links.shouldOverrideUrlLoading(page.webView, url));
            assertEquals(url, shadowOf(page.getActivity().getApplication()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void alipayQuickRunsPayTaskOffTheMainThreadAndOnly9000ClosesThePage() {
        WebPayFragment page = orderPage();
        Throwable[] payTask = new Throwable[1];
        Thread[] on = new Thread[1];
        // Alipay's PayTask cannot start here (the AAR's resources are not built in); where it runs shows.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            on[0] = thread;
            payTask[0] = e;
        });
        page.showResult("alipayquick", "orderId%3D1%26amount%3D30");
        assertTrue(ServerRule.idleUntil(() -> payTask[0] != null));
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNotSame(Looper.getMainLooper().getThread(), on[0]);
        assertEquals(AlipayQuickTask.class.getName(), payTask[0].getStackTrace()[payTask[0].getStackTrace().length - 2].getClassName());

        page.handler.sendMessage(Message.obtain(page.handler, 1, Map.of("resultStatus", "6001", "memo", "用户中途取消")));
        ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败:6001 信息:用户中途取消..", ShadowToast.getTextOfLatestToast());
        assertFalse(page.getActivity().isFinishing());
        page.handler.sendMessage(Message.obtain(page.handler, 1, Map.of("resultStatus", "9000")));
        assertTrue(ServerRule.idleUntil(() -> page.getActivity().isFinishing()));
    }

    @Test
    public void aRefusedBillOrAnEmptyAnswerClosesThePage() {
        Activity unknown = pay(77, 2).get();
        assertTrue(ServerRule.idleUntil(unknown::isFinishing));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        WebPayFragment page = orderPage();
        page.showResult("SO1", "");
        assertEquals("加载数据失败...", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getActivity().isFinishing());
    }
}
