/*
 * Card recharge screen for one PayConfig passed in through newInstance. onActivityCreated hands
 * that config to the presenter in loadArguments, then setupViews binds the option list to
 * payConfigs. showPayConfigs fills payConfigs and draws amount buttons for the selected config.
 * Tapping an option or an amount updates selectedIndex and amount, which SubmitClickListener reads
 * together with the card number and password inputs to build the pay request.
 */
package com.pelmetor.module.pay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.BaseFragment;
import com.pelmetor.module.pay.adapter.OptionAdapter;
import com.pelmetor.module.pay.contract.ConfigPresenter;
import com.pelmetor.module.pay.contract.PaymentRequestView;
import com.pelmetor.module.pay.impl.ChannelPayPresenterImpl;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.user.UserInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.ResUtils;
import com.pelmetor.wight.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeFragment extends BaseFragment implements ConfigPresenter {
    /**
     * Argument key for the PayConfig stored by newInstance and read back in loadArguments.
     */
    public static final String PAYMENT_TYPE_KEY = "19pay";
    protected UserInfo user;
    /**
     * Set only through setPresenter, and used by loadArguments, SubmitClickListener and onDestroy.
     */
    PaymentRequestView presenter;
    /**
     * 当前选中的
     */
    int selectedIndex = 0;
    List<PayConfig> payConfigs = new ArrayList<>();
    /**
     * Chosen amount in whole units. 0 means none is chosen, and SubmitClickListener sends nothing
     * until it is above 0.
     */
    int amount = 0;
    private TextView phoneView;
    private HorizontalListView optionList;
    private RadioButton optionButton;
    private Button submitButton;
    private RadioGroup payOptionGroup;
    private RelativeLayout container;
    EditText cardNumberInput;
    EditText passwordInput;
    OptionAdapter optionAdapter;

    /**
     * The presenter object made here is not kept; the presenter field comes only from
     * setPresenter.
     */
    public PhoneRechargeFragment() {
        //设置默认的实现
        new ChannelPayPresenterImpl(this);
    }

    public static PhoneRechargeFragment newInstance(PayConfig config) {
        PhoneRechargeFragment fragment = new PhoneRechargeFragment();
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_TYPE_KEY, config);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * A null or empty array keeps the current buttons. Otherwise the group is emptied and refilled
     * with one radio per entry; for example {"10","30"} gives 10元 and 30元. Here -2 and -1 are
     * WRAP_CONTENT and MATCH_PARENT.
     */
    void showPayOptions(String[] amounts) {
        if (amounts != null && amounts.length > 0) {
            payOptionGroup.removeAllViews();
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -1);
            for (String price : amounts) {
                optionButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(ResUtils.getIdentifier(getActivity(), "sjradio_btn", "layout"), null, false);
                optionButton.setText(price+"元");
                optionButton.setOnClickListener(new PhoneAmountClickListener(this, price));
                payOptionGroup.addView(optionButton, params);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResUtils.getIdentifier(getActivity(), "sjfrg_sim", "layout"), container, false);
        this.container = (RelativeLayout) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "rl_container", "id"));
        payOptionGroup = (RadioGroup) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "groud", "id"));
        phoneView = (TextView) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "tv_phone", "id"));
        submitButton = (Button) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "btn_charge", "id"));
        cardNumberInput = (EditText) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "et_num", "id"));
        passwordInput = (EditText) contentView.findViewById(ResUtils.getIdentifier(getActivity(), "et_pwd", "id"));
        optionList = new HorizontalListView(getActivity());
        // The option list is created in code and fills rl_container.
        this.container.addView(optionList, new ViewGroup.LayoutParams(-1, -1));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        return contentView;
    }

    @Override
    public void setPresenter(PaymentRequestView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showPayConfigs(List<PayConfig> configs) {
        // A null or empty list changes nothing. selectedIndex must be a valid index into the new
        // list, or get throws IndexOutOfBoundsException.
        if (configs != null && configs.size() > 0) {
            payConfigs.clear();
            payConfigs.addAll(configs);
            PayConfig config = configs.get(selectedIndex);
            showPayOptions(config.getAmountOptions().split(","));
        }
    }

    @Override
    public String getTitle() {
        return "平台币充值";
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
        close();
    }

    @Override
    protected void onBack() {
        // The exit confirmation is shown only when paymentInfo's app id matches AppConfig.appCode
        // by ==; other apps get the default back handling.
        if (AppConfig.appCode == paymentInfo.getAppId()) {
            showExitDialog("交易未完成,确认退出？");
        } else {
            super.onBack();
        }
    }

    void loadArguments() {
        user = UserManager.getInstance().getCurrentUser();
        // The arguments must hold the config stored by newInstance, and the presenter must already
        // be set when onPayConfig is called.
        PayConfig config = getArguments().getParcelable(PAYMENT_TYPE_KEY);
        this.presenter.onPayConfig(config);
    }

    void setupViews() {
        // The adapter wraps payConfigs itself, so refilling that list in showPayConfigs changes
        // what the adapter shows.
        optionAdapter = new OptionAdapter(getActivity(), payConfigs, "sjcard_item2");
        optionList.setAdapter(optionAdapter);
        optionList.setOnItemClickListener(new PhoneOptionItemClickListener(this));

        optionAdapter.notifyDataSetChanged();

        // When AppConfig.phone is empty, the phone line keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(AppConfig.phone)) {
            phoneView.setText(AppConfig.phone);
        }
        setTitleAction(new PhoneDescriptionCallback(this), "平台币说明");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadArguments runs before setupViews, so optionAdapter does not exist yet while
        // onPayConfig runs; showPayConfigs touches only payConfigs and the radio group.
        loadArguments();
        setupViews();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
        presenter.destroy();
    }
}
