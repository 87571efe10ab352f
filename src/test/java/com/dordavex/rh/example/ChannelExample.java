/*
 * Drives a channel adapter through the client sequence a game would use, under Robolectric, and
 * only prints what comes back, asserting nothing. It plants a company string in the application
 * metadata and builds a payment config from a fresh RSA key pair. It then calls onCreate, init,
 * login, setGameRoleInfo and pay in that order, reusing the one role object for both the role
 * report and the payment.
 */
package com.dordavex.rh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.dordavex.rh.channel.newrh.IAdapterImpl;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the channel framework: loads the Huawei adapter and runs init, login, role info and pay. */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("huaweiCompany", "示例公司");
        // The bundle is set on the shadowed package info before the adapter exists, so any
        // metadata read during onCreate or init already finds it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        // A new 2048-bit pair each run gives a matching private and public key; both go into the
        // config as Base64 of Java's standard encodings (PKCS#8 for the private key, X.509 for the
        // public one).
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair keys = gen.generateKeyPair();
        JSONObject config = new JSONObject().put("AppID", "demo-app").put("CpID", "demo-cp").put("PayID", "demo-pay")
                .put("pay_privateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()))
                .put("pay_publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

        IAdapterImpl adapter = new IAdapterImpl();
        adapter.onCreate(activity);
        adapter.init(activity, "", config, null, msg -> System.out.println("init: " + msg));
        adapter.login(activity, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                RHUserInfo user = (RHUserInfo) obj;
                // The success object is cast to RHUserInfo, so any other result type would throw
                // ClassCastException here.
                System.out.println("login: uid=" + user.getUid() + " token=" + user.getToken() + " name=" + user.getUserName() + " nick=" + user.getNick());
            }
        });
        GameRoleInfo role = new GameRoleInfo();
        role.setScene_Id("enterServer");
        role.setZoneId("1");
        role.setRoleLevel("10");
        role.setRoleName("示例角色");
        adapter.setGameRoleInfo(activity, role);
        System.out.println("role info set: " + role.getRoleName());

        SjyxPaymentInfo order = new SjyxPaymentInfo();
        order.setAmount("6");
        order.setSubject("60元宝");
        order.setBillNo("order-1");
        // The order amount is the string "6", and an empty JSONObject is passed as the extra pay
        // data.
        adapter.pay(activity, new JSONObject(), order, role, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                System.out.println("pay: " + obj);
            }
        });
    }
}
