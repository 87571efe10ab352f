package com.pelmetor.module;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.Toast;

/**
 * A page of an SDK screen: it can put another page in its place and close the screen.
 */
public class BaseFragment extends Fragment {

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

    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
