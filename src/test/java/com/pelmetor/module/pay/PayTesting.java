/*
 * Shared helpers for the pay tests: they prepare AppConfig, open the pay screen the way a game
 * does, and look things up by resource name. setUp writes static AppConfig fields that outlive a
 * test, so each test class calls it from its @Before. pay builds a PaymentInfo and has SjyxSDK.pay
 * start the screen from an empty game activity. It then builds PaymentActivity from the Intent
 * that was recorded. tap and installWeChat prepare channel clicks and the WeChat package that the
 * WeChat SDK inspects.
 */
package com.pelmetor.module.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.component.PaymentActivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.testing.ServerRule;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the pay screen as a game does after init and login, and reads it. */
public class PayTesting {
    /**
     * Resets every AppConfig field the pay tests rely on, including validateConfig.pay.isOpen,
     * which one test sets to true.
     */
    public static void setUp() {
        AppConfig.appId = 1001;
        AppConfig.appSecret = ServerRule.APP_KEY;
        AppConfig.initCount = 1;
        AppConfig.useVoucher = true;
        AppConfig.payNotice = null;
        AppConfig.validateConfig.pay.isOpen = false;
        AppConfig.loginUser = ServerRule.USER;
    }

    public static ActivityController<PaymentActivity> pay(float amount, int type) {
        PaymentInfo info = new PaymentInfo();
        info.setUid(ServerRule.UID);
        info.setAppId(1001);
        info.setAppKey(ServerRule.APP_KEY);
        // The bill number is built from the float, so pay(30, 1) gives "bill-30.0".
        info.setBillNo("bill-" + amount);
        info.setProductname("元宝");
        info.setAmount(amount);
        info.setType(type);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SjyxSDK.getInstance().pay(game, info);
        // getNextStartedActivity removes the Intent that pay started, so the next call sees only
        // later starts.
        return Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    public static int id(Context context, String name) {
        // getIdentifier returns 0 for a name that is not an id of the app package.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static <T extends View> T view(Activity screen, String name) {
        return screen.findViewById(id(screen, name));
    }

    public static String text(Activity screen, String name) {
        return ((TextView) view(screen, name)).getText().toString();
    }

    public static Fragment page(Activity screen) {
        // Returns whatever fragment is in contentFrame, or null if none is.
        return screen.getFragmentManager().findFragmentById(screen.getResources().getIdentifier("contentFrame", "id", screen.getPackageName()));
    }

    /** Waits for the channel list, then taps the channel whose tips are given. */
    public static void tap(Activity screen, String tips) {
        GridView grid = view(screen, "grid");
        // The wait's result is ignored. If the list never fills, the loop below makes no clicks
        // and the caller's own assertions fail instead.
        ServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Every item whose tips match is clicked, and none is clicked if no tips match.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (tips.equals(((PayConfig) grid.getAdapter().getItem(i)).getTips())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** A WeChat app as WeChat's SDK checks it: its signing certificate, and the pay entry it names. */
    public static void installWeChat(Activity screen) throws Exception {
        // Reads the SDK's class file as ISO-8859-1, so each byte maps to exactly one char and the
        // pattern can match its text.
        String sdk = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher cert = Pattern.compile("308202[0-9a-f]{1000,}").matcher(sdk);
        // The find result is not checked, so if there is no match, cert.group() throws
        // IllegalStateException.
        cert.find();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(cert.group())};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Installs the package through the package manager's shadow, so the WeChat SDK's checks
        // find the signature and meta-data set above.
        shadowOf(screen.getPackageManager()).installPackage(wx);
    }
}
