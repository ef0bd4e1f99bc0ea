/*
 * Writes the IM account and token to the "nim_user" prefs file using the application context. It
 * works without an activity, but only after NurseApplication.onCreate has set that context.
 */
package com.company.linquan.nurse.nim.config.preference;

import com.company.linquan.nurse.base.NurseApplication;

import prefs.PrefsStore;

/**
 * The IM account and token.
 */
public class Preferences {
    public static final String FILE = "nim_user";
    public static final String KEY_USER_ACCOUNT = "account";
    public static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        PrefsStore.putString(NurseApplication.getContext(), FILE, KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        PrefsStore.putString(NurseApplication.getContext(), FILE, KEY_USER_TOKEN, token);
    }
}
