/*
 * Maps checked tab ids, resolved by name through ResourceUtil, to FindPasswordFragment modes. The
 * mode is stored on the fragment before it is shown, so onResume restores the same tab. Choosing
 * the service tab also tries to open browserUrl through a chooser.
 */
package com.pelmetor.module.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.pelmetor.utils.ResourceUtil;

class RecoverTabListener implements RadioGroup.OnCheckedChangeListener {
    final FindPasswordFragment fragment;

    RecoverTabListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Ids are looked up by name on every change; an id that matches none of the three leaves
        // the mode unchanged.
        if (checkedId == ResourceUtil.getIdentifier(fragment.getActivity(), "rbtn_phone_find", "id")) {
            fragment.currentMode = FindPasswordFragment.MODE_PHONE;
            FindPasswordFragment.selectMode(fragment, fragment.currentMode);

        } else if (checkedId == ResourceUtil.getIdentifier(fragment.getActivity(), "rbtn_seurity_find", "id")) {
            fragment.currentMode = FindPasswordFragment.MODE_SECURITY;
            FindPasswordFragment.selectMode(fragment, fragment.currentMode);

        } else if (checkedId == ResourceUtil.getIdentifier(fragment.getActivity(), "rbtn_custom", "id")) {
            fragment.currentMode = FindPasswordFragment.MODE_SERVICE;
            FindPasswordFragment.selectMode(fragment, fragment.currentMode);
            // Any exception while opening the browser is dropped; the mode has already been
            // switched above.
            try {
                if (!TextUtils.isEmpty(fragment.browserUrl)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fragment.browserUrl));
                    // The chooser starts only when some activity can handle the view intent.
                    if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                        fragment.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
