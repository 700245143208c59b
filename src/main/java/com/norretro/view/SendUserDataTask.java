/*
 * Passes the web view's user data into the page by calling sendUserData with the data as a
 * single-quoted JavaScript string, logging before and after.
 */
package com.norretro.view;

import com.sdk.util.Logger;

class SendUserDataTask implements Runnable {
    final ServicesWebView.UserDataInterface userDataInterface;

    SendUserDataTask(ServicesWebView.UserDataInterface userDataInterface) {
        this.userDataInterface = userDataInterface;
    }

    public void run() {
        Logger.log("UserDataInterface.get()");
        // The user data is turned into a string (null becomes "null") and escaped so it cannot
        // break out of the single quotes.
        this.userDataInterface.servicesWebView.loadUrl("javascript:sendUserData('" + escapeJsString(String.valueOf(this.userDataInterface.servicesWebView.getUserData())) + "')");
        // This reads the user data again instead of reusing the value that was sent.
        Logger.log(this.userDataInterface.servicesWebView.getUserData());
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
