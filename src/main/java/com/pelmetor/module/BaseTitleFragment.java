/*
 * Wraps a pay page in the "sjfrg_title" layout. onCreateView sets the title bar's text from
 * getTitle and makes its close button finish the activity. It then appends the subclass's
 * createView content beneath the bar.
 */
package com.pelmetor.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.utils.ResourceUtil;

/**
 * A pay page under a title bar: getTitle names it, createView gives its content, and the bar's
 * close button closes the screen.
 */
public abstract class BaseTitleFragment extends BasePayFragment {

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        LinearLayout page = (LinearLayout) inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "sjfrg_title"), container, false);
        ((TextView) page.findViewById(ResourceUtil.getId(getActivity(), "tv_title", "id"))).setText(getTitle());
        page.findViewById(ResourceUtil.getId(getActivity(), "iv_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close finishes the whole activity, not just this page, whatever the back stack
                // holds.
                close();
            }
        });
        // -1 is MATCH_PARENT on both axes, so the content fills the space under the title. The
        // page is passed as container so its layout parameters resolve against the LinearLayout.
        page.addView(createView(inflater, page, savedInstanceState), new LinearLayout.LayoutParams(-1, -1));
        return page;
    }
}
