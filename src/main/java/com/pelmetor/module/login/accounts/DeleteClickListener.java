/*
 * Deletes a saved user by index through UserManager when a row's delete icon is tapped. It then
 * tells the adapter's listener whether any saved users remain.
 */
package com.pelmetor.module.login.accounts;

import android.view.View;

import com.pelmetor.user.UserManager;

class DeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    private int userIndex;

    DeleteClickListener(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public void onClick(View v) {

        UserManager.getInstance().deleteUser(userIndex);

        // An empty list reports onAllDeleted without redrawing; otherwise onDeleted is sent and
        // the rows are redrawn.
        if (adapter.userList.size() == 0) {
            if (adapter.listener != null) {
                adapter.listener.onAllDeleted();
            }
        } else {

            if (adapter.listener != null) {
                adapter.listener.onDeleted();
            }

            adapter.notifyDataSetChanged();
        }

    }
}
