/*
 * Shows the user centre in a bare WebView built in code, with no layout. The base address comes
 * from the init data map, and the optional tab and the logged-in account are appended as query
 * parameters.
 */
package com.pelmetor.module.user.fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmetor.config.AppConfig;

/**
 * The user centre web page (service_url from init) for a tab and the logged-in account.
 */
public class UserWebfragmentV2 extends Fragment {

    public static UserWebfragmentV2 newInstance(String tab) {
        UserWebfragmentV2 fragment = new UserWebfragmentV2();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // String.valueOf turns a missing service_url entry into the text "null" rather than
        // throwing.
        Uri.Builder url = Uri.parse(String.valueOf(AppConfig.initDataMap.get("service_url"))).buildUpon();
        // The arguments come from newInstance. A fragment made with the bare constructor has none,
        // and getString would then be called on null.
        String tab = getArguments().getString("tab");
        if (tab != null) {
            url.appendQueryParameter("tab", tab);
        }
        // account is added with or without a tab. For example, tab t1 and account u1 load
        // service_url?tab=t1&account=u1, and a null tab gives only ?account=u1.
        webView.loadUrl(url.appendQueryParameter("account", AppConfig.loginUser).build().toString());
        return webView;
    }
}
