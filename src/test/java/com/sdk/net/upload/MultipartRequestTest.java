package com.sdk.net.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fl.mhsy.Hosted;
import com.fl.mhsy.host.SdkServer;
import com.sdk.core.ServerConfig;
import com.sdk.core.http.ApiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {

    @Test
    public void uploadReportsProgressUpToTheFileSizeThenTheReply() throws Exception {
        SdkServer server = Hosted.startServer();
        File file = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // 10000 zero bytes. Progress totals report this file size.
        out.write(new byte[10000]);
        out.close();
        final List<Long> progress = new ArrayList<Long>();
        // Array holder, because the listener can only capture effectively final locals.
        final String[] reply = new String[1];
        MultipartRequest request = new MultipartRequest(ServerConfig.getForumApiUrl(), "/user/upload", "file", file, new UploadListener() {
            @Override
            public void onProgress(ApiRequest req, long total, long sent) {
                assertEquals(10000, total);
                progress.add(sent);
            }

            @Override
            public void requestDidStart(ApiRequest request) {
            }

            @Override
            public void requestDidSuccess(ApiRequest request, String data) {
                reply[0] = data;
            }

            @Override
            public void requestDidFailed(ApiRequest request) {
                reply[0] = "failed";
            }
        });
        request.putString("user_id", "7");
        request.send();
        Hosted.waitFor(() -> reply[0] != null);

        // Progress ends at exactly the file size and arrives in more than one report.
        assertEquals(Long.valueOf(10000), progress.get(progress.size() - 1));
        assertTrue(progress.size() > 1);
        JSONObject json = new JSONObject(reply[0]);
        assertEquals(1, json.getInt("status"));
        // The stored name ends with the byte count and the file's extension.
        assertTrue(json.getString("data").endsWith("-10000.jpg"));
        // The forum API base adds "/forum/api" in front of the request path.
        assertEquals("7", server.callsTo("/forum/api/user/upload").get(0).params.get("user_id"));
        server.stop();
    }
}
