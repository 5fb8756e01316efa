/*
 * Checks how the app's HTTP layers report each kind of server answer, using a local MockWebServer
 * as the app's base URL. Before each test, the server is started on a free loopback port and its
 * address is saved as the baseUrl preference before initConfig runs. call() sets the body the
 * base-info endpoint will return, sends one request through RequestBuilder, and polls until a
 * callback fills code and msg. Other requests reach the same server and always get a plain
 * success. Two tests use the com.android.comm clients directly: a GET whose query is checked, and
 * a file upload sent after the server is shut down.
 */
package com.selvotec.libs.http;

import android.content.Context;
import android.os.Looper;

import com.android.comm.entity.PageEntity;
import com.android.comm.http.HTTPRuequestURLConnection;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SelvotecApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What libs.http hands its callbacks for each kind of answer: the HTTP error codes of HTTP. The app's server is a
 * MockWebServer here, so that it can answer what the stand-in does not (a 500, an empty body); the stand-in of
 * AppRule takes the app's other traffic. The older clients of com.android.comm (a plain GET, a file upload) go to the
 * same server.
 */
@RunWith(RobolectricTestRunner.class)
public class LibsHttpTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * Started in pointAppAtServer and shut down in stop, so each test gets a fresh server and
     * port.
     */
    private final MockWebServer web = new MockWebServer();
    /** What the server answers doctoruser_getBaseInfo with; the app's other requests get a plain success. */
    private volatile MockResponse answer;
    /**
     * Counts only base-info requests; volatile because the dispatcher runs on the server's own
     * threads while the test thread reads it.
     */
    private volatile int asked;
    /**
     * -1 means no callback has run yet; call's polling loop waits on this value.
     */
    private int code;
    private String msg;

    @Before
    public void pointAppAtServer() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query string, so startsWith still matches a request
                // carrying parameters.
                if (!request.getPath().startsWith("/doctorapi/doctoruser_getBaseInfo")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"msg\":\"\"}");
                }
                asked++;
                return answer;
            }
        });
        // Port 0 lets the system pick a free port, which web.getPort() then reports.
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        // Keeps loopback requests away from any JVM proxy, so they reach the server directly.
        System.setProperty("http.nonProxyHosts", "127.0.0.1");
        // commit writes synchronously, so the saved URL is already stored when initConfig is
        // called on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("global_config", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", "http://127.0.0.1:" + web.getPort() + "/doctorapi/").commit();
        SelvotecApplication.getInstance().initConfig();
    }

    @After
    public void stop() throws Exception {
        web.shutdown();
    }

    /**
     * Resets the answer, counter and result fields, so values from a previous call cannot leak
     * into the next assertion.
     */
    private void call(MockResponse answer) throws InterruptedException {
        this.answer = answer;
        asked = 0;
        code = -1;
        msg = null;
        new RequestBuilder().api("doctoruser_getBaseInfo").request(new RequestCallbackV3<ResponseEntity>() {
            @Override
            public boolean onFailed(APIRequest request, int errorCode, String message) {
                code = errorCode;
                msg = message;
                return true;
            }

            @Override
            public boolean onSuccess(APIRequest request, ResponseEntity response) {
                code = 0;
                return true;
            }

            @Override
            public Class<ResponseEntity> getClazz() {
                return ResponseEntity.class;
            }
        });
        // Polls at most 100 times: each 20 ms sleep lets network threads work, then idleFor runs
        // callbacks posted to the main looper. This gives about 2 s or more. If no callback
        // arrives, code stays -1 and the caller's assertion fails.
        for (int i = 0; i < 100 && code == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void answersReachTheCallbackWithTheirCodes() throws Exception {
        call(new MockResponse().setBody("{\"errorCode\":0,\"msg\":\"\",\"content\":{}}"));
        // msg is the assertion message, so a failure shows the text the failure callback received.
        assertEquals(msg, 0, code);

        // The errorCode and msg from the body reach onFailed unchanged, even though the HTTP
        // status is a normal 200.
        call(new MockResponse().setBody("{\"errorCode\":852,\"msg\":\"登录已过期\"}"));
        assertEquals(852, code);
        assertEquals("登录已过期", msg);
    }

    @Test
    public void badAnswersGiveTheHttpErrorCodes() throws Exception {
        call(new MockResponse().setBody("<html>not json</html>"));
        assertEquals("GsonUtil reads a bad body as no entity", HTTP.ERROR_CODE_ENTITY_EMPTY, code);

        call(new MockResponse().setResponseCode(500).setBody("{}"));
        assertEquals(HTTP.ERROR_CODE_STATUS_CODE_NOT_200, code);
        // Valid only because call reset asked to 0 before this request, so the count covers just
        // the 500 answer's attempts.
        assertEquals("a failing answer is asked for three times in all", 3, asked);

        call(new MockResponse().setBody(""));
        assertEquals(HTTP.ERROR_CODE_RESPONSE_BODY_EMPTY, code);
        assertEquals(HTTP.ERROR_MSG_SERVER_OR_NET, msg);
    }

    @Test
    public void aGetRequestGoesOutAsGetWithItsParametersInTheQuery() throws Exception {
        answer = new MockResponse().setBody("{\"errorCode\":0,\"msg\":\"\"}");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "42");
        HTTPRuequestURLConnection http = new HTTPRuequestURLConnection();
        http.openConnection(com.android.comm.connection.HTTP.HTTP_GET,
                "http://127.0.0.1:" + web.getPort() + "/doctorapi/doctoruser_getBaseInfo", params);
        assertEquals("{\"errorCode\":0,\"msg\":\"\"}", http.getHttpContent());
        RecordedRequest sent;
        // Each takeRequest waits up to 5 s. The loop skips earlier requests the server recorded,
        // such as other app traffic, until it finds the base-info request.
        do sent = web.takeRequest(5, TimeUnit.SECONDS); while (!sent.getPath().startsWith("/doctorapi/doctoruser_getBaseInfo"));
        assertEquals("GET", sent.getMethod());
        // The parameter map is sent as the query string, not as a body.
        assertEquals("/doctorapi/doctoruser_getBaseInfo?userId=42", sent.getPath());
    }

    @Test
    public void anUploadThatCannotReachTheServerIsReportedOnce() throws Exception {
        File picture = File.createTempFile("ecg", ".jpg");
        // Writes a few bytes, so the upload has a real, non-empty file to send.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // With the server stopped, the upload cannot connect and must fail.
        web.shutdown();
        List<Integer> errors = new ArrayList<>();
        PostFileClient upload = new PostFileClient(picture);
        upload.setCallBack(new RequestCallBack() {
            @Override
            public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
            }

            @Override
            public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                    List<Map<String, Object>> datas, PageEntity pageInfo) {
            }

            @Override
            public void onErrorCallBack(String actionName, int errorCode, String errMsg) {
                errors.add(errorCode);
            }

            @Override
            public void onActionCallBack(String actionName, int errorCode, String errMsg) {
            }
        });
        upload.asyncPost();
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        AppRule.idle(1);
        // Requires exactly one error report, with code -2. A second report of the same failure
        // would make the list longer and fail this check.
        assertEquals(Collections.singletonList(-2), errors);
    }
}
