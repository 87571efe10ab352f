package com.pelmetor.module;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.pay.callback.TitleActionCallback;
import com.pelmetor.wight.ConfirmDialog;
import com.pelmetor.wight.ConfirmDialogCallback;

/**
 * A page of an SDK screen: it can put another page in its place and close the screen. In a
 * HostActivity it is shown under the title bar (getTitle, setTitleAction, onBack) with the order the
 * activity's intent carries under "sj_pay_info".
 */
public class BaseFragment extends Fragment {
    public PaymentInfo paymentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentInfo = getActivity().getIntent().getParcelableExtra("sj_pay_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HostActivity) {
            ((HostActivity) getActivity()).showPage(this);
        }
    }

    public String getTitle() {
        return "";
    }

    /** Shows text at the right of the HostActivity's title bar; a tap runs the callback. */
    public void setTitleAction(TitleActionCallback callback, String text) {
        ((HostActivity) getActivity()).setTitleAction(callback, text);
    }

    /** The HostActivity's back: the page under this one, or out of the screen. */
    protected void onBack() {
        closeFragment();
    }

    /** Asks before leaving: yes closes the screen. */
    public void showExitDialog(String message) {
        new ConfirmDialog(getActivity(), new ConfirmDialogCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                close();
            }

            @Override
            public void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, message).show();
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the page in this one's container, on the back stack where asked. */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(getId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void openFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack);
    }

    /** Goes back to the page under this one, or closes the screen where there is none. */
    public void closeFragment() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            close();
        }
    }

    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
