package app.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import app.core.http.param.FormSubmit;
import app.core.http.respcall.BitmapRespCall;
import app.core.http.respcall.JsonRespCall;
import app.core.http.respcall.RespCall;
import app.core.http.respcall.StringRespCall;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private MockWebServer server = new MockWebServer();
    /**
     * Set from callbacks posted to the main looper and read by the waiting loop.
     */
    private volatile Object success;
    private volatile String error;

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void formPostSendsEncodedAndPreEncodedFields() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));
        // The builder carries only the URL; FormSubmit adds the method and the form body.
        new FormSubmit(new Request.Builder().url(server.url("/form")))
                .param("name", "张三 &")
                .paramEn("city", "a%20b")
                .post(text());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // Fields keep the order they were added, joined by &.
        assertEquals("name=%E5%BC%A0%E4%B8%89%20%26&city=a%20b", request.getBody().readUtf8());
        await();
        assertEquals("done", success);
        // Neither the raw name nor the pre-encoded value may reach the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("张三") || item.msg.contains("a%20b"));
        }
    }

    @Test
    public void cookieSetByOneResponseIsSentWithTheNext() throws Exception {
        // Path=/ makes the cookie apply to /me as well.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/").setBody("1"));
        server.enqueue(new MockResponse().setBody("2"));
        get("/login", text());
        get("/me", text());
        // The first request goes out before any cookie is known.
        assertNull(server.takeRequest().getHeader("Cookie"));
        // OkHttp's jar sends back only name=value, without the attributes.
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void jsonAndImageBodiesAreConverted() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":7}"));
        get("/json", json());
        // Getting here means get waited for the answer, so success already holds the parsed
        // object.
        assertEquals(7, ((JSONObject) success).getIntValue("code"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2×3 PNG, so the decoded size proves the bytes became a Bitmap.
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        get("/img", new BitmapRespCall() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                success = bitmap;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        });
        assertEquals(2, ((Bitmap) success).getWidth());
        assertEquals(3, ((Bitmap) success).getHeight());
    }

    @Test
    public void failuresReachTheCallerAsErrors() throws Exception {
        // A non-2xx status goes to onError with the code in the message.
        server.enqueue(new MockResponse().setResponseCode(500));
        get("/status", json());
        assertTrue(error, error.contains("500"));

        // A body that cannot be parsed goes to onError through convert.
        server.enqueue(new MockResponse().setBody("not json"));
        get("/text", json());
        assertNotNull(error);

        String url = server.url("/gone").toString();
        // With the server down, the call fails to connect and reaches onFailure.
        server.shutdown();
        send(url, json());
        assertNotNull(error);
    }

    private void get(String path, RespCall<?> call) throws Exception {
        send(server.url(path).toString(), call);
    }

    private void send(String url, RespCall<?> call) throws Exception {
        // Cleared first so a result from the previous call cannot satisfy await.
        success = error = null;
        OkHttp.getInstance().enqueue(new Request.Builder().url(url).build(), call);
        await();
    }

    /** Runs the main looper until the call has answered. */
    private void await() throws InterruptedException {
        // Callbacks only run once the paused main looper is idled, so the loop idles it until an
        // answer arrives or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (success == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test instead of continuing with no result.
        assertTrue("no answer", success != null || error != null);
    }

    private StringRespCall text() {
        return new StringRespCall() {
            @Override
            public void onSuccess(String s) {
                success = s;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        };
    }

    private JsonRespCall json() {
        return new JsonRespCall() {
            @Override
            public void onSuccess(JSONObject obj) {
                success = obj;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        };
    }
}
