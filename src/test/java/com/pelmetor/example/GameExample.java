/*
 * Plays a game against the local server and prints each outcome without asserting anything. The
 * init callback is the only path back to the game; a message with what 49001 carries a BaseData
 * holding a LoginResult, which sets loggedIn and uid. Each SDK call starts a screen through the
 * game activity, so the test builds that screen from the next started intent. It then waits with
 * ServerRule.idleUntil for the state the server drives. The uid from login is set on both the
 * voucher-paid order and the card recharge.
 */
package com.pelmetor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.component.LoginAcivity;
import com.pelmetor.component.PaymentActivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.module.HostActivity;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;
import com.pelmetor.user.LoginInfo;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Plays the game: starts the SDK against the server stand-in, logs in, pays an order and recharges, printing what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Set by the init callback and polled by the login wait; uid stays null when the answer
     * carries no user.
     */
    private boolean loggedIn;
    private String uid;

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SjyxSDK.getInstance().init(game, 1001, ServerRule.APP_KEY, msg -> {
            if (msg.what == 49001) {
                BaseData<?> answer = (BaseData<?>) msg.obj;
                LoginResult user = (LoginResult) answer.getData();
                System.out.println("game received 49001: " + answer.getMsg() + (user == null ? "" : ", user " + user.getUserName() + ", uid " + user.getUserData()));
                loggedIn = answer.isResult();
                uid = user == null ? null : user.getUserData();
            } else {
                System.out.println("game received " + msg.what + ": " + msg.obj);
            }
            return true;
        });
        // The result of idleUntil is ignored, so if init never finishes, the run goes on and
        // prints phone and qq as they stand.
        ServerRule.idleUntil(() -> AppConfig.initDone);
        System.out.println("init: service phone " + AppConfig.phone + ", qq " + AppConfig.qq);

        SjyxSDK.getInstance().login(game, new LoginInfo(1001, ServerRule.APP_KEY));
        Robolectric.buildActivity(LoginAcivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Login finishes through main-looper work, so each poll moves the looper clock 100 ms
        // before checking loggedIn.
        ServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loggedIn;
        });

        PaymentInfo order = new PaymentInfo();
        order.setUid(uid);
        order.setAppId(1001);
        order.setAppKey(ServerRule.APP_KEY);
        order.setBillNo("game-order-1");
        order.setProductname("60元宝");
        order.setAmount(10);
        SjyxSDK.getInstance().pay(game, order);
        Activity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        GridView channels = pay.findViewById(pay.getResources().getIdentifier("grid", "id", pay.getPackageName()));
        // The grid fills from a server reply; waiting for a non-null adapter with at least one
        // item avoids reading an empty grid.
        ServerRule.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            // Each item is a PayConfig; its tips are the labels printed, joined with commas.
            names.append(i == 0 ? "" : ", ").append(((PayConfig) channels.getAdapter().getItem(i)).getTips());
        }
        System.out.println("pay screen for 10 yuan lists: " + names);
        pay.findViewById(pay.getResources().getIdentifier("layout_coupon", "id", pay.getPackageName())).performClick();
        ServerRule.idleUntil(() -> pay.findViewById(pay.getResources().getIdentifier("layout_voucherpay", "id", pay.getPackageName())).isShown());
        System.out.println("a 10 yuan coupon covers it: paying by voucher");
        pay.findViewById(pay.getResources().getIdentifier("btn_voucherpay", "id", pay.getPackageName())).performClick();
        // The voucher payment's outcome shows only as a toast, so the wait ends at the first toast
        // text.
        ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("pay screen shows: " + ShadowToast.getTextOfLatestToast());

        PaymentInfo coins = new PaymentInfo();
        coins.setUid(uid);
        coins.setAmount(50);
        SjyxSDK.getInstance().recharge(game, coins);
        Activity recharge = Robolectric.buildActivity(HostActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ViewGroup box = recharge.findViewById(recharge.getResources().getIdentifier("rl_container", "id", recharge.getPackageName()));
        // The first child of rl_container is taken as the list of recharge ways; the cast fails if
        // it is not an AdapterView.
        AdapterView<?> ways = (AdapterView<?>) box.getChildAt(0);
        ServerRule.idleUntil(() -> ways.getAdapter().getCount() > 0);
        names.setLength(0);
        int card = 0;
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            String tips = ((PayConfig) ways.getAdapter().getItem(i)).getTips();
            names.append(i == 0 ? "" : ", ").append(tips);
            // Keeps the index of the item whose tips equal that label; if no item matches, card
            // stays 0 and the first way is clicked.
            card = "充值卡支付".equals(tips) ? i : card;
        }
        TextView account = recharge.findViewById(recharge.getResources().getIdentifier("tv_account", "id", recharge.getPackageName()));
        System.out.println("recharge screen for " + account.getText() + " lists: " + names);
        ways.performItemClick(null, card, card);
        // Idling applies the change the item click causes before the number and password fields
        // are read by id.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) recharge.findViewById(recharge.getResources().getIdentifier("et_num", "id", recharge.getPackageName()))).setText("1234567890");
        ((EditText) recharge.findViewById(recharge.getResources().getIdentifier("et_pwd", "id", recharge.getPackageName()))).setText("654321");
        ((ViewGroup) recharge.findViewById(recharge.getResources().getIdentifier("groud", "id", recharge.getPackageName()))).getChildAt(0).performClick();
        // The number, password and first option in groud are set before charging; the wait ends
        // when the screen finishes, and the latest toast holds the result.
        recharge.findViewById(recharge.getResources().getIdentifier("btn_charge", "id", recharge.getPackageName())).performClick();
        ServerRule.idleUntil(recharge::isFinishing);
        System.out.println("a 10 yuan mobile card recharge shows: " + ShadowToast.getTextOfLatestToast());
    }
}
