/*
 * Handles services web view events for ServicesFragment. Closing finishes the host activity.
 * Refreshing posts a RefreshTask so the reload runs on the UI thread, where WebView calls belong.
 */
package com.app.login.ui;

import com.norretro.view.ServicesWebView;

class ServicesListener implements ServicesWebView.ServicesViewListener {
    
    final ServicesFragment fragment;
    
    ServicesListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClose() {
        fragment.getActivity().finish();
    }

    @Override
    public void onRefresh() {
        fragment.getActivity().runOnUiThread(new RefreshTask(this));
    }
}
