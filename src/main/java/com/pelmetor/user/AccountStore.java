/*
 * Keeps a JSON list of RecentUser entries for each app id in the sj_recent_users preferences,
 * using the app id as the key. Each read parses a fresh list, and add rewrites the whole list.
 * prefs reaches the file through UserManager's context, so UserManager.init must have run first.
 */
package com.pelmetor.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The accounts that logged in to one app, newest first, kept in preferences. */
public class AccountStore {
    private final String appId;

    public AccountStore(String appId) {
        this.appId = appId;
    }

    public String[] getAccounts() {
        List<RecentUser> users = getRecentUsers();
        String[] accounts = new String[users.size()];
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = users.get(i).userName;
        }
        return accounts;
    }

    public List<RecentUser> getRecentUsers() {
        return new Gson().fromJson(prefs().getString(appId, "[]"), new TypeToken<ArrayList<RecentUser>>() { }.getType());
    }

    /**
     * Drops any earlier entry with this name before inserting at the front, so each name appears
     * once and the newest login comes first; userName must not be null.
     */
    void add(String userName) {
        List<RecentUser> users = getRecentUsers();
        for (Iterator<RecentUser> it = users.iterator(); it.hasNext(); ) {
            if (userName.equals(it.next().userName)) {
                it.remove();
            }
        }
        users.add(0, new RecentUser(userName, System.currentTimeMillis()));
        prefs().edit().putString(appId, new Gson().toJson(users)).apply();
    }

    private SharedPreferences prefs() {
        return UserManager.getInstance().context.getSharedPreferences("sj_recent_users", Context.MODE_PRIVATE);
    }
}
