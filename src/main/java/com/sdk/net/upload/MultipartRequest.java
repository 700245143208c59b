/*
 * Builds a multipart POST whose form fields and file parts accumulate in a single
 * MultipartBuilder. The constructor adds the file as the first part and registers the upload
 * listener. That listener serves both the base request and FileRequestBody's per-chunk progress.
 * Fields added later through putString or putInt follow in call order, and buildBody assembles
 * every part added so far.
 */
package com.sdk.net.upload;

import com.sdk.core.http.HttpRequest;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public class MultipartRequest extends HttpRequest {

	private MultipartBuilder builder =  new MultipartBuilder();

    UploadListener listener ;

    public MultipartRequest(String url,String path,String mediaPart,File file,UploadListener callback){
		super("post",url,path);
        this.listener = callback;
        this.addFilePart(mediaPart, file);
        this.setListener(this.listener);
        this.addHeader("Content-Type", "multipart/form-data;");
	}

    public void setListener(UploadListener callback){
        super.setListener(callback);
    }

	@Override
	public void putInt(String key, int val) {
        // Integers are sent as their decimal text, for example 42 becomes "42".
        putString(key, val + "");
	}

	@Override
	public RequestBody buildBody() {
		return builder.build();
	}

	@Override
	public void putString(String key, String value) {
		builder.addFormDataPart(key, value);
	}
	
	public void addFilePart(String name, File file) {
		// The part's file name is the current millisecond time plus .jpg, regardless of the file's
		// real name.
		builder.addFormDataPart(name, System.currentTimeMillis()+".jpg", 
				new FileRequestBody(this,file));

	}

}
