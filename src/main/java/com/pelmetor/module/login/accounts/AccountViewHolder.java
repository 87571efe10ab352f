/*
 * Holds the row views that AccountListAdapter looks up once per inflated row, plus a single
 * DeleteClickListener per row that the adapter re-targets on each bind.
 */
package com.pelmetor.module.login.accounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    final AccountListAdapter adapter;
    TextView nameView;
    ImageView deleteView;
    View divider;

    DeleteClickListener deleteListener;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
        deleteListener = new DeleteClickListener(this.adapter);
    }

}
