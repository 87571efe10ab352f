/*
 * Drives the password-recovery screen of LoginAcivity under Robolectric, against the stub server
 * that ServerRule provides. The tests cover reset by a phone code, reset by a security answer, the
 * customer-service tab and switching tabs. setUp inits the SDK with a callback that copies every
 * delivered Message into got, saves the test user, starts a login and builds LoginAcivity from the
 * Intent it recorded, then clicks the find-password link. Views are found by resource name through
 * view. Waiting goes through await, which advances the main looper in 50 ms steps until a
 * condition holds or ServerRule.idleUntil stops. logsInWith proves a new password by closing the
 * screen and logging in again on a fresh panel.
 */
package com.pelmetor.module.login.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.component.LoginAcivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.user.UserManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    /**
     * Number used both to request a code and to query bound accounts; phoneCodeResetsPassword
     * reads the server's code back through rule.server.codeFor with this same value.
     */
    private static final String PHONE = "13800000000";
    @Rule
    public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by the SDK callback and never cleared, so logsInWith, which checks index 0,
     * expects no message to have arrived before its login.
     */
    private final List<Message> got = new ArrayList<>();
    private ActivityController<LoginAcivity> controller;

    /** Opens the recovery screen from the login panel's link. */
    @Before
    public void setUp() {
        // Each message is stored as a Message.obtain copy, so got holds its own instance whatever
        // becomes of m after the callback returns.
        SjyxSDK.getInstance().init(app, Integer.parseInt(ServerRule.APP_ID), ServerRule.APP_KEY, m -> got.add(Message.obtain(m)));
        AppConfig.showFloat = false;
        UserManager.getInstance().saveUser(ServerRule.USER, ServerRule.PASSWORD, null);
        openLoginPanel();
        view("tv_find_pwd").performClick();
        // The radio group rbgp_reg exists only once the recovery fragment's view is laid out, so
        // setUp fails if the link click did not open it.
        assertTrue(await(() -> view("rbgp_reg") != null));
    }

    private void openLoginPanel() {
        // An empty Activity plays the game here; login starts LoginAcivity from it, and the next
        // line builds that activity from the Intent recorded on the application shadow.
        SjyxSDK.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), new LoginInfo(1001, ServerRule.APP_KEY));
        controller = Robolectric.buildActivity(LoginAcivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The panel counts as ready only when the link is laid out and AppConfig.phone is
        // non-empty, which the test has to wait for rather than assume.
        assertTrue(await(() -> view("tv_find_pwd") != null && !AppConfig.phone.isEmpty()));
    }

    /**
     * Each round idles the main looper for 50 ms of simulated time and then tests the condition;
     * the boolean from idleUntil is returned so callers can assert it.
     */
    private static boolean await(BooleanSupplier done) {
        return ServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /**
     * Compares only the latest toast and needs an exact match, so an earlier toast with the same
     * text does not satisfy a later wait.
     */
    private static boolean toast(String text) {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(String id) {
        // The generic return lets callers assign to any View subtype; a wrong assumed type
        // surfaces as a ClassCastException at the caller.
        return (V) controller.get().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void type(String id, String text) {
        this.<TextView>view(id).setText(text);
    }

    private FindPasswordFragment screen() {
        // Casts whatever fragment sits in contentFrame, so it fails if another page has replaced
        // the recovery fragment.
        return (FindPasswordFragment) controller.get().getFragmentManager().findFragmentById(
                app.getResources().getIdentifier("contentFrame", "id", app.getPackageName()));
    }

    private void logsInWith(String password) {
        // The current LoginAcivity must be finishing before openLoginPanel reassigns controller,
        // so later view lookups go to the new panel.
        view("back").performClick();
        assertTrue(controller.get().isFinishing());
        openLoginPanel();
        type("et_account", ServerRule.USER);
        type("et_pwd", password);
        view("btn_login").performClick();
        assertTrue(await(() -> !got.isEmpty()));
        // A successful login is the first message, with what 49001 and a BaseData whose isResult
        // is true.
        assertEquals(49001, got.get(0).what);
        assertTrue(((BaseData<?>) got.get(0).obj).isResult());
    }

    private String title() {
        return this.<TextView>view("tv_Title").getText().toString();
    }

    @Test
    public void phoneCodeResetsPassword() {
        type("et_phone_account", ServerRule.USER);
        type("et_phone_num", PHONE);
        view("btn_phone_code").performClick();
        assertTrue(toast("验证码已发送"));
        // A wrong code "x" must be refused with a toast before the server's real code is typed and
        // accepted.
        type("et_phone_code", "x");
        type("et_phone_pwd", "newpass1");
        view("btn_phone_submit").performClick();
        assertTrue(toast("验证码错误"));
        type("et_phone_code", rule.server.codeFor(PHONE));
        view("btn_phone_submit").performClick();
        assertTrue(toast("密码重置成功"));
        // After a successful reset, the phone-number field is emptied.
        assertEquals("", this.<TextView>view("et_phone_num").getText().toString());
        logsInWith("newpass1");
    }

    @Test
    public void aViewRebuiltFromTheBackStackTakesItsOwnInput() {
        FindPasswordFragment page = screen();
        // Detaching and reattaching through commitNow rebuilds the fragment's view; the code
        // request must then read the new fields, or the account and number typed below would be
        // missed.
        controller.get().getFragmentManager().beginTransaction().detach(page).commitNow();
        controller.get().getFragmentManager().beginTransaction().attach(page).commitNow();
        type("et_phone_account", ServerRule.USER);
        type("et_phone_num", PHONE);
        view("btn_phone_code").performClick();
        assertTrue(toast("验证码已发送"));
    }

    private void chooseAccount() {
        // Switches to the security tab and queries by phone. The answer must list exactly USER,
        // and clicking that account shows its security question as a toast.
        view("rbtn_seurity_find").performClick();
        type("et_security_phone", PHONE);
        view("btn_security_query").performClick();
        ListView list = view("lv_security_accounts");
        assertTrue(await(() -> list.getAdapter() != null));
        assertEquals(ServerRule.USER, list.getAdapter().getItem(0));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(toast("我的出生地？"));
    }

    @Test
    public void securityAnswerChangesPassword() {
        chooseAccount();
        type("et_security_pwd", "newpass2");
        type("et_security_answer", "北京");
        view("btn_security_submit").performClick();
        assertTrue(toast("密保答案错误"));
        type("et_security_answer", "上海");
        view("btn_security_submit").performClick();
        assertTrue(toast("密码修改成功"));
        // The loading dialog must be hidden once the change succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        logsInWith("newpass2");
    }

    @Test
    public void cancelDetachesAndFailureLeaves() {
        chooseAccount();
        type("et_security_answer", "上海");
        view("btn_security_submit").performClick();
        // Submitting shows a loading dialog; clicking its content view cancels it before any
        // answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(loading.isShowing());
        // Counts the toasts after the cancel, so the check below proves the cancelled submit added
        // none and only the query's toast appeared.
        int shown = ShadowToast.shownToastCount();

        type("et_security_phone", "13900000009");
        view("btn_security_query").performClick();
        assertTrue(toast("该手机号未绑定账号"));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // A query for a number with no bound account toasts and then finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void serviceOpensQqDialerAndBrowser() {
        String url = "http://kefu.example/chat";
        // Registers one activity for the VIEW intent on url, so opening the service tab launches a
        // chooser for that page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        screen().browserUrl = url;
        view("rbtn_custom").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        assertEquals("客服QQ：800000000", this.<TextView>view("tv_service_qq").getText().toString());
        view("tv_service_qq").performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(app).getNextStartedActivity().getDataString());
        view("tv_service_phone").performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // From here startActivity fails for intents no activity resolves, so the next QQ tap ends
        // in the not-installed toast.
        shadowOf(app).checkActivities(true);
        view("tv_service_qq").performClick();
        assertEquals("请检查手机是否安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchPanelAndTitleAndSurvivePause() {
        assertEquals("手机找回", title());
        assertFalse(view("tv_service_qq").isShown());
        // With browserUrl unset, opening the service tab changes the title but starts no activity.
        view("rbtn_custom").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("在线客服", title());
        view("rbtn_seurity_find").performClick();
        // The security tab, its title and its panel must still be shown after a pause and resume.
        controller.pause().resume();
        assertEquals("密保找回", title());
        assertTrue(view("btn_security_query").isShown());
        assertFalse(view("btn_phone_code").isShown());
    }
}
