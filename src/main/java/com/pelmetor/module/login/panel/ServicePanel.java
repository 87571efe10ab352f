/*
 * Shows two contact lines, a QQ number and a phone number, and passes a click on either to a
 * listener. The overrides give the layout name and the two clickable ids. onInflated labels both
 * views with the stored values. handleClick turns a clicked id back into a listener call that
 * carries the matching number.
 */
package com.pelmetor.module.login.panel;

import android.app.Activity;
import android.widget.TextView;

/** The customer service contacts: a QQ number and a phone number. */
public class ServicePanel extends BasePanel {
    private final String qq, phone;
    /**
     * Null until setServiceListener is called; handleClick calls it without a check, so it must be
     * set before either line can be clicked.
     */
    private ServicePanelListener listener;

    public ServicePanel(Activity activity, String qq, String phone) {
        super(activity);
        this.qq = qq;
        this.phone = phone;
    }

    public void setServiceListener(ServicePanelListener listener) {
        this.listener = listener;
    }

    @Override
    protected String layoutName() {
        return "sjview_find_service";
    }

    @Override
    protected String[] clickIds() {
        return new String[]{"tv_service_qq", "tv_service_phone"};
    }

    @Override
    protected void onInflated() {
        this.<TextView>find("tv_service_qq").setText("客服QQ：" + qq);
        this.<TextView>find("tv_service_phone").setText("客服电话：" + phone);
    }

    @Override
    public boolean handleClick(int id) {
        if (id == id("tv_service_qq")) {
            listener.onOpenQQ(qq);
        } else if (id == id("tv_service_phone")) {
            listener.onCallPhone(phone);
        } else {
            // Returning false marks the id as not one of this panel's two lines.
            return false;
        }
        return true;
    }
}
