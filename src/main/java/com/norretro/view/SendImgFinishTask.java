/*
 * Reports a finished image send to the page by calling sendImgFinish with the progress value and
 * the image path as a quoted JavaScript string.
 */
package com.norretro.view;

class SendImgFinishTask implements Runnable {
    private final String imagePath;
    private final int progress;
    final ServicesWebView servicesWebView;

    SendImgFinishTask(ServicesWebView servicesWebView, int progress, String imagePath) {
        this.servicesWebView = servicesWebView;
        this.progress = progress;
        this.imagePath = imagePath;
    }

    public void run() {
        // A null path becomes the text "null" through String.valueOf; the escaped path sits
        // between single quotes, and the progress int needs no escaping.
        this.servicesWebView.loadUrl("javascript:sendImgFinish(" + this.progress + ", '" + escapeJsString(String.valueOf(this.imagePath)) + "')");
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
                // A Java char holds at most four hex digits, so zero padding always makes the
                // escape exactly four digits: 0x2f becomes 002f.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
