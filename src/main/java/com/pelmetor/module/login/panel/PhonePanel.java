/*
 * Runs the phone recovery panel. Its code button and submit button both go to the
 * PhonePanelListener's onPhoneReset, and reset clears the four fields.
 */
package com.pelmetor.module.login.panel;

import android.app.Activity;
import android.widget.TextView;

/** Recovery by the bound phone: account and phone, a code sent to the phone, a new password. */
public class PhonePanel extends BasePanel {
    /**
     * The order matters: handleClick reads account, phone, code and password by index 0 to 3.
     */
    private static final String[] FIELDS = {"et_phone_account", "et_phone_num", "et_phone_code", "et_phone_pwd"};
    private PhonePanelListener listener;

    public PhonePanel(Activity activity) {
        super(activity);
    }

    public void setPhoneListener(PhonePanelListener listener) {
        this.listener = listener;
    }

    @Override
    protected String layoutName() {
        return "sjview_find_phone";
    }

    @Override
    protected String[] clickIds() {
        return new String[]{"btn_phone_code", "btn_phone_submit"};
    }

    @Override
    public boolean handleClick(int id) {
        if (id == id("btn_phone_code")) {
            // The code and password go out as empty strings. Per the listener, an empty code means
            // a code request rather than a reset.
            listener.onPhoneReset(text(FIELDS[0]), text(FIELDS[1]), "", "");
        } else if (id == id("btn_phone_submit")) {
            listener.onPhoneReset(text(FIELDS[0]), text(FIELDS[1]), text(FIELDS[2]), text(FIELDS[3]));
        } else {
            return false;
        }
        return true;
    }

    /** Empties the fields. */
    public void reset() {
        // Clears every field listed in FIELDS, the code and password included.
        for (String name : FIELDS) {
            this.<TextView>find(name).setText("");
        }
    }
}
