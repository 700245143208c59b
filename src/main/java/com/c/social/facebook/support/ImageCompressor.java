package com.c.social.facebook.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.norretro.view.ServicesWebView;
import com.sdk.account.AccountManager;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.HttpRequest;
import com.sdk.device.DeviceInfo;
import com.sdk.net.upload.MultipartRequest;
import com.sdk.social.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the services web view that the customer-service windows share, and sends the images
 * picked on its page: an image over the page's upload size is scaled down and saved as a JPEG
 * first, then the file is uploaded while the page hears the progress.
 */
public class ImageCompressor {

    /** The longer side of an uploaded image, in pixels. */
    static final int MAX_SIDE = 1280;

    static final int JPEG_QUALITY = 80;

    private static ImageCompressor instance;

    ServicesWebView webView;

    public static ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    /** The shared view, made on first use; it opens its windows over the given activity. */
    public ServicesWebView getServicesWebView(Activity activity) {
        if (webView == null) {
            webView = new ServicesWebView(activity);
            webView.init();
        }
        webView.setActivity(activity);
        return webView;
    }

    /** Compresses the image in the background when it is over maxSize bytes, then uploads it. */
    public void compress(String path, int maxSize) {
        new ImageCompressThread(this, path, maxSize).start();
    }

    /** A file that is missing or still over the limit is not sent; the page hears a failure. */
    void onCompressFinished(File file, int maxSize) {
        if (!file.exists() || file.length() > maxSize) {
            webView.onImageUploadFinish(0, "");
            return;
        }
        MultipartRequest request = new MultipartRequest(AccountManager.getInstance().getServiceHost(), "/api/upload", "file", file,
                new ServicesUploadListener(this));
        request.setDeviceInfo(DeviceInfo.getInstance(webView.getContext()));
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            request.putString("user_id", account.getUserid());
            request.putString("token", account.getToken());
        }
        request.setFilePath(file.getPath());
        request.send();
    }

    /**
     * Asks the server whether the account's token must be renewed after customer service changed
     * the account; if so the login is refreshed.
     */
    public void prepare(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }
        HttpRequest request = new HttpRequest("post", ServerConfig.getApiHost(), "/user/check_token");
        request.setDeviceInfo(DeviceInfo.getInstance(context));
        request.putString("userid", account.getUserid());
        request.putString("token", account.getToken());
        request.setListener(new StatusResponseListener(this, context));
        request.send();
    }

    /** Drops the shared view, so the next customer-service window loads its page afresh. */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** Decodes the image at no more than twice MAX_SIDE on its longer side; null if it cannot. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2 * MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /** Scales the bitmap to MAX_SIDE at most and turns it upright as the file's EXIF data says. */
    public static Bitmap compressBitmap(Bitmap bitmap, String path) {
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        } catch (IOException e) {
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap compress(Bitmap bitmap, String path) {
        return compressBitmap(bitmap, path);
    }

    /** Writes the bitmap as a JPEG in the temporary folder; the original file if that fails. */
    public static File saveBitmap(Bitmap bitmap, String path) {
        try {
            File file = File.createTempFile("upload", "-" + new File(path).getName() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.close();
            return file;
        } catch (IOException e) {
            return new File(path);
        }
    }

    public static File saveToFile(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }
}
