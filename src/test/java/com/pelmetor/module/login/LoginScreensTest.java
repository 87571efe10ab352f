/*
 * Tests LoginAcivity's paths against the local server. The paths are: registering when nothing is
 * saved, logging in from an account draft, automatic login of the last user, the saved-account
 * panel, cancelling a delayed login, transport failure and deleting saved accounts. setUp sets
 * showFloat and inits the SDK with a callback that copies each message into got. launch() calls
 * SjyxSDK.login and builds the screen from the recorded intent. loggedIn() waits for the first
 * message and checks that it is a successful 49001 answer and that the screen is finishing.
 */
package com.pelmetor.module.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.component.LoginAcivity;
import com.pelmetor.component.UserActicity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.AccountDraftUtil;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Messages are stored as copies made by Message.obtain(m), so their fields stay readable after
     * the original is reused.
     */
    private final List<Message> got = new ArrayList<>();
    private LoginAcivity screen;

    @Before
    public void setUp() {
        AppConfig.showFloat = true;
        SjyxSDK.getInstance().init(app, Integer.parseInt(ServerRule.APP_ID), ServerRule.APP_KEY, m -> got.add(Message.obtain(m)));
    }

    /**
     * Each poll moves the main looper 50 ms, so delayed posts on the main thread get to run
     * between checks.
     */
    private static boolean await(BooleanSupplier done) {
        return ServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private void launch() {
        SjyxSDK.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), new LoginInfo(1001, ServerRule.APP_KEY));
        screen = Robolectric.buildActivity(LoginAcivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private <V extends View> V view(String id) {
        return screen.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private LoginResult loggedIn() {
        assertTrue(await(() -> !got.isEmpty()));
        assertEquals(49001, got.get(0).what);
        // The obj cast is unchecked; a non-BaseData payload would throw here.
        BaseData<LoginResult> data = (BaseData<LoginResult>) got.get(0).obj;
        assertTrue(data.isResult());
        assertTrue(screen.isFinishing());
        return data.getData();
    }

    private String row(int i) {
        // Builds the row view for position i straight from the adapter and reads its usertv text,
        // independent of what the list currently lays out.
        ListAdapter adapter = this.<ListView>view("lv_account").getAdapter();
        return ((TextView) adapter.getView(i, null, view("lv_account")).findViewById(
                app.getResources().getIdentifier("usertv", "id", app.getPackageName()))).getText().toString();
    }

    private void tapLogin(String account, String password) {
        this.<TextView>view("et_account").setText(account);
        this.<TextView>view("et_pwd").setText(password);
        view("btn_login").performClick();
    }

    @Test
    public void nothingSavedRegistersThenLogsInAndCardOpensUserCentre() {
        launch();
        TextView name = view("tvUserName");
        // With nothing saved the screen registers an account by itself; tvUserName turning visible
        // marks that, and tvMsg may hold either of two texts. No message reaches the game yet.
        assertTrue(await(() -> name.getVisibility() == View.VISIBLE));
        String msg = this.<TextView>view("tvMsg").getText().toString();
        assertTrue(msg, msg.equals("成功") || msg.equals("账户密码安全性低"));
        assertTrue(got.isEmpty());
        // Tapping the card both opens UserActicity on the account tab and completes the login, so
        // the first message holds the new name.
        view("llayout").performClick();
        Intent centre = shadowOf(app).getNextStartedActivity();
        assertEquals(UserActicity.class.getName(), centre.getComponent().getClassName());
        assertEquals("account", centre.getStringExtra("tab"));
        assertEquals(name.getText().toString(), loggedIn().getUserName());
        assertEquals(name.getText().toString(), UserManager.getInstance().getCurrentUser().account);
    }

    @Test
    public void draftLogsInOnceAndIsCleared() {
        // The draft is the pair "tester|test1234" in Base64 without line breaks; after one login
        // it reads back empty and showFloat is off.
        AccountDraftUtil.write(app, Base64.encodeToString("tester|test1234".getBytes(), Base64.NO_WRAP));
        launch();
        assertEquals(ServerRule.USER, loggedIn().getUserName());
        assertEquals("", AccountDraftUtil.read(app));
        assertFalse(AppConfig.showFloat);
    }

    @Test
    public void lastUserLogsInAutomatically() {
        // With a saved last user and no draft, login needs no tap, and the answer's user data is
        // the server's UID.
        UserManager.getInstance().saveUser(ServerRule.USER, ServerRule.PASSWORD, null);
        launch();
        assertEquals(ServerRule.UID, loggedIn().getUserData());
    }

    @Test
    public void panelListsRecentThenSavedAndLogsIn() {
        UserManager.getInstance().saveUser(ServerRule.USER, ServerRule.PASSWORD, ServerRule.UID);
        UserManager.getInstance().saveUser("other", "pw", null);
        launch();
        assertTrue(await(() -> view("lv_account") != null));
        assertTrue(row(0).matches("tester 登录时间:\\d\\d月\\d\\d日 \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("other", row(1));
        // The adapter reports three items for two saved accounts; only the first two rows are
        // checked.
        assertEquals(3, this.<ListView>view("lv_account").getAdapter().getCount());

        // A wrong password still ends the screen: one refused answer arrives and the screen
        // finishes, so the retry needs a fresh launch.
        tapLogin(ServerRule.USER, "wrong-pw");
        assertTrue(await(() -> got.size() == 1));
        BaseData<?> refused = (BaseData<?>) got.remove(0).obj;
        assertFalse(refused.isResult());
        assertEquals("密码错误", refused.getMsg());
        assertTrue(screen.isFinishing());

        launch();
        assertTrue(await(() -> view("btn_login") != null));
        tapLogin(ServerRule.USER, ServerRule.PASSWORD);
        loggedIn();
        // Reloading UserManager from storage shows that the successful login was kept as the last
        // user.
        UserManager.getInstance().init(app);
        assertEquals(ServerRule.USER, UserManager.getInstance().getLastUser().account);
    }

    @Test
    public void tappingCardDuringDelayEndsPendingLogin() {
        AccountDraftUtil.write(app, Base64.encodeToString("tester|test1234".getBytes(), Base64.NO_WRAP));
        launch();
        // Tapping the card while the draft's delayed login is pending cancels it. Five seconds of
        // idle bring no message and the form appears. A manual login then gives exactly one
        // message, and a further five seconds adds no second one.
        view("llayout").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(await(() -> view("btn_login") != null));
        assertTrue(got.isEmpty());
        tapLogin(ServerRule.USER, ServerRule.PASSWORD);
        loggedIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, got.size());
    }

    @Test
    public void transportFailureToastsAndStays() {
        AppConfig.showFloat = false;
        UserManager.getInstance().saveUser(ServerRule.USER, ServerRule.PASSWORD, null);
        launch();
        assertTrue(await(() -> view("btn_login") != null));
        // Stopping the server after the form shows makes the login request fail in transport; the
        // screen shows a toast and stays open.
        rule.server.stop();
        tapLogin(ServerRule.USER, ServerRule.PASSWORD);
        assertTrue(await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletingSavedAccountsRefreshesThenEmpties() {
        AppConfig.showFloat = false;
        UserManager.getInstance().saveUser("a1", "pw", null);
        UserManager.getInstance().saveUser("a2", "pw", null);
        launch();
        assertTrue(await(() -> view("lv_account") != null));
        ListView list = view("lv_account");
        int delete = app.getResources().getIdentifier("user_delete_iv", "id", app.getPackageName());
        // Saved a1 then a2; deleting row 0 leaves only a1, so a2 was listed first. Deleting the
        // last row clears the account field, and after a reload no last user remains.
        list.getAdapter().getView(0, null, list).findViewById(delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a1", row(0));
        list.getAdapter().getView(0, null, list).findViewById(delete).performClick();
        assertEquals("", this.<TextView>view("et_account").getText().toString());
        UserManager.getInstance().init(app);
        assertNull(UserManager.getInstance().getLastUser());
    }
}
