package app.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import app.core.cipher.util.RSAUtils;
import app.core.cipher.util.ValidateUtils;
import app.core.http.OkHttp;
import app.core.http.respcall.StringRespCall;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartLeavesASharedClientThatSends() throws Exception {
        // Robolectric creates the manifest's App first, so App.onCreate has already called
        // OkHttp.init.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // Only the recorded request is checked, so the callbacks can stay empty.
        OkHttp.getInstance().enqueue(new Request.Builder().url(server.url("/ping")).build(), new StringRespCall() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // takeRequest waits up to five seconds, so the test fails rather than hanging if nothing
        // is sent.
        assertEquals("/ping", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        server.shutdown();
    }

    @Test
    public void shippedKeyFailsTheCheckAndAsksTheKillSwitch() throws Exception {
        // The hosts file of the test JVM points the kill-switch host at this machine.
        MockWebServer killSwitch = new MockWebServer();
        killSwitch.enqueue(new MockResponse().setBody("{\"isBlast\":\"0\"}"));
        // Port 80 matches the plain http URL the check requests. Binding it can fail where low
        // ports need privileges.
        killSwitch.start(InetAddress.getByName("127.0.0.1"), 80);
        OkHttp.init(RuntimeEnvironment.getApplication(), App.VALID_KEY);
        // Only the request path is checked; the answer is served but not asserted.
        assertEquals("/mockjsdata/5008/blastApp", killSwitch.takeRequest(5, TimeUnit.SECONDS).getPath());
        killSwitch.shutdown();
    }

    @Test
    public void rsaDecryptsWithItsPrivateKeyAndRefusesAnyOther() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keeps key generation fast. The 10-byte message fits easily within the 117-byte
        // PKCS#1 limit of such a key.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        byte[] data = cipher.doFinal("2099-12-31".getBytes());
        // Base64 of the PKCS#8 encoding, the form decryptByPrivateKey expects.
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
        assertEquals("2099-12-31", new String(RSAUtils.decryptByPrivateKey(data, key)));
        try {
            // Data from another key pair must be refused with an exception, not returned as
            // garbage.
            RSAUtils.decryptByPrivateKey(data, ValidateUtils.PRIVATE_KEY);
            fail();
        } catch (Exception expected) {
        }
    }
}
