/*
 * Runs the security-question recovery panel. The query button sends the typed phone to the
 * listener, and setAccounts fills the list with that phone's accounts. Choosing an account stores
 * it and reports it with the phone. Submit sends the stored account and phone with the answer and
 * the new password.
 */
package com.pelmetor.module.login.panel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Recovery by the security question: the accounts bound to a phone, the chosen account's question,
 * its answer and a new password.
 */
public class SecurityPanel extends BasePanel implements AdapterView.OnItemClickListener {
    private SecurityPanelListener listener;
    private List<String> accounts;
    /**
     * Both start empty, so a submit before any query sends empty strings.
     */
    private String phone = "", account = "";

    public SecurityPanel(Activity activity) {
        super(activity);
    }

    public void setSecurityListener(SecurityPanelListener listener) {
        this.listener = listener;
    }

    @Override
    protected String layoutName() {
        return "sjview_find_security";
    }

    @Override
    protected String[] clickIds() {
        return new String[]{"btn_security_query", "btn_security_submit"};
    }

    @Override
    protected void onInflated() {
        this.<ListView>find("lv_security_accounts").setOnItemClickListener(this);
    }

    public void setAccounts(String phone, List<String> accounts) {
        this.phone = phone;
        this.accounts = accounts;
        // A new list clears the chosen account. A submit before choosing again therefore sends ""
        // rather than an account from the old list.
        account = "";
        this.<ListView>find("lv_security_accounts").setAdapter(
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, accounts));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list given to the adapter in setAccounts.
        account = accounts.get(position);
        listener.onAccountSelected(account, phone);
    }

    @Override
    public boolean handleClick(int id) {
        if (id == id("btn_security_query")) {
            listener.onQueryAccounts(text("et_security_phone"));
        } else if (id == id("btn_security_submit")) {
            // Sends the phone stored with the last account list, not the phone field's current
            // text.
            listener.onSubmit(account, phone, text("et_security_answer"), text("et_security_pwd"));
        } else {
            return false;
        }
        return true;
    }
}
