package com.pelmetor.module.pay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.utils.Logger;

/**
 * Grid click that starts payment with the config at the clicked position.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final PayConfigFragment owner;

    GridItemClickListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.log("grid onItemClick");
        // The position indexes payConfigs directly, so that list must stay in the same order as the
        // adapter's items.
        PayConfigFragment.callDispatchPayConfig(owner, owner.payConfigs.get(position));
    }
}
