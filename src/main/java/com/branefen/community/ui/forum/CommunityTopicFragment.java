/*
 * Shows a forum page in a web view and uploads the images the page asks for. The page comes from a
 * url argument, or from a signed forum URL built from the signed-in account with an optional post
 * redirect. The JavaScript bridges, the web view client and the refresh listeners all act through
 * this fragment's package-level fields. Picked image paths go into uploadQueue; uploadNext starts
 * one ImageUploadThread at a time, which calls uploadFile, and the upload callbacks clear
 * uploading and call uploadNext again until the queue drains. maxImagePickCount counts how many
 * more images the page may take: picks lower it, each failed image raises it, and every page start
 * resets it to 4.
 */
package com.branefen.community.ui.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.c.social.facebook.support.TipsLayoutHelper;
import com.sdk.net.upload.MultipartRequest;
import com.sdk.net.upload.UploadListener;
import com.sdk.device.DeviceInfo;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.ApiRequest;
import com.norretro.view.ServicesWebView;
import com.norretro.view.TipsLayout;
import com.vsgm.sdk.VsgmEncrypt;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

public class CommunityTopicFragment extends ParentVisibilityFragment implements UploadListener {
    private View rootView;
    ServicesWebView webView;
    TipsLayout tipsLayout;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set from the first URL the web view client loads in place; a different URL then opens as a
     * new child page.
     */
    String currentUrl;
    /**
     * False until a page finishes loading; while false the web view client loads requested URLs in
     * place, and both refresh paths clear it before reloading.
     */
    boolean loading = false;
    int maxImagePickCount = 4;
    /**
     * Field initializers run in order, so the queue's capacity is fixed at 4 even as
     * maxImagePickCount later changes.
     */
    Queue uploadQueue = new ArrayBlockingQueue(this.maxImagePickCount);
    /**
     * True while one image is being compressed or uploaded; keeps uploadNext from starting a
     * second worker.
     */
    boolean uploading = false;
    /**
     * Last percent sent to the page, so the page is only told about changes.
     */
    private long uploadPercent;
    /**
     * Maps each upload request to the bytes sent so far; its size is the number of files that have
     * started.
     */
    private Map progressMap = new HashMap();
    /**
     * Sum of the reported total sizes of started files; reset together with progressMap when the
     * queue drains.
     */
    private long totalSize = 0;

    @Override // com.branefen.community.ui.forum.ParentVisibilityFragment, com.app.login.ui.BaseRequestFragment, android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls so the loaded page survives; it is first
        // detached from its old parent, because a view can have only one parent.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
            return this.rootView;
        }

        this.rootView = inflater.inflate(getLayoutId("vsgm_tony_community_topic"), container, false);
        this.webView = (ServicesWebView) this.rootView.findViewById(getViewId("web_view"));
        this.webView.init();
        this.webView.setMaxImagePickCount(this.maxImagePickCount);

        this.webView.setActivity(getActivity());
        // Each bridge object is exposed to page JavaScript under the name given here.
        this.webView.addJavascriptInterface(new ImageJsInterface(this), "vstarGameImage");
        this.webView.addJavascriptInterface(new ForumJsInterface(this), "vstarGameForum");
        this.webView.addJavascriptInterface(new BackJsInterface(this), "vstarGameBack");
        this.webView.addJavascriptInterface(new GoJsInterface(this), "vstarGameGo");
        this.tipsLayout = TipsLayoutHelper.attachTipsLayout(this.rootView.findViewById(getViewId("content_layout")));
        this.tipsLayout.setOnRefreshButtonClickListener(new RefreshClickListener(this));
        this.tipsLayout.hide();
        this.webView.setServicesViewListener(new TopicServicesListener(this));
        this.webView.setImagePickerListener(new ImagePickListener(this));
        this.webView.setWebViewClient(new TopicWebViewClient(this));

        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(getViewId("refresh_view"));
        this.refreshLayout.setColorSchemeColors(Color.GREEN);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        this.webView.setOnTouchListener(new ScrollTouchListener(this));
        // Runs only when the view is first built; the reuse path above returns before this.
        loadPage();
        return this.rootView;
    }

    /**
     * loadPage reads these arguments: post_id leads to the signed forum URL with a redirect, while
     * url is loaded exactly as given.
     */
    public static CommunityTopicFragment createWithPostId(int postId) {
        CommunityTopicFragment fragment = new CommunityTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommunityTopicFragment createWithUrl(String url) {
        CommunityTopicFragment fragment = new CommunityTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void loadPage() {
        int postId = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A url argument wins over post_id and skips the account-based URL entirely.
            if (bundle.containsKey("url")) {
                String url = bundle.getString("url");
                this.webView.loadUrl(url);
                return;
            } else {
                postId = bundle.getInt("post_id");
            }
        }
        // With no arguments or no post_id the id is 0, which loads the forum without a redirect.
        loadTopicUrl(postId);
    }

    private void loadTopicUrl(int postId) {
        Account account = AccountManager.getInstance().getAccount();
        // Without a signed-in account nothing is loaded.
        if (account != null) {
            // The same parameters are collected in a map sorted by key, so the signature input has
            // a fixed order.
            TreeMap treeMap = new TreeMap(new KeyComparator(this));
            try {
                String forumMobileUrl = ServerConfig.getForumMobileUrl();
                String url = forumMobileUrl + "?user_id=" + account.getUserid() + "&role_id=" + account.getRoleId() + "&role_name=" +
                        URLEncoder.encode(account.getRoleName(), "UTF-8") + "&server_id=" + account.getServerId() +
                        "&server_name=" + URLEncoder.encode(account.getServerName(), "UTF-8") + "&package=" + getActivity().getPackageName() +
                        "&os=android&token=" + account.getToken();
                // For example post 42 appends &redirect=view/?id=42; nothing is added for 0 or a
                // negative id.
                if (postId > 0) {
                    url = url + "&redirect=view/?id=" + postId;
                }
                treeMap.put("user_id", account.getUserid());
                treeMap.put("role_id", account.getRoleId());
                // role_name and server_name enter the signature unencoded, unlike in the URL
                // above.
                treeMap.put("role_name", account.getRoleName());
                treeMap.put("server_id", account.getServerId());
                treeMap.put("server_name", account.getServerName());
                treeMap.put("package", getActivity().getPackageName());
                treeMap.put("os", "android");
                treeMap.put("token", account.getToken());
                if (postId > 0) {
                    treeMap.put("redirect", "view/?id=" + postId);
                }
                treeMap.put("platform", "android");
                treeMap.put("client_id", ServerConfig.clientId);
                // Values are taken in key order: client_id, os, package, platform, redirect (when
                // present), role_id, role_name, server_id, server_name, token, user_id; each one
                // is trimmed.
                Iterator itr = treeMap.keySet().iterator();
                String[] values = new String[treeMap.size()];
                int i = 0;
                while (itr.hasNext()) {
                    values[i] = ((String) treeMap.get(itr.next().toString())).trim();
                    i++;
                }
                // The resulting flag goes on the URL after client_id and platform, which the query
                // built above does not yet contain.
                String flag = VsgmEncrypt.encrypt(getActivity(), values);
                this.webView.loadUrl(url + "&client_id=" + ServerConfig.clientId + "&platform=android" + "&flag=" + flag);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    void uploadNext(int maxUploadSize) {
        // Starts a worker only when idle and at least one image is waiting.
        if (!this.uploading && this.uploadQueue.size() != 0) {
            this.uploading = true;
            new ImageUploadThread(this, maxUploadSize).start();
        } else if (!this.uploading) {
            this.progressMap.clear();
            this.totalSize = 0;
        }
    }

    void uploadFile(File file, int maxUploadSize) {
        // A missing file counts as a failed image: one pick slot is given back and the next queued
        // image starts.
        if (file == null || !file.exists()) {
            this.maxImagePickCount++;
            this.webView.setMaxImagePickCount(this.maxImagePickCount);
            this.uploading = false;
            uploadNext(maxUploadSize);
            return;
        }
        MultipartRequest multipartRequest = new MultipartRequest(ServerConfig.getForumApiUrl(), "/user/upload", "file", file, this);
        multipartRequest.setDeviceInfo(DeviceInfo.getInstance(getActivity()));
        multipartRequest.setFilePath(file.getPath());
        // Tells the page an upload is beginning before sending; onProgress and the request
        // callbacks report the rest.
        this.webView.sendImageBegin();
        multipartRequest.send();
    }

    @Override // com.branefen.community.ui.forum.ParentVisibilityFragment, com.app.login.ui.BaseRequestFragment, android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class teardown.
        this.webView.destroy();
    }

    @Override // com.branefen.community.ui.forum.ParentVisibilityFragment, com.app.login.ui.BaseRequestFragment, android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override // com.sdk.net.upload.UploadListener
    public void onProgress(ApiRequest request, long total, long sent) {
        // A request's total is added only the first time it reports, so each file's size counts
        // once.
        if (!this.progressMap.containsKey(request)) {
            this.totalSize += total;
        }
        this.progressMap.put(request, sent);
        // 用已开始上传文件的平均大小估算全部待上传文件的总大小
        int fileCount = this.progressMap.size() + this.uploadQueue.size();
        // Example: started files of 100 and 300 bytes with one still queued give 400 / 2 * 3 = 600
        // estimated bytes; with 100 and 50 bytes sent the percent is 100 * 150 / 600 = 25.
        long estimatedTotal = (this.totalSize / this.progressMap.size()) * fileCount;
        long progress = 0;
        for (Object upload : this.progressMap.keySet()) {
            progress += (Long) this.progressMap.get(upload);
        }
        // Multiplies by 100 before dividing so whole percents survive the integer division, which
        // floors the result.
        int percent = (int) (100 * progress / estimatedTotal);
        if (this.uploadPercent != percent && this.webView != null) {
            this.webView.onImageUploadPercent(percent);
        }
        this.uploadPercent = percent;
    }

    /** The page shows the upload's progress, not a loading dialog. */
    @Override
    public void requestDidStart(ApiRequest request) {
    }

    @Override // com.sdk.net.upload.UploadListener
    public void requestDidSuccess(ApiRequest request, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as 0 and a missing data field as an empty path.
            int status = json.optInt("status");
            String path = json.optString("data", "");
            if (this.webView != null) {
                this.webView.onImageUploadFinish(status, path);
            }
        } catch (Exception e) {
            // An unparseable response takes the failure path, which also clears uploading and
            // continues the queue.
            requestDidFailed(request);
            return;
        }
        this.uploading = false;
        uploadNext(this.webView.getMaxUploadSize());
    }

    @Override // com.branefen.community.ui.forum.ParentVisibilityFragment, com.app.login.ui.BaseRequestFragment
    public boolean onBackPressed() {
        // Back steps through the web view's history first; only with no history left does the base
        // class handle it.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override // com.sdk.net.upload.UploadListener
    public void requestDidFailed(ApiRequest request) {
        if (this.webView != null) {
            // Reports the failure to the page with status 0 and no path, then gives back the
            // failed image's pick slot.
            this.webView.onImageUploadFinish(0, "");
        }
        this.maxImagePickCount++;
        this.webView.setMaxImagePickCount(this.maxImagePickCount);
        this.uploading = false;
        uploadNext(this.webView.getMaxUploadSize());
    }
}
