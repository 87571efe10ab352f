/*
 * Builds the login screen from resources looked up by name, lists recent and saved accounts, and
 * starts a login through the hosting activity. onCreateView wires the fields, the buttons and the
 * list. It also reads the LoginInfo from the activity's intent to load that app's recent users,
 * and pre-fills the last user. fill is shared by start-up and row clicks: it sets the account and
 * looks up a saved password for it. The click handler either opens password recovery or checks the
 * two fields and hands them to LoginAcivity.login.
 */
package com.pelmetor.module.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmetor.component.LoginAcivity;
import com.pelmetor.module.BaseFragment;
import com.pelmetor.module.login.accounts.AccountListAdapter;
import com.pelmetor.module.login.accounts.AccountListListener;
import com.pelmetor.user.AccountStore;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.user.RecentUser;
import com.pelmetor.user.UserInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.ResourceUtil;

import java.util.List;

/**
 * The login panel: account and password, a login button, and the app's recent accounts above the
 * saved ones; a row fills the fields. Its link opens password recovery.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AccountListListener {
    private EditText accountView, passwordView;
    private AccountListAdapter adapter;
    /**
     * The same list is given to the adapter, so onItemClick indexes it directly by row position
     * whenever the adapter reports a recent row.
     */
    private List<RecentUser> recentUsers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at runtime through ResourceUtil, so each name
        // must exist in the app's resources.
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfrg_login", "layout"), container, false);
        accountView = (EditText) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_account", "id"));
        passwordView = (EditText) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_pwd", "id"));
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "btn_login", "id")).setOnClickListener(this);
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tv_find_pwd", "id")).setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "lv_account", "id"));

        // The activity must carry a LoginInfo extra under "sj_login_info"; if it is missing,
        // getParcelableExtra returns null and getAppid throws a NullPointerException.
        LoginInfo loginInfo = getActivity().getIntent().getParcelableExtra("sj_login_info");
        recentUsers = new AccountStore(String.valueOf(loginInfo.getAppid())).getRecentUsers();
        adapter = new AccountListAdapter(getActivity(), UserManager.getInstance().getUsers(), this);
        adapter.setRecentUsers(recentUsers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pre-fills the fields with the last user's account and, through fill, its saved password.
        if (UserManager.getInstance().getLastUser() != null) {
            fill(UserManager.getInstance().getLastUser().account);
        }
        return view;
    }

    /**
     * Clears the password first, so an account with no saved entry shows an empty field. Each
     * matching saved user then overwrites it, so with duplicates the last match wins.
     */
    private void fill(String account) {
        accountView.setText(account);
        passwordView.setText("");
        for (UserInfo user : UserManager.getInstance().getUsers()) {
            if (user.account.equals(account)) {
                passwordView.setText(user.password);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recent rows give their userName; other rows map through toUserListIndex to the saved
        // list's account. Either way fill looks for the password only among saved users, so a
        // recent account with no saved entry gets an empty password.
        fill(adapter.isRecentPosition(position) ? recentUsers.get(position).userName
                : UserManager.getInstance().getUsers().get(adapter.toUserListIndex(position)).account);
    }

    @Override
    public void onClick(View v) {
        // The recovery link is checked first; any other click is treated as the login button,
        // since only these two views get this listener.
        if (v.getId() == ResourceUtil.getIdentifier(getActivity(), "tv_find_pwd", "id")) {
            replaceFragment(new FindPasswordFragment(), true);
            return;
        }
        // Both values are trimmed, so spaces around a password are dropped before login, and a
        // field of only spaces counts as empty.
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
        } else {
            ((LoginAcivity) getActivity()).login(account, password);
        }
    }

    @Override
    public void onDeleted() {
    }

    /**
     * Once all saved accounts are removed, the list is redrawn and both fields are cleared, so no
     * deleted account stays filled in.
     */
    @Override
    public void onAllDeleted() {
        adapter.notifyDataSetChanged();
        accountView.setText("");
        passwordView.setText("");
    }
}
