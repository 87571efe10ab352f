package com.pelmetor.module.login.accounts;

/** Hears the deletes of the account list's delete buttons. */
public interface AccountListListener {
    void onDeleted();

    void onAllDeleted();
}
