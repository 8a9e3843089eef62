package com.obmetra.panorama.server;

import com.obmetra.panorama.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app, once started, serves its assets on 127.0.0.1:9997. */
@RunWith(RobolectricTestRunner.class)
public class LocalWebServerTest {

    @Test
    public void startedAppServesAssetsWithTheirTypeAndFailedHtmlForMissingOnes() throws IOException {
        // The server is started by MyApplication, so the test first confirms that Robolectric
        // built that class as the application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        HttpURLConnection page = open("/web/panorama/google.html");
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open("web/panorama/google.html"));
        assertArrayEquals(asset, read(page.getInputStream()));

        HttpURLConnection missing = open("/web/panorama/missing.css");
        assertEquals(404, missing.getResponseCode());
        assertEquals("Failed Html", new String(read(missing.getErrorStream()), "UTF-8"));
    }

    private static HttpURLConnection open(String path) throws IOException {
        // Proxy.NO_PROXY keeps the JVM-wide proxy properties that other tests set from routing
        // this loopback request.
        return (HttpURLConnection) new URL("http://127.0.0.1:9997" + path).openConnection(Proxy.NO_PROXY);
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies chunks of up to 4096 bytes into the output until read returns no more.
            // Try-with-resources closes the stream even if reading throws.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
