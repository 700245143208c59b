package com.norretro.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sdk.net.http.ServerRequest;
import com.sdk.social.api.FacebookHelper;
import com.sdk.util.ResourceHelper;

/**
 * The like page: the like activities from the SDK server, each reported by its button.
 */
public class FbLikeView extends FrameLayout {

    final LikeListAdapter listAdapter;

    public FbLikeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("vsgm_tony_fb_like"), this, true);
        listAdapter = new LikeListAdapter(this);
        ((ListView) findViewById(ResourceHelper.getViewId("like_list"))).setAdapter(listAdapter);
        findViewById(ResourceHelper.getViewId("like_detail")).setOnClickListener(new FbLikeClickListener(this));
        send(FacebookHelper.getInstance().newRequest("/facebook/like/list"), null);
    }

    /** Reports the activity to the server; its reply updates the row. */
    void reportData(FacebookData data) {
        ServerRequest request = FacebookHelper.getInstance().newRequest("/facebook/like/report");
        request.putString("id", data.id);
        send(request, data);
    }

    private void send(ServerRequest request, FacebookData data) {
        request.setData(data);
        request.setRequestListener(new LikeRequestListener(this));
        request.send();
    }
}
