package com.norretro.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.sdk.net.http.ServerRequest;
import com.sdk.social.api.FacebookHelper;
import com.sdk.util.ResourceHelper;

/**
 * The share page: the share from the SDK server, shared on Facebook after a login; a finished
 * share is reported to the server.
 */
public class FbShareView extends FrameLayout implements FacebookCallback {

    FacebookData facebookData;

    public FbShareView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_fb_share"), this, true);
        findViewById(ResourceHelper.getViewId("share_detail")).setOnClickListener(new FbShareDetailClickListener(this));
        findViewById(ResourceHelper.getViewId("share_btn")).setOnClickListener(new FbShareLoginClickListener(this));
        ServerRequest request = FacebookHelper.getInstance().newRequest("/facebook/share/info");
        request.setRequestListener(new ShareDataListener(this));
        request.send();
    }

    void setData(FacebookData data) {
        facebookData = data;
        ((TextView) findViewById(ResourceHelper.getViewId("share_name"))).setText(data.name);
        ((TextView) findViewById(ResourceHelper.getViewId("share_description"))).setText(data.description);
    }

    @Override
    public void onSuccess(Object result) {
        ServerRequest request = FacebookHelper.getInstance().newRequest("/facebook/share/report");
        request.putString("url", facebookData.url);
        request.send();
        Toast.makeText(getContext(), ResourceHelper.getString("vsgm_tony_shared"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
