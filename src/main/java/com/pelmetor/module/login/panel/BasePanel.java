package com.pelmetor.module.login.panel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.utils.ResourceUtil;

/**
 * One part of the recovery screen, inflated from its own layout. It shows itself only while the
 * mode it was given is the selected one.
 */
public abstract class BasePanel {
    protected final Activity activity;
    protected View view;
    private int mode;

    protected BasePanel(Activity activity) {
        this.activity = activity;
    }

    protected abstract String layoutName();

    /** The names of the views whose clicks go to the screen's listener. */
    protected abstract String[] clickIds();

    /** Answers whether this panel took the click of the view with this id. */
    public abstract boolean handleClick(int id);

    protected void onInflated() {
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(ResourceUtil.getIdentifier(activity, layoutName(), "layout"), container, false);
        onInflated();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void onModeChanged(int selected) {
        view.setVisibility(selected == mode ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (String name : clickIds()) {
            find(name).setOnClickListener(listener);
        }
    }

    public void destroy() {
        view = null;
    }

    protected int id(String name) {
        return ResourceUtil.getIdentifier(activity, name, "id");
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V find(String name) {
        return (V) view.findViewById(id(name));
    }

    protected String text(String name) {
        return this.<TextView>find(name).getText().toString().trim();
    }
}
