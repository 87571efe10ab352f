package com.pelmetor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelmetor.component.LoginAcivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;
import com.pelmetor.user.LoginInfo;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game: starts the SDK against the server stand-in, then logs in, printing what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Rule
    public ServerRule server = new ServerRule();
    private boolean loggedIn;

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SjyxSDK.getInstance().init(game, 1001, ServerRule.APP_KEY, msg -> {
            if (msg.what == 49001) {
                BaseData<?> answer = (BaseData<?>) msg.obj;
                LoginResult user = (LoginResult) answer.getData();
                System.out.println("game received 49001: " + answer.getMsg() + (user == null ? "" : ", user " + user.getUserName() + ", uid " + user.getUserData()));
                loggedIn = answer.isResult();
            } else {
                System.out.println("game received " + msg.what + ": " + msg.obj);
            }
            return true;
        });
        ServerRule.idleUntil(() -> AppConfig.initDone);
        System.out.println("init: service phone " + AppConfig.phone + ", qq " + AppConfig.qq);

        SjyxSDK.getInstance().login(game, new LoginInfo(1001, ServerRule.APP_KEY));
        Robolectric.buildActivity(LoginAcivity.class, shadowOf(game).getNextStartedActivity()).setup();
        ServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loggedIn;
        });
    }
}
