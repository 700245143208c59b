package com.sdk.social.facebook.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.c.j.b.dialog.Dialog;
import com.c.webview.BrowserView;
import com.sdk.util.ResourceHelper;

/**
 * The announcement: an HTML page in a browser view, shown as soon as its HTML is given.
 */
public class HtmlDialog extends Dialog {

    private final BrowserView browserView;

    public HtmlDialog(Context context) {
        super(context, ResourceHelper.getLayoutId("vsgm_tony_html_dialog"));
        browserView = new BrowserView(context);
        ((ViewGroup) findViewById(ResourceHelper.getViewId("html_content"))).addView(browserView);
    }

    public void loadData(String data, String mimeType, String encoding) {
        browserView.loadData(data, mimeType, encoding);
        show();
    }
}
