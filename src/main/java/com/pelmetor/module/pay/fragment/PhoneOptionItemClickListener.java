/*
 * Handles a tap on a pay option. It records the position as selectedIndex, resets amount and
 * refreshes the adapter's selection. It then rebuilds the amount buttons from that config's
 * comma-separated options and gives the tapped view a gray-line background.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.utils.ResUtils;

class PhoneOptionItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneRechargeFragment fragment;

    PhoneOptionItemClickListener(PhoneRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.selectedIndex = position;
        // The new buttons start unchecked, so no amount is chosen for this config yet.
        fragment.amount = 0;
        fragment.optionAdapter.notifyDataSetChanged();
        fragment.optionAdapter.setSelectedIndex(position);

        // getAmountOptions must be non-null; for example "10,30" yields two buttons.
        String optionStr = fragment.payConfigs.get(position).getAmountOptions();
        fragment.showPayOptions(optionStr.split(","));
        view.setBackgroundResource(ResUtils.getIdentifier(fragment.getActivity(), "sj_shape_gray_line", "drawable"));
    }
}
