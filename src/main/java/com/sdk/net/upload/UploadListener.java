/*
 * A request callback that also receives progress for each chunk written by FileRequestBody.
 */
package com.sdk.net.upload;

import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.RequestCallback;

public interface UploadListener extends RequestCallback {
	public void onProgress(ApiRequest req,long total,long progress);
}
