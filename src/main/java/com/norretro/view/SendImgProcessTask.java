/*
 * Reports image send progress to the page by calling its sendImgProcess function with the int
 * progress value.
 */
package com.norretro.view;

class SendImgProcessTask implements Runnable {
    private final int progress;
    final ServicesWebView servicesWebView;

    SendImgProcessTask(ServicesWebView servicesWebView, int progress) {
        this.servicesWebView = servicesWebView;
        this.progress = progress;
    }

    public void run() {
        // An int concatenates to plain digits, so no escaping is needed here.
        this.servicesWebView.loadUrl("javascript:sendImgProcess(" + this.progress + ")");
    }
}
