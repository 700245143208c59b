/*
 * Reloads the services page when run. In test mode it loads the login URL straight away with a
 * fixed token; otherwise it requests a fresh token first.
 */
package com.app.login.ui;

import com.sdk.core.ServerConfig;

class RefreshTask implements Runnable {
    
    final ServicesListener listener;
    
    RefreshTask(ServicesListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        
        if (ServerConfig.testMode) {
            listener.fragment.loadLoginUrl("xx");
        } else {
            listener.fragment.requestToken();
        }
    }
}
