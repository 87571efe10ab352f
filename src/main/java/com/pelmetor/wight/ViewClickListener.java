package com.pelmetor.wight;

import android.view.View;

/**
 * A click on a dialog or its button. ClickCallback and OnDialogClickListener are this interface
 * under other names.
 */
public interface ViewClickListener {
    void onClick(View view);
}
