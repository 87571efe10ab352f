/*
 * Shows password recovery as three panels (phone, security question and customer service) stacked
 * in one container. showMode passes the new mode to every panel and sets the title.
 * RecoverTabListener stores the tab's mode in currentMode, and onResume re-applies it. Panel
 * events go to the presenter, whose replies return through the FindPasswordView methods and mostly
 * end by hiding the loading dialog. onClick handles back itself and offers every other id to the
 * panels in turn.
 */
package com.pelmetor.module.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.BaseFragment;
import com.pelmetor.module.login.contract.FindPasswordPresenter;
import com.pelmetor.module.login.contract.FindPasswordView;
import com.pelmetor.module.login.panel.BasePanel;
import com.pelmetor.module.login.panel.PhonePanel;
import com.pelmetor.module.login.panel.PhonePanelListener;
import com.pelmetor.module.login.panel.SecurityPanel;
import com.pelmetor.module.login.panel.SecurityPanelListener;
import com.pelmetor.module.login.panel.ServicePanel;
import com.pelmetor.module.login.panel.ServicePanelListener;
import com.pelmetor.module.login.presenter.FindPasswordPresenterImpl;
import com.pelmetor.utils.ResourceUtil;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordFragment extends BaseFragment implements View.OnClickListener, FindPasswordView,
        ServicePanelListener, PhonePanelListener, SecurityPanelListener {
    /**
     * Mode values given to the panels through setMode and onModeChanged and matched in showMode.
     */
    static final int MODE_PHONE = 1;
    static final int MODE_SECURITY = 2;
    static final int MODE_SERVICE = 3;
    static final int MODE_RESERVED = 4;
    private FrameLayout panelContainer;
    private RadioGroup tabGroup;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout.LayoutParams panelParams;
    /**
     * The ordered panel list that onClick, showMode and onDestroy walk.
     */
    private List<BasePanel> panels = new ArrayList<>(3);
    FindPasswordPresenter presenter;
    PhonePanel phonePanel;
    SecurityPanel securityPanel;
    /**
     * Starts on the phone panel; RecoverTabListener updates it and onResume re-applies it.
     */
    int currentMode = MODE_PHONE;
    public String recoverAccount, newPassword;
    /**
     * RecoverTabListener opens it through a browser chooser when the service tab is chosen, if it
     * is non-empty.
     */
    String browserUrl;

    private LoadingDialog loadingDialog;

    public FindPasswordFragment() {
        // Builds the presenter around this view and keeps no reference; the presenter field is
        // assigned only through setPresenter.
        new FindPasswordPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfrg_find_pwd", "layout"), container, false);

        panelContainer = (FrameLayout) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "fly_container", "id"));
        tabGroup = (RadioGroup) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "rbgp_reg", "id"));
        titleView = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tv_Title", "id"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "back", "id"));


        tabGroup.setOnCheckedChangeListener(new RecoverTabListener(this));


        // The service panel takes its contact values from AppConfig when the view is created.
        ServicePanel service = new ServicePanel(getActivity(), AppConfig.qq, AppConfig.phone);
        service.inflate(inflater, container);
        service.setMode(MODE_SERVICE);

        phonePanel = new PhonePanel(getActivity());
        phonePanel.inflate(inflater, container);
        phonePanel.setMode(MODE_PHONE);

        securityPanel = new SecurityPanel(getActivity());
        securityPanel.inflate(inflater, container);
        securityPanel.setMode(MODE_SECURITY);

        // All three panel views fill the same FrameLayout and sit on top of one another.
        panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        panelContainer.addView(service.getView(), panelParams);
        panelContainer.addView(phonePanel.getView(), panelParams);
        panelContainer.addView(securityPanel.getView(), panelParams);

        // Each panel forwards view clicks to onClick and its own events to the matching listener
        // interface.
        service.setOnClickListener(this);
        service.setServiceListener(this);

        phonePanel.setOnClickListener(this);
        phonePanel.setPhoneListener(this);

        securityPanel.setOnClickListener(this);
        securityPanel.setSecurityListener(this);

        backButton.setOnClickListener(this);

        // Order matters: onClick asks the panels in this order and stops at the first one that
        // handles the id. A view rebuilt from the back stack replaces the panels of the last one.
        panels.clear();
        panels.add(service);
        panels.add(phonePanel);
        panels.add(securityPanel);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null entries are skipped, and the list is cleared afterwards.
        for (int i = 0; i < panels.size(); i++) {

            if (panels.get(i) != null)
                panels.get(i).destroy();
        }

        panels.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored mode each time the screen resumes, for example after returning
        // from the browser or dialer.
        showMode(currentMode);
    }

    private void showMode(int mode) {

        // Every panel is told the mode, including panels it does not belong to.
        for (int i = 0; i < panels.size(); i++)
            panels.get(i).onModeChanged(mode);

        // MODE_RESERVED and unknown values leave the title unchanged.
        switch (mode) {

            case MODE_SERVICE:
                titleView.setText("在线客服");
                break;
            case MODE_PHONE:
                titleView.setText("手机找回");
                break;
            case MODE_SECURITY:
                titleView.setText("密保找回");
                break;
        }

    }

    // 供同包的标签监听切换面板
    static void selectMode(FindPasswordFragment fragment, int mode) {
        fragment.showMode(mode);
    }



    @Override
    public void onError(int callId) {
        // The error code is not shown; only the dialog is closed.
        hideLoading();
    }

    @Override
    public void setPresenter(FindPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        hideLoading();
        // A failure also leaves the screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onAccountsLoaded(String phone, List<String> list) {
        // Passes the phone and its found accounts straight to the security panel.
        securityPanel.setAccounts(phone, list);
    }

    @Override
    public void onSuccess(String tips) {
        showToast(tips);
        hideLoading();
        // Only the phone panel is reset after a success.
        if (phonePanel != null)
            phonePanel.reset();
    }

    @Override
    public void onNotice(String tips) {
        showToast(tips);
        hideLoading();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The back id is resolved by name at run time and compared before any panel sees the
        // click.
        if (id == ResourceUtil.getIdentifier(getActivity(), "back", "id")) {
            getActivity().onBackPressed();

        } else {
            for (int i = 0; i < panels.size(); i++)
                if (panels.get(i).handleClick(id))
                    break;
        }

    }

    @Override
    public void onQueryAccounts(String phone) {
        presenter.findAccounts(getActivity(), phone);
    }

    @Override
    public void onModeSubmit(String phone, int mode, String signature, String keyboard) {
    }

    @Override
    public void onAccountSelected(String account, String phone) {
        // Asks the presenter for the security question of the chosen account.
        presenter.findQuestion(getActivity(), account, phone);
    }

    @Override
    public void onSubmit(String account, String phone, String answer, String password) {
        showLoading();

        // Kept in public fields. onPhoneReset sets the same pair but shows no loading dialog.
        recoverAccount = account;
        newPassword = password;

        presenter.resetByAnswer(getActivity(), account, phone, answer, password);
    }

    @Override
    public void onPhoneReset(String account, String phone, String code, String password) {
        recoverAccount = account;
        newPassword = password;

        presenter.resetByPhone(getActivity(), account, phone, code, password);
    }

    @Override
    public void onOpenQQ(String qq) {
        // A null qq shows a format message; if no app handles the chat URI, the thrown exception
        // shows an install hint instead.
        if (qq != null) {
            try {

                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } catch (Exception e) {

                e.printStackTrace();
                showToast("请检查手机是否安装QQ");

            }

        } else {
            showToast("QQ格式错误");
        }
    }

    @Override
    public void onCallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call; an
        // empty phone does nothing.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {

            if (!TextUtils.isEmpty(phone)) {
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }

        } catch (Exception e) {
            // If the first start throws, the same intent is tried once more.
            try {

                startActivity(intent);

            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading() {
        // The dialog is built once on first use; later calls only show it again.
        if (loadingDialog == null) {

            loadingDialog = new LoadingDialogBuilder(getActivity())
                    .setShowCancel(true).setMessage("加载中...")
                    .setTheme(ResourceUtil.getIdentifier(getActivity(), "Sj_MyDialog", "style"))
                    .setCancelListener(new LoadingCancelListener(this))
                    .build();

            // The back key cannot dismiss it; the cancel button goes through
            // LoadingCancelListener.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            // Skips show when the dialog is already on screen.
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }


    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
