/*
 * Calls the page's sendImgBegin JavaScript function in the services web view to signal that an
 * image send has started.
 */
package com.norretro.view;

class SendImgBeginTask implements Runnable {
    final ServicesWebView servicesWebView;

    SendImgBeginTask(ServicesWebView servicesWebView) {
        this.servicesWebView = servicesWebView;
    }

    public void run() {
        this.servicesWebView.loadUrl("javascript:sendImgBegin()");
    }
}
