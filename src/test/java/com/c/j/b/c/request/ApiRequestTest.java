package com.c.j.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fl.mhsy.Hosted;
import com.fl.mhsy.host.SdkServer;
import com.sdk.core.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    SdkServer server;
    /**
     * The slots hold the key, the data and the code from onResult.
     */
    final Object[] result = new Object[3];

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void sendAndWait(ApiRequest request) throws Exception {
        request.setListener(new ResultCallback() {
            @Override
            public void onResult(String key, Object data, int code) {
                result[0] = key;
                result[1] = data;
                result[2] = code;
            }
        });
        // The key is set last by nothing else, so a non-null key means the callback ran.
        Hosted.waitFor(() -> result[0] != null);
    }

    @Test
    public void statusOneGivesTheDataWithCodeZero() throws Exception {
        server.state.put("/rank/fighting", new JSONArray().put(new JSONObject().put("role_id", "9")));
        sendAndWait(ApiRequest.rankFighting());
        assertEquals("/rank/fighting", result[0]);
        assertEquals("9", ((JSONArray) result[1]).getJSONObject(0).getString("role_id"));
        assertEquals(0, result[2]);
    }

    @Test
    public void otherStatusGivesTheServersCode() throws Exception {
        // With no data on the server the status is not 1, and the server's code 1001 comes
        // through.
        server.state.remove("/rank/money");
        sendAndWait(ApiRequest.rankMoney());
        assertNull(result[1]);
        assertEquals(1001, result[2]);
    }

    @Test
    public void transportFailureGivesMinusOne() throws Exception {
        // A stopped server makes the request fail in transport, which gives code -1 and no data.
        server.stop();
        sendAndWait(new ApiRequest("post", ServerConfig.getApiHost(), "/rank/fighting"));
        assertNull(result[1]);
        assertEquals(-1, result[2]);
    }
}
