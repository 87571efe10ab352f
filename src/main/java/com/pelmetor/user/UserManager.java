package com.pelmetor.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmetor.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts, newest first, kept in preferences across restarts. A save with user data
 * is a login: it makes that account the current user and notes it in the app's AccountStore.
 */
public class UserManager {
    private static UserManager instance;
    Context context;
    private List<UserInfo> users = new ArrayList<>();
    private UserInfo currentUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** Reads the saved accounts; SjyxSDK.init calls it. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        users = new Gson().fromJson(context.getSharedPreferences("sj_users", Context.MODE_PRIVATE).getString("users", "[]"),
                new TypeToken<ArrayList<UserInfo>>() { }.getType());
        currentUser = null;
    }

    /** The live list: a delete shows in any adapter that holds it. */
    public List<UserInfo> getUsers() {
        return users;
    }

    public void saveUser(String account, String password, String userData) {
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).account.equals(account)) {
                users.remove(i);
            }
        }
        UserInfo user = new UserInfo(account, password, userData);
        users.add(0, user);
        if (userData != null) {
            user.loggedIn = true;
            currentUser = user;
            AppConfig.loginUser = account;
            new AccountStore(String.valueOf(AppConfig.appId)).add(account);
        }
        store();
    }

    public void deleteUser(int index) {
        users.remove(index);
        store();
    }

    public UserInfo getLastUser() {
        return users.isEmpty() ? null : users.get(0);
    }

    public boolean canAutoLogin(UserInfo user) {
        return user != null && !TextUtils.isEmpty(user.account) && !TextUtils.isEmpty(user.password);
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    private void store() {
        context.getSharedPreferences("sj_users", Context.MODE_PRIVATE).edit().putString("users", new Gson().toJson(users)).apply();
    }
}
