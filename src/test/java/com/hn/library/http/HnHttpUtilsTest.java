/*
 * Tests HnHttpUtils against a local stub backend. Each test registers a canned JSON answer for a
 * path and sends one request with a handler that writes into result. It then waits until either
 * slot is filled and checks both the parsed outcome and the request the stub recorded.
 */
package com.hn.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hn.library.model.HnConfigModel;
import com.hn.library.utils.HnPrefUtils;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

/** Every screen's requests go through HnHttpUtils and come back through HnResponseHandler. */
@RunWith(HostRunner.class)
public class HnHttpUtilsTest {
    /**
     * Slot 0 holds the parsed version code from hnSuccess, and slot 1 holds "code message" from
     * hnErr. JUnit makes a fresh instance per test, so both slots start null.
     */
    private final String[] result = new String[2];

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private HnResponseHandler<HnConfigModel> handler() {
        return new HnResponseHandler<HnConfigModel>(HnConfigModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The first test's answer, with c 0 and a version block, lands here; the chain
                // assumes d and version are present.
                result[0] = model.getD().getVersion().getCode();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                result[1] = errCode + " " + msg;
            }
        };
    }

    @Test
    public void answerFillsTheModelAndTheTokenGoesAlong() throws Exception {
        Backend.put("/v3/user/app/config", "{\"c\":0,\"m\":\"ok\",\"d\":{\"version\":{\"code\":\"2.0.1\"}}}");
        HnPrefUtils.setString("TOKEN", "tok-1");
        RequestParams params = new RequestParams();
        params.put("type", "1");
        // The relative path is expected to reach the server under the /v3 prefix, as the
        // registration above shows. The stored token is expected to be added as access_token next
        // to the caller's params.
        HnHttpUtils.postRequest("/user/app/config", params, "config", handler());
        Backend.await(() -> result[0] != null || result[1] != null);
        assertEquals("2.0.1", result[0]);
        StubServer.Request sent = Backend.last("/v3/user/app/config");
        assertEquals("POST", sent.method);
        assertEquals("tok-1", sent.params.get("access_token"));
        assertEquals("1", sent.params.get("type"));
    }

    @Test
    public void errorAnswerAndFullUrlReachHnErr() throws Exception {
        Backend.put("/v3/shop/order/getUserOrderSum", "{\"c\":10010,\"m\":\"已报名\",\"d\":null}");
        // A full URL is used as given, so the stub records the host from the URL; null params are
        // accepted.
        HnHttpUtils.getRequest("https://api.liveshop.example/v3/shop/order/getUserOrderSum", null, "sum", handler());
        Backend.await(() -> result[1] != null);
        // The non-zero c and the m text reach hnErr as code and message, and hnSuccess never runs.
        assertEquals("10010 已报名", result[1]);
        assertNull(result[0]);
        // The port is split off because the recorded host may include it.
        assertEquals("api.liveshop.example", Backend.last("/v3/shop/order/getUserOrderSum").host.split(":")[0]);
    }
}
