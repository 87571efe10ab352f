/*
 * Payment screen that lists pay channels in a one-row grid, takes a coupon off the order amount
 * and starts the chosen payment. On activity creation it builds the list and asks the presenter
 * for pay configs. The presenter answers through the show* callbacks, which fill payConfigs, the
 * coin balance and the coupon state, and dismiss the shared loading dialog. A channel pick reaches
 * dispatchPayConfig, which wraps one PayAction per channel in runWithConfirm, so an enabled
 * validation dialog comes before execute. After a WeChat SDK request, onResume asks whether
 * payment finished; onActivityResult does the same, or reloads coupons, depending on the request
 * code.
 */
package com.pelmetor.module.pay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.module.BasePayFragment;
import com.pelmetor.module.PayAction;
import com.pelmetor.module.pay.adapter.PayChannelAdapter;
import com.pelmetor.module.pay.contract.OrderPayPresenter;
import com.pelmetor.module.pay.contract.OrderPayView;
import com.pelmetor.module.pay.impl.PayPresenterImpl;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.remote.bean.Coupon;
import com.pelmetor.remote.bean.DirectPayResult;
import com.pelmetor.remote.bean.OrderInfo;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayOptions;
import com.pelmetor.remote.bean.PayOrder;
import com.pelmetor.user.UserInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.ConfigUtil;
import com.pelmetor.utils.Logger;
import com.pelmetor.utils.PayResultReceiver;
import com.pelmetor.utils.PayStateUtil;
import com.pelmetor.utils.ResourceUtil;
import com.pelmetor.wight.ConfirmDialog;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;
import com.pelmetor.wight.ValidateDialog;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PayConfigFragment extends BasePayFragment implements View.OnClickListener, OrderPayPresenter {

    /**
     * Shared with the adapter built in initPayList. showPayList refills this same list in place,
     * so the adapter sees the new entries after notifyDataSetChanged.
     */
    List<PayConfig> payConfigs = new ArrayList<>();

    private UserInfo user;
    private PayChannelAdapter adapter;
    /**
     * Assigned only in setPresenter; every request this class and its actions send goes through
     * it.
     */
    OrderPayView presenter;
    private ImageView closeButton;
    private TextView amountText;
    private TextView infoText;
    /**
     * Last coupon response and tips from showCouponOptions. CouponClickListener reshows the dialog
     * from them when the box is checked.
     */
    PayOptions couponResponse;
    String couponTips;
    private TextView payAmountText;

    private PayResultReceiver payResultReceiver;
    /**
     * Set when the WeChat SDK request is sent; the next onResume turns it into one confirm dialog
     * and clears it.
     */
    private boolean wxPaying = false;
    /**
     * Kept from the H5 branch of showWeChatOrder, so onResume can hand it to payResultReceiver
     * again in debug mode.
     */
    private PayOrder wxPayInfo;
    private TextView discountText;
    /**
     * Last dialog from showCouponDialog; onActivityResult dismisses it before reloading coupons.
     */
    CouponDialog couponDialog;
    CheckBox couponCheckBox;
    private GridView gridView;
    private View couponLayout;
    private View voucherPayLayout;
    private Button voucherPayButton;
    private View payConfigLayout;
    private TextView emptyTipsText;
    private View layoutMore;
    private View contentLayout;
    private String balance;
    /**
     * Built once by showLoadingDialog and reused afterwards. The action classes call
     * setDismissible on it right after showLoadingDialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Counts calls to showCouponOptions; any value above zero makes later responses open the
     * coupon dialog.
     */
    private int couponRequestCount = 0;
    /**
     * Set by showCoupon on a null coupon and never cleared in this class; it is also passed to
     * CouponDialog.showCoupons.
     */
    private boolean couponUnavailable = false;

    private ConfirmDialog confirmDialog;

    public PayConfigFragment() {
        // The presenter field is filled only through setPresenter; the instance created here is
        // not stored.
        new PayPresenterImpl(this);
    }

    // Entry points for the listener classes of this package.
    static void callDispatchPayConfig(PayConfigFragment fragment, PayConfig config) {
        fragment.dispatchPayConfig(config);
    }

    /**
     * applyCoupon also accepts null, which clears the discount and unchecks the box.
     */
    static void callApplyCoupon(PayConfigFragment fragment, Coupon coupon) {
        fragment.applyCoupon(coupon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at run time through ResourceUtil.
        View rootView = inflater.inflate(ResourceUtil.getId(getActivity(), "sjfrg_pay_getconfig", "layout"), container, false);
        closeButton = (ImageView) rootView.findViewById(ResourceUtil.getId(getActivity(), "paybase_close", "id"));
        amountText = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_amount", "id"));
        couponCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getId(getActivity(), "cbx_coupon", "id"));
        gridView = (GridView) rootView.findViewById(ResourceUtil.getId(getActivity(), "grid", "id"));
        payAmountText = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_pay_amount", "id"));
        infoText = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_info", "id"));
        discountText = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_discount_amount", "id"));
        couponLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_coupon", "id"));
        voucherPayLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_voucherpay", "id"));
        voucherPayButton = (Button) rootView.findViewById(ResourceUtil.getId(getActivity(), "btn_voucherpay", "id"));
        payConfigLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_pay_getconfig", "id"));
        emptyTipsText = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "ptb_empty_tips", "id"));
        layoutMore = rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_more", "id"));
        contentLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "linear", "id"));
        // With vouchers off, the coupon row and layout_more are hidden and the content is narrowed
        // to the sj_pay_no_coupon_width dimension. requestLayout applies the new width.
        if (!AppConfig.useVoucher) {
            couponLayout.setVisibility(View.GONE);
            layoutMore.setVisibility(View.GONE);
            contentLayout.getLayoutParams().width = getResources().getDimensionPixelSize(ResourceUtil.getDimenId(getActivity(), "sj_pay_no_coupon_width"));
            contentLayout.requestLayout();
        }
        // These listeners are attached even when the coupon row is hidden.
        couponLayout.setOnClickListener(new CouponClickListener(this));
        voucherPayButton.setOnClickListener(new VoucherPayClickListener(this));
        closeButton.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void setPresenter(OrderPayView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCouponOptions(PayOptions options, String promotionTips) {
        // The response is cached before any check, so a later click on a checked coupon box can
        // reshow it.
        couponResponse = options;
        couponTips = promotionTips;
        hideLoading();
        // The first response that has coupons opens nothing; an empty or null response, the
        // unavailable flag or any later call opens the dialog. Example: 3 coupons, count 0,
        // available gives no dialog and count becomes 1; the next call with the same coupons shows
        // the dialog.
        if (options == null || options.getCoupons() == null || options.getCoupons().size() == 0
                || couponUnavailable || couponRequestCount > 0)
            showCouponDialog();
        couponRequestCount++;
    }

    @Override
    public void showMiniProgramOrder(DirectPayResult result) {
        // Builds the plugin request from the order's token and mini program id plus the wxappid
        // config value; mini program type 0 and trade type PAY_MINI_PROGRAM are fixed.
        RequestMsg wxParams = new RequestMsg();
        String wxAppId = ConfigUtil.getValue(getActivity(), "wxappid");
        wxParams.setTokenId(result.data.tokenId);
        wxParams.setAppId(wxAppId);

        String miniProgramId = result.data.miniProgramId;
        wxParams.setMiniProgramId(miniProgramId);
        wxParams.setMiniProgramType(0);
        wxParams.setTradeType(MainApplication.PAY_MINI_PROGRAM);
        Logger.d("小程序原始id=" + miniProgramId + "\n微信移动应用appid="
                + wxAppId + "\n包名=" + getActivity().getPackageName() + "\n小程序开发模式=0" +
                "\nRequestMsg数据打印=" + wxParams.toString());
        // Hands the request to PayPlugin; this method itself dismisses no loading dialog.
        PayPlugin.unifiedH5Pay(getActivity(), wxParams);
    }

    @Override
    public void showWeChatOrder(PayOrder payOrder) {
        Log.v("kk", "payByWx------------------->");
        // An empty H5 URL selects the WeChat SDK route; otherwise the order goes to
        // payResultReceiver.
        if (TextUtils.isEmpty(payOrder.getH5Url())) { //微信SDK
            wxPaying = true;
            // Static field, so the app id stays set beyond this fragment's lifetime.
            SjyxPaymentInfo.wxAppId = payOrder.appId;
            // The API is created with a null app id, then registerApp is called with the order's
            // id before sendReq.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
            wxapi.registerApp(payOrder.appId);
            PayReq request = new PayReq();
            request.appId = payOrder.appId;
            request.partnerId = payOrder.partnerId;
            request.prepayId = payOrder.prepayId;
            request.packageValue = payOrder.packageValue;
            request.nonceStr = payOrder.nonceStr;
            request.timeStamp = payOrder.timeStamp;
            request.sign = payOrder.sign;
            wxapi.sendReq(request);
            hideLoading();
        } else {
            wxPayInfo = payOrder;
            payResultReceiver.handleOrder(payOrder);
            hideLoading();
        }
    }

    @Override
    public void showCoupon(Coupon coupon) {
        // A null coupon marks coupons unavailable, so showCouponOptions always shows the dialog
        // afterwards.
        if (coupon == null) {
            couponUnavailable = true;
        } else {
            applyCoupon(coupon);
        }
    }

    @Override
    public void showCoinBalance(OrderInfo order) {
        // A null order leaves both balance and the info text unchanged.
        if (order != null) {
            balance = order.getBalance();
            infoText.setText(String.format("您当前拥有%s平台币", order.getBalance()));
        }
    }

    /**
     * Errors end the whole activity, not just this fragment.
     */
    @Override
    public void showError(String errorMessage) {
        hideLoading();
        showToast(errorMessage);
        getActivity().finish();
    }

    @Override
    public void showPayList(String message, List<PayConfig> config) {
        hideLoading();
        // The list is replaced in place, and setupGrid sizes the grid for the new count before the
        // adapter is notified.
        payConfigs.clear();
        payConfigs.addAll(config);
        setupGrid();
        adapter.notifyDataSetChanged();
        // The coin balance is requested only when some config has pay mode "platform".
        if (hasPlatformPay(config)) {
            presenter.requestCoinBalance(paymentInfo, "1");
        }
    }

    private boolean hasPlatformPay(List<PayConfig> payConfigs) {
        for (PayConfig config : payConfigs) {
            if ("platform".equals(config.getPayMode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same path as showError: hide loading, toast, finish the activity.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        showToast(message);
        getActivity().finish();
    }

    /**
     * Keeps the page open and puts the message in the empty-tips view.
     */
    @Override
    public void showWarning(String message) {
        hideLoading();
        emptyTipsText.setVisibility(View.VISIBLE);
        emptyTipsText.setText(message);
    }

    /**
     * Only dismisses any dialog and toasts; the dialog form is showLoadingDialog.
     */
    @Override
    public void showNotice(String message) {
        hideLoading();
        showToast(message);
    }

    /**
     * The dialog is built only on first use while attached; later calls reuse it with the new
     * message. It is not cancelable, and its listener is DismissClickListener.
     */
    final void showLoadingDialog(String message) {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(message)
                    .setStyle(ResourceUtil.getId(getActivity(), "Sj_MyDialog", "style"))
                    .setListener(new DismissClickListener(this))
                    .build();
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was built or it is already hidden.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before showWeChatOrder or onResume use it.
        payResultReceiver = new PayResultReceiver(getActivity(), new DownloadCallback(this));
        Log.v("kk", "registerReceiver");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user is read before initPayList, which checks its login state.
        user = UserManager.getInstance().getCurrentUser();
        // initPayList must run before requestPayConfigs, because it creates the adapter that
        // showPayList notifies.
        initPayList();
        requestPayConfigs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent skips every branch, including the super call.
        if (data != null) {
            String forResult = data.getStringExtra("resultCode");
            // Any non-empty resultCode extra asks whether payment finished, whatever the request
            // code.
            if (!TextUtils.isEmpty(forResult)) {
                hideLoading();
                showConfirmDialog("支付完成？");
            }
            super.onActivityResult(requestCode, resultCode, data);
            Log.v("kk", "response=" + requestCode + "--resultCode=" + resultCode);
            // Only result 49001 for request 49001 finishes the activity and sends code 3 through
            // SjyxSDK.
            if (requestCode == 49001) {
                if (resultCode == 49001) {
                    getActivity().finish();
                    SjyxSDK.getInstance().send(3, "切换账号", 500);
                }
            } else if (requestCode == 555) {
                // Request 555 resets PayStateUtil and asks for confirmation; showConfirmDialog
                // skips a second dialog if the one from above is still showing.
                PayStateUtil.reset();
                showConfirmDialog("支付完成？");
            } else if (requestCode == 200) {
                // Request 200 closes any open coupon dialog and fetches coupons again behind the
                // loading dialog.
                if (couponDialog != null) {
                    couponDialog.dismiss();
                }
                showLoadingDialog("加载代金券...");
                presenter.requestCoupons(getActivity(), paymentInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.showLogo = true;
        // In debug mode the H5 order is handed to payResultReceiver again, then the global isDebug
        // is cleared so this happens only once.
        if (AppConfig.isDebug && wxPayInfo != null) {
            payResultReceiver.handleOrder(wxPayInfo);
            AppConfig.isDebug = false;
            hideLoading();
        }
        // The first resume after an SDK request asks once whether payment finished.
        if (wxPaying) {
            showConfirmDialog("支付完成？");
            wxPaying = false;
        }
    }

    protected final void showConfirmDialog(String message) {
        // Only one confirm dialog at a time: a new one is built only when none exists or the last
        // one is hidden.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialogListener(this), message);
            confirmDialog.show();
        }
    }

    protected void closePage() {
        // getActivity is null once the fragment is detached, and the finish is then skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        Log.v("kk", "unregisterReceiver");
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Ids are resolved by name on each click; only the close button acts.
        if (id == ResourceUtil.getId(getActivity(), "paybase_close", "id")) {

            closePage();

        } else if (id == ResourceUtil.getId(getActivity(), "paybase_record", "id")) {
        }
    }

    void initPayList() {
        adapter = new PayChannelAdapter(getActivity(), payConfigs);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        if (user != null && user.loggedIn) {
            String account = user.account;
        } else {
            Logger.log("请重新登录");
        }
        // Shows the full amount, then updateAmount(0) sets the pay layouts as if no coupon is
        // applied.
        showAmountText();
        updateAmount(0);
    }

    private void updateAmount(int couponAmount) {
        // The difference is a float, so amount 30 with coupon 10 shows ￥20.0. An exact 0 swaps the
        // channel grid for the voucher pay button.
        float payAmount = (paymentInfo.getAmount() - couponAmount);
        payAmountText.setText("￥" + payAmount);
        if (payAmount == 0) {
            voucherPayLayout.setVisibility(View.VISIBLE);
            payConfigLayout.setVisibility(View.GONE);
        } else {
            voucherPayLayout.setVisibility(View.GONE);
            payConfigLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes by channel and the first match wins; every recognised channel goes through
     * runWithConfirm. A null config is ignored, an unknown channel toasts its tips, and
     * channel49app with a pay mode other than give or platform does nothing.
     */
    private void dispatchPayConfig(PayConfig config) {
        if (config != null) {
            Logger.d("pay------" + config.getPayCode());
            if (AppConfig.channelAlipayQuickWap.equals(config.getChannel())) {
                runWithConfirm(new PayConfigChargeAction(this, config));
            } else if (AppConfig.channelYeepay.equals(config.getChannel())) {
                runWithConfirm(new ConditionalChargeAction(this, config));
            } else if (AppConfig.channel49app.equals(config.getChannel())) {
                if ("give".equals(config.getPayMode())) {
                    runWithConfirm(new PtbChargeAction(this, config));
                } else if ("platform".equals(config.getPayMode())) {
                    runWithConfirm(new PlatformRechargeAction(this, config));
                }
            } else if (AppConfig.channelWechat.equals(config.getChannel())) {
                runWithConfirm(new WeChatPayAction(this, config));
            } else if (AppConfig.channelMo9.equals(config.getChannel())) {
                runWithConfirm(new NativePayAction(this, config));
            } else if (AppConfig.channelOtherPay.equals(config.getChannel())
                    || AppConfig.channelOtherPay1.equals(config.getChannel())
                    || AppConfig.channelOtherPay2.equals(config.getChannel())
                    || AppConfig.channelOtherPay3.equals(config.getChannel())) {
                runWithConfirm(new OtherPayAction(this, config));
            } else {
                showToast(config.getTips());
            }
        }
    }

    /**
     * Overwrites AppConfig.subId and sessionId from other AppConfig fields before each request,
     * then loads the configs behind a dismissible loading dialog.
     */
    private void requestPayConfigs() {
        //订单请求
        AppConfig.subId = AppConfig.appId;
        AppConfig.sessionId = AppConfig.appSecretPrefix;
        // showLoadingDialog must come first, because it creates loadingDialog before setDismissible is
        // called on it.
        showLoadingDialog("正在加载...");
        loadingDialog.setDismissible(true);
        presenter.requestPayConfigs(getActivity(), "0", AppConfig.loginUser, paymentInfo);
    }

    private void showAmountText() {
        String text = "充值金额：￥" + paymentInfo.getAmount();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Index 5 is just past the five-character label 充值金额：, so only the ￥ and the amount turn
        // orange.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a00")), 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(spanBuilder);
    }

    private void setupGrid() {
        // One row with a column per channel: 100dp columns and 104dp of width each. Example: 3
        // channels at density 2.0 give a 624px wide grid with 200px columns.
        int channelSize = payConfigs.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int width = (int) (channelSize * (100 + 4) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);

        gridView.setColumnWidth((int) (100 * density));
        gridView.setHorizontalSpacing(0);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(channelSize);
        gridView.setAdapter(adapter);
    }

    /**
     * With pay validation on, the action goes to a ValidateDialog through DialogActionListener
     * instead of running now, and nothing happens while detached. Otherwise it runs at once. A
     * null action is ignored.
     */
    protected void runWithConfirm(PayAction action) {
        if (action != null) {
            if (AppConfig.validateConfig.pay.isOpen) {
                if (getActivity() != null) {
                    ValidateDialog dialog = new ValidateDialog(getActivity(), 2);
                    dialog.setListener(new DialogActionListener(this, action));
                    dialog.show();
                }
            } else {
                action.execute();
            }
        }
    }

    /**
     * Returns true only when the empty tips were shown.
     */
    private boolean updateEmptyTips() {
        // balance holds the order balance from showCoinBalance. "0" shows the empty tips.
        if ("0".equals(balance)) {
            emptyTipsText.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Both branches store the coupon, or null, in paymentInfo and push it with updatePaymentInfo.
     * The check box follows whether a coupon is applied, which decides what CouponClickListener
     * does on the next click.
     */
    private void applyCoupon(Coupon coupon) {
        if (coupon != null) {
            discountText.setText("-￥" + coupon.getAmount());
            updateAmount(coupon.getAmount());
            paymentInfo.setCoupon(coupon);
            couponCheckBox.setChecked(true);
            updatePaymentInfo(paymentInfo);
        } else {
            discountText.setText("");
            updateAmount(0);
            couponCheckBox.setChecked(false);
            paymentInfo.setCoupon(coupon);
            updatePaymentInfo(paymentInfo);
        }
    }

    private void showCouponDialog() {
        List<Coupon> coupons = null;
        if (couponResponse != null) {
            coupons = couponResponse.getCoupons();
        }
        // An empty tip falls back to the default string and is kept in couponTips for later
        // dialogs.
        if (TextUtils.isEmpty(couponTips)) {
            couponTips = getResources().getString(ResourceUtil.getStringId(getActivity(), "sj_coupon_default_tips"));
        }
        // The dialog gets couponUnavailable, the coupons (null without a response) and
        // ApplyCouponListener. The reference is kept so onActivityResult can dismiss it.
        couponDialog = CouponDialog.showCoupons(couponUnavailable, paymentInfo, coupons, couponTips, getFragmentManager(), new ApplyCouponListener(this));
    }

}
