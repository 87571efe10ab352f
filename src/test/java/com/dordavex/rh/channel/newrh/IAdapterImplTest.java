/*
 * Drives IAdapterImpl under Robolectric against HMSAgent classes whose static fields the tests
 * fill and read: queued connect and login codes, the current player, saved role infos, the last
 * pay request and the float-window state. Each test builds a fresh activity with a huaweiCompany
 * meta-data entry and a new 1024-bit RSA key pair. init sends the adapter a JSON config with those
 * keys Base64-encoded. Results reach the list heard, either through listener or through the
 * callback that init passes.
 */
package com.dordavex.rh.channel.newrh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAdapterImplTest {
    /**
     * JUnit makes a new test instance for each test, so adapter and heard start fresh each time;
     * HMSAgent's static state does not.
     */
    private final IAdapterImpl adapter = new IAdapterImpl();
    private final List<Object> heard = new ArrayList<>();
    private final ApiListenerInfo listener = new ApiListenerInfo() {
        @Override
        public void onSuccess(Object obj) {
            heard.add(obj);
        }
    };
    private Activity activity;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("huaweiCompany", "测试公司");
        // The pay test expects this value as the request's merchant name.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
    }

    private void init() throws Exception {
        JSONObject json = new JSONObject().put("AppID", "app1").put("CpID", "cp1").put("PayID", "pay1")
                .put("pay_privateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()))
                .put("pay_publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // heard::add receives the init result; the empty string and null are passed as they stand.
        adapter.init(activity, "", json, null, heard::add);
    }

    @Test
    public void initConnectsAndRetriesOn13() throws Exception {
        // Queues 13 as the first connect result; the test expects the adapter to connect again,
        // leaving one succeed and an empty queue.
        HMSAgent.connectCodes.add(13);
        init();
        assertEquals(List.of("succeed"), heard);
        assertTrue(HMSAgent.connectCodes.isEmpty());
        String key = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        // JSON text can write / as \/, and Base64 uses /, so log messages are unescaped before
        // checking that the private key never appears.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.replace("\\/", "/").contains(key)));
    }

    @Test
    public void loginHandsAuthenticatedPlayerAndLogsInAgainOnChange() {
        adapter.login(activity, listener);
        RHUserInfo user = (RHUserInfo) heard.get(0);
        GameUserData p = HMSAgent.Game.LOCAL;
        assertEquals(p.getPlayerId(), user.getUid());
        assertEquals(p.getGameAuthSign(), user.getToken());
        assertEquals(p.getDisplayName(), user.getUserName());
        assertTrue(user.getNick().contains("\"playerId\":\"" + p.getPlayerId() + "\""));
        assertTrue(HMSAgent.Game.floatWindow);

        // A change with the same player logs in again, adding a second result.
        HMSAgent.Game.loginHandler.onChange();
        assertEquals(2, heard.size());

        // A different player must not trigger a new result; the finally block restores the shared
        // player so later tests see the original.
        HMSAgent.Game.player = new GameUserData("访客", "p2", "", 0, "0", 1);
        try {
            HMSAgent.Game.loginHandler.onChange();
        } finally {
            HMSAgent.Game.player = p;
        }
        assertEquals(2, heard.size());
    }

    @Test
    public void login7004RetriesAfter500ms() {
        HMSAgent.Game.loginCodes.add(7004);
        adapter.login(activity, listener);
        // The main looper is paused, so idleFor advances its clock: nothing arrives at 499 ms, and
        // the retry lands at exactly 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, heard.size());
    }

    @Test
    public void setGameRoleInfoSavesOnlyForRoleScenes() {
        // savedInfos is static and shared between tests, so it is cleared before counting.
        HMSAgent.Game.savedInfos.clear();
        for (String scene : new String[]{"createRole", "enterServer", "levelUp", "exitServer", null}) {
            GameRoleInfo role = new GameRoleInfo();
            role.setScene_Id(scene);
            role.setZoneId("s1");
            role.setRoleLevel("9");
            role.setRoleName("勇者");
            adapter.setGameRoleInfo(activity, role);
        }
        adapter.setGameRoleInfo(activity, null);
        // Of the five scenes and the null role, three calls save; the third saved entry carries
        // zone, level and name as area, rank and role.
        assertEquals(3, HMSAgent.Game.savedInfos.size());
        assertEquals("s1|9|勇者", HMSAgent.Game.savedInfos.get(2).area + "|" + HMSAgent.Game.savedInfos.get(2).rank + "|" + HMSAgent.Game.savedInfos.get(2).role);
    }

    @Test
    public void paySignsRequestAndChecksPaidAnswer() throws Exception {
        init();
        // Drops the succeed that init added, so only pay results are counted.
        heard.clear();
        SjyxPaymentInfo order = new SjyxPaymentInfo();
        order.setAmount("6");
        order.setBillNo("b1");
        order.setExtraInfo("");
        adapter.pay(activity, null, order, null, listener);
        PayReq req = HMSAgent.Pay.request;
        // Amount 6 is sent as 6.00, the empty extra info becomes a fixed placeholder text, and
        // CpID, AppID and the meta-data company fill the merchant and app fields.
        assertEquals("6.00|游戏币|扩展信息不存在|cp1|app1|测试公司",
                String.join("|", req.amount, req.productName, req.extReserved, req.merchantId, req.applicationID, req.merchantName));
        assertTrue(PaySignUtil.checkSign(req, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));

        PayResultInfo paid = new PayResultInfo();
        paid.amount = "6.00";
        paid.sign = PaySignUtil.calculateSignString(paid, Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        HMSAgent.Pay.answer(0, paid);
        adapter.pay(activity, null, order, null, listener);
        assertTrue(lastLog().endsWith("checksign=true"));
        // Changing the amount after signing breaks the signature, so the next pay logs
        // checksign=false.
        paid.amount = "600.00";
        HMSAgent.Pay.answer(0, paid);
        adapter.pay(activity, null, order, null, listener);
        assertTrue(lastLog().endsWith("checksign=false"));
        // Each of the three pay calls ends by reporting close.
        assertEquals(List.of("close", "close", "close"), heard);
    }

    private String lastLog() {
        // Fails with an index error when nothing was logged under the blend tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("blend");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void exitAsksAndReturnKeepsGame() {
        assertTrue(adapter.exit(activity, msg -> heard.add(msg)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog once the looper runs, leaving the activity
        // running and the callback uncalled.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void resumeShowsAndPauseHidesFloatWindow() {
        adapter.onResume(activity);
        assertTrue(HMSAgent.Game.floatWindow);
        adapter.onPause(activity);
        assertFalse(HMSAgent.Game.floatWindow);
    }
}
