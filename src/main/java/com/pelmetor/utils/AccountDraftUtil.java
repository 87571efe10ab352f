package com.pelmetor.utils;

import android.content.Context;

/** The draft credentials: Base64 (NO_WRAP) of "account|secret", kept in preferences. */
public class AccountDraftUtil {
    public static String read(Context context) {
        return context.getSharedPreferences("sj_draft", Context.MODE_PRIVATE).getString("draft", "");
    }

    public static void write(Context context, String draft) {
        context.getSharedPreferences("sj_draft", Context.MODE_PRIVATE).edit().putString("draft", draft).apply();
    }
}
