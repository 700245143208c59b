package com.norretro.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.c.j.picker.ImagePickerManager;
import com.norretro.view.ImagePickerView.ImagePickerViewListener;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.ui.LoadingDialog;
import com.sdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view of the customer-service and community pages. Its pages call it through the
 * "vstarGameService" object (close, refresh, pick images, messages about the account) and the
 * "vstarGameUser" object (the account's data), and hear sendImgBegin, sendImgProcess and
 * sendImgFinish while a picked image uploads.
 */
public class ServicesWebView extends WebView {

    /** Images up to this many bytes are uploaded as they are; the page may set another limit. */
    static final int DEFAULT_MAX_UPLOAD_SIZE = 1024 * 1024;

    public interface ServicesViewListener {
        void onClose();

        void onRefresh();
    }

    ServicesViewListener mListener;
    ImagePickerViewListener mImagePickerListener;
    Activity mActivity;
    boolean hasError;
    boolean hasLoad;
    int maxImagePickCount = 1;
    int maxUploadSize = DEFAULT_MAX_UPLOAD_SIZE;
    LoadingDialog processDialog;

    public ServicesWebView(Context context) {
        super(context);
    }

    public ServicesWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new ServicesWebViewClient(this));
        addJavascriptInterface(new SendMessageInterface(this), "vstarGameService");
        addJavascriptInterface(new UserDataInterface(this), "vstarGameUser");
    }

    /** The activity whose windows (picker, wait dialog) the view opens. */
    public void setActivity(Activity activity) {
        if (mActivity != activity) {
            dismissProcessDialog();
            processDialog = null;
        }
        mActivity = activity;
    }

    public void setServicesViewListener(ServicesViewListener listener) {
        mListener = listener;
    }

    public void setImagePickerListener(ImagePickerViewListener listener) {
        mImagePickerListener = listener;
    }

    /** How many images the page's next pick may take; one means a single tap picks. */
    public void setMaxImagePickCount(int count) {
        maxImagePickCount = count;
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }

    public boolean hasLoad() {
        return hasLoad;
    }

    /** A loaded page shown again in a new window goes on where it was. */
    public void restart() {
        onResume();
    }

    /** The window showing the page has closed; the page stays loaded for the next one. */
    public void onOffLine() {
        dismissProcessDialog();
        onPause();
    }

    /** Shows a page that says the service could not be reached, with a link that tries again. */
    public void loadErrorPage(String message) {
        Context context = getContext();
        String html = "<html><body style=\"text-align:center;padding-top:30%\"><p>"
                + context.getString(ResourceHelper.getStringId("vsgm_tony_services_error")) + " " + TextUtils.htmlEncode(message)
                + "</p><p><a href=\"javascript:vstarGameService.refresh()\">"
                + context.getString(ResourceHelper.getStringId("vsgm_tony_services_retry")) + "</a></p></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** The account's data for the page, as JSON; null when no one is logged in. */
    String getUserData() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return null;
        }
        try {
            return new JSONObject().put("user_id", account.getUserid()).put("type", account.getType())
                    .put("email", account.getEmail()).put("role_id", account.getRoleId())
                    .put("role_name", account.getRoleName()).put("server_id", account.getServerId())
                    .put("server_name", account.getServerName()).put("level", account.getLevel()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The calls below may come from any thread; the page and the dialog are touched on the UI thread. */
    public void showProcessDialog() {
        mActivity.runOnUiThread(new ProcessDialogTask(this, true));
    }

    public void dismissProcessDialog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new ProcessDialogTask(this, false));
        }
    }

    public void sendImageBegin() {
        mActivity.runOnUiThread(new SendImgBeginTask(this));
    }

    public void onImageUploadPercent(int percent) {
        mActivity.runOnUiThread(new SendImgProcessTask(this, percent));
    }

    public void onImageUploadFinish(int status, String path) {
        mActivity.runOnUiThread(new SendImgFinishTask(this, status, path));
    }

    public static class SendMessageInterface {
        final ServicesWebView servicesWebView;

        SendMessageInterface(ServicesWebView servicesWebView) {
            this.servicesWebView = servicesWebView;
        }

        @JavascriptInterface
        public void close() {
            if (servicesWebView.mListener != null) {
                servicesWebView.mListener.onClose();
            }
        }

        @JavascriptInterface
        public void refresh() {
            if (servicesWebView.mListener != null) {
                servicesWebView.mListener.onRefresh();
            }
        }

        /** Opens the picker; picked images over maxUploadSize bytes are compressed first. */
        @JavascriptInterface
        public void pickImage(int maxUploadSize) {
            if (maxUploadSize > 0) {
                servicesWebView.maxUploadSize = maxUploadSize;
            }
            if (servicesWebView.maxImagePickCount > 0) {
                ImagePickerManager.getInstance().showPickerWithMode(servicesWebView.mActivity,
                        servicesWebView.mImagePickerListener, servicesWebView.maxImagePickCount);
            }
        }

        /** Customer service changed the account; the message is the account's new login reply. */
        @JavascriptInterface
        public void sendMessage(String message) {
            servicesWebView.mActivity.runOnUiThread(new PnfDialogTask(this, message));
        }
    }

    public static class UserDataInterface {
        final ServicesWebView servicesWebView;

        UserDataInterface(ServicesWebView servicesWebView) {
            this.servicesWebView = servicesWebView;
        }

        @JavascriptInterface
        public void get() {
            servicesWebView.mActivity.runOnUiThread(new SendUserDataTask(this));
        }
    }
}
