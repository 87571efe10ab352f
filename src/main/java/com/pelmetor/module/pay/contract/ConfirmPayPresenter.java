/*
 * Result sink for a ConfirmPayView that shows a ProductInfo, a PayInfoResult, or error text.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayInfoResult;
import com.pelmetor.remote.bean.ProductInfo;

public interface ConfirmPayPresenter extends BasePresenter<ConfirmPayView> {

    void showProduct(ProductInfo product);

    void showPayInfo(final PayInfoResult payInfo);

    void showError(String message);

}
