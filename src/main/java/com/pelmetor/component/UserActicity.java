/*
 * Hosts the user-centre web fragment, taking its starting tab from the launch intent, and listens
 * for finished DownloadManager downloads while the activity lives. getCreateIntent builds the
 * launch intent. onCreate registers the receiver, reuses a fragment restored after recreation or
 * builds a new one, and places it in the contentFrame container. onDestroy unregisters the
 * receiver.
 */
package com.pelmetor.component;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelmetor.module.BaseActivity;
import com.pelmetor.module.DownloadReceiver;
import com.pelmetor.module.user.fragment.UserWebfragmentV2;
import com.pelmetor.utils.Logger;
import com.pelmetor.utils.ResourceUtils;

public class UserActicity extends BaseActivity {
    DownloadReceiver receiver;
    UserWebfragmentV2 userWebfragment;

    public static Intent getCreateIntent(Context context, String tab) {
        Intent intent = new Intent(context, UserActicity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    @Override
    public int getContentViewId() {
        // The layout is looked up by name at runtime, so a resource with this exact name must
        // exist.
        return ResourceUtils.getResourceId(this, "sjactivity_base", "layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new DownloadReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(receiver, mIntentFilter);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (savedInstanceState != null) {
            Logger.info("savedInstanceState isn null");
            // After recreation the fragment manager has already restored the fragment, so reusing
            // it avoids putting a second copy into contentFrame.
            userWebfragment = (UserWebfragmentV2) getFragmentManager().findFragmentById(ResourceUtils.getResourceId(this, "contentFrame", "id"));
        }
        if (userWebfragment == null) {
            Logger.info("userWebfragment is null");
            // If the tab extra is missing, null is passed to newInstance.
            userWebfragment = UserWebfragmentV2.newInstance(getIntent().getStringExtra("tab"));
        }
        replaceFragmentToActivity(getFragmentManager(), userWebfragment, ResourceUtils.getResourceId(this, "contentFrame", "id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
