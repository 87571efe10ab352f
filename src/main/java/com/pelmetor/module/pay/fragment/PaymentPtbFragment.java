/*
 * Lets the user pick a top-up amount and a pay channel, then routes the chosen PayConfig to a
 * channel-specific fragment, a web dialog or the presenter. onAttach keeps the HostActivity.
 * onActivityCreated fills paymentInfo from the activity intent, builds the amount buttons and
 * channel list, and asks the presenter for configs. showPayConfigs then refills the shared
 * payConfigs list, which the adapter and PtbSelectAction read by position. Amount buttons update
 * paymentInfo's amount through applyAmountText, and a lazily built loading dialog covers the
 * config request.
 */
package com.pelmetor.module.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.module.BaseFragment;
import com.pelmetor.module.HostActivity;
import com.pelmetor.module.PayAction;
import com.pelmetor.module.pay.adapter.PayConfigAdapter;
import com.pelmetor.module.pay.contract.ChannelOrderPresenter;
import com.pelmetor.module.pay.contract.ChannelOrderView;
import com.pelmetor.module.pay.impl.AppPayPresenterImpl;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.user.UserInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.ResUtils;
import com.pelmetor.wight.HorizontalListView;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台币支付，多个支付入口汇集
 */
public class PaymentPtbFragment extends BaseFragment implements ChannelOrderPresenter {
    /**
     * Argument key under which loadArguments reads paymentType, the text shown before the product
     * name in ptbView.
     */
    public static final String PAYMENT_TYPE_KEY = "PaymentPTB";
    private HostActivity host;
    private LoadingDialog loadingDialog;
    private UserInfo user;
    private RadioButton amountButton;
    private String paymentType;
    /**
     * Set only in setPresenter. requestPayConfigs, the channel49sp branch of startPayment and
     * onDestroy all dereference it.
     */
    private ChannelOrderView presenter;
    private TextView accountView;
    private TextView ptbView;
    private TextView absAmountView;
    private RadioGroup amountGroup;
    EditText amountInput;
    /**
     * Shared with the adapter and read by position in PtbSelectAction, so its indexes must match
     * the adapter's rows.
     */
    List<PayConfig> payConfigs = new ArrayList<>();
    private PayConfigAdapter adapter;
    HorizontalListView channelList;
    private RelativeLayout containerLayout;

    /**
     * Labels for the preset amount buttons. Each string is both shown with the 元 suffix and passed
     * to applyAmountText, so each must parse as a float.
     */
    private final ArrayList<String> amountOptions = new ArrayList<String>() {{
        this.add("1");
        this.add("5");
        this.add("50");
        this.add("100");
    }};

    /**
     * The presenter object made here is not stored; the presenter field is filled only through
     * setPresenter.
     */
    public PaymentPtbFragment() {
        //添加默认的支付实现
        new AppPayPresenterImpl(this);
    }

    /**
     * 支付操作
     *
     * @param config 支付方式
     */
    void startPayment(PayConfig config) {
        // A null config does nothing. Otherwise the channel picks the target, and within the
        // Yeepay and 49app channels the channelType decides. An unlisted channel only toasts the
        // config's message.
        if (config != null) {
            if (AppConfig.channelGoogleWallet.equals(config.getChannel())) {
                openFragment(MoneyPayFragment.newInstance(config), true);
            }
            else if (AppConfig.channelYeepay.equals(config.getChannel())) {
                if (AppConfig.channelYeepayOnekey.equals(config.getChannelType()) || AppConfig.channelYeepayOnekeyDeposit.equals(config.getChannelType())) {
                    openFragment(PayWebDialog.create(config), true);
                } else {
                    openFragment(ChannelPayFragment.newInstance(config), true);
                }
            }
            else if (AppConfig.channel19pay.equals(config.getChannel())) {
                openFragment(PhoneRechargeFragment.newInstance(config), true);
            }
            else if (AppConfig.channel49app.equals(config.getChannel())) {
                // A 49app config whose type is neither "give" nor "platform" falls through with no
                // effect.
                if ("give".equals(config.getChannelType())) {
                    showToast(config.getMessage());
                } else if ("platform".equals(config.getChannelType())) {
                    openFragment(PlatformPayFragment.newInstance(config), true);
                }
            }
            else if (AppConfig.channelAlipayQuickWap.equals(config.getChannel())) {
                openFragment(PayWebDialog.create(config), true);
            }
            else if (AppConfig.channelMo9.equals(config.getChannel())) {
                openFragment(PayWebDialog.create(config), true);
            }
            else if (AppConfig.channel49sp.equals(config.getChannel())){
                // Only this branch goes through the presenter instead of opening a fragment; it
                // passes the activity and the current paymentInfo.
                presenter.startPayByChannel(getActivity(), paymentInfo, config);
            }
            //其他
            else {
                showToast(config.getMessage());
            }
        }
    }

    /**
     * Runs the action at once; PtbItemClickListener routes its PtbSelectAction through here.
     */
    void runAction(PayAction action) {
        action.execute();
    }

    /**
     * Null or empty text is ignored. Otherwise the text is parsed as a float (for example "50"
     * sets amount 50.0) and shown in absAmountView. Non-numeric text makes Float.parseFloat throw
     * NumberFormatException.
     */
    final void applyAmountText(String text) {
        if (text != null && !"".equals(text)) {
            paymentInfo.setAmount(Float.parseFloat(text));
            absAmountView.setText("" + paymentInfo.getAmount());
        }
    }

    private void showLoadingDialog(String message) {
        // The dialog is built once and then reused, so only the first message is shown;
        // later calls just show it again. It cannot be cancelled, and taps on it do nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(getActivity()).setCancelable(false).setMessage(message).setTheme(ResUtils.getIdentifier(getActivity(), "Sj_MyDialog", "style")).setClickListener(new DismissNoopListener(this)).build();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }

    }

    /**
     * 设置一些支付信息
     */
    private void loadPayInfo() {
        // Requires the activity intent to carry a "sj_pay_info" parcelable. If it is absent,
        // paymentInfo becomes null and setCoupon throws.
        Intent intent = this.getActivity().getIntent();
        paymentInfo = intent.getParcelableExtra("sj_pay_info");
        // Clears any coupon and sets the product name, then writes the edited object back under
        // the same key so later reads of the intent see it.
        paymentInfo.setCoupon(null);
        paymentInfo.setProductname("平台币");
        Bundle bundle = intent.getExtras();
        // getExtras is non-null here because the intent already held "sj_pay_info".
        bundle.putParcelable("sj_pay_info", paymentInfo);
        intent.putExtras(bundle);
        this.getActivity().setIntent(intent);
    }

    /**
     * 获取配置列表
     */
    private void requestPayConfigs() {
        // The loader is hidden again by showPayConfigs or showMessage.
        showLoadingDialog("正在加载...");
        // Sends the amount as its string form, together with the app id and key, the fixed "1",
        // AppConfig.loginUser and the uid.
        presenter.requestPayConfigs(getActivity(), paymentInfo.getAppId(), paymentInfo.getAppKey(), "" + paymentInfo.getAmount(), "1", AppConfig.loginUser, paymentInfo.getUid());
    }

    private void hideLoadingDialog() {
        // The dialog is built lazily, so it is still null if no load has started.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by name through ResUtils at run time, so a renamed
        // resource breaks these lookups without any compile error.
        View contentView = inflater.inflate(ResUtils.getIdentifier(getActivity(), "sjfrg_payptb", "layout"), container, false);
        accountView = (TextView) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "tv_account", "id"));
        ptbView = (TextView) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "tv_ptb", "id"));
        absAmountView = (TextView) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "tv_absamount", "id"));
        amountInput = (EditText) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "et_amount", "id"));
        containerLayout = (RelativeLayout) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "rl_container", "id"));
        // The channel list is built in code and added to rl_container with -1, -1, which is
        // MATCH_PARENT for both width and height.
        channelList = new HorizontalListView(getActivity());
        amountGroup = (RadioGroup) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "groud", "id"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        containerLayout.addView(channelList, params);
        return contentView;
    }

    @Override
    public void setPresenter(ChannelOrderView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showPayConfigs(List<PayConfig> configs) {
        // Needs setupViews to have made the adapter and onAttach to have set host.
        hideLoadingDialog();
        host.setCanBack(false);
        // Clearing and refilling the shared list, rather than assigning a new one, keeps the
        // adapter pointed at the data it shows.
        payConfigs.clear();
        payConfigs.addAll(configs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return "充值平台币";
    }

    @Override
    public void showMessage(String message) {
        // Ends the flow: it hides the loader, toasts the message and closes this fragment.
        hideLoadingDialog();
        showToast(message);
        close();
    }

    @Override
    protected void onBack() {
        // Back asks for confirmation through the exit dialog instead of leaving directly.
        showExitDialog("支付未完成，确定退出？");
    }


    /**
     * 加载参数内容到视图
     */
    void loadArguments() {
        loadPayInfo(); //放在首位
        Bundle bundle = this.getArguments();
        // getArguments must be non-null. If the key is missing, paymentType is null and ptbView
        // shows "null" before the product name.
        paymentType = bundle.getString(PAYMENT_TYPE_KEY);
    }

    /**
     * 刷新视图界面
     */
    void setupViews() {
        // Runs once from onActivityCreated; each extra call would add another set of amount
        // buttons to amountGroup.
        adapter = new PayConfigAdapter(getActivity(), payConfigs);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new PtbItemClickListener(this));

        String account = "";
        // Without a logged-in user the account line stays empty and a re-login toast appears, but
        // setup carries on.
        if (user != null && user.loggedIn) {
            account = user.nickname;
        } else {
            showToast("请重新登录");
        }
        accountView.setText(account);
        // Shows paymentType followed by the product name set in loadPayInfo.
        ptbView.setText(paymentType + paymentInfo.getProductname());
        absAmountView.setText("" + paymentInfo.getAmount());

        setTitleAction(new PtbNoopCallback(this), "充值记录");

        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        //动态创建选择金额的按钮
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.FILL_PARENT
        );
        // Four buttons result, labelled 1元, 5元, 50元 and 100元; the amountButton field ends up
        // holding the last one.
        for (String amount : amountOptions) {
            // Inflated with a null root, so the layout's own root params are dropped and params
            // supplies them in addView.
            amountButton = (RadioButton) LayoutInflater.from(getActivity())
                    .inflate(ResUtils.getIdentifier(getActivity(), "sjradio_btn", "layout"), null, false);
            amountButton.setText(amount + "元");
            amountButton.setOnClickListener(new PtbAmountClickListener(this, amount));
            amountGroup.addView(amountButton, params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = UserManager.getInstance().getCurrentUser();

        // These are global statics, so the change is seen by every other reader of AppConfig, not
        // only by this screen.
        AppConfig.subId = AppConfig.appCode;//设置subid为appid
        AppConfig.sessionId = AppConfig.appSecret;//设置sessionId为appkey

        //设置少数参数
        paymentInfo.setAppId(AppConfig.appCode);
        paymentInfo.setAppKey(AppConfig.appSecret);

        //后续流程
        loadArguments();
        // The order matters here. loadArguments fills paymentInfo and paymentType, setupViews
        // creates the adapter that showPayConfigs notifies, and requestPayConfigs runs last so its answer
        // finds the adapter in place.
        setupViews();
        requestPayConfigs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request and result codes are 49001 does this close the screen and
        // send the SDK message with 3, "切换账号" and 500.
        if (requestCode == 49001 && resultCode == 49001) {
            close();
            SjyxSDK.getInstance().send(3, "切换账号", 500);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must be a HostActivity, or this cast throws ClassCastException.
        host = (HostActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown; presenter must have been set by then.
        presenter.destroy();
    }
}
