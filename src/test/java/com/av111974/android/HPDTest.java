/*
 * Runs HPD's three calls against an HttpServer on the loopback address. The server's handler
 * records the last request's method, URI, body and headers in fields and replies "reply to
 * <path>", gzipped for /gzip. Each test gets a new server on a free port and a context from a
 * started MainActivity. signed() treats any first header value that URL-decodes to Base64 text as
 * a signature.
 */
package com.av111974.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.aldalix.biceps.MainActivity;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** HPD's requests, from the running app, against an HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HPDTest {
    private HttpServer server;
    private String local;
    private Context context;
    private String request;
    private Headers headers;
    private final List<NameValuePair> params = Arrays.<NameValuePair>asList(
            new BasicNameValuePair("user", "ivan"), new BasicNameValuePair("sets", "4 x 8"));

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build local.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A GET has an empty body, so its recorded string ends in a space, as in "GET /plain
            // ".
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            headers = exchange.getRequestHeaders();
            byte[] reply = ("reply to " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
            // Only /gzip is compressed and gets a Content-Encoding header, so getStream has to
            // inflate that body itself.
            if (exchange.getRequestURI().getPath().equals("/gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(reply);
                }
                reply = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length is taken after compression, so it matches the bytes actually sent.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        local = "http://127.0.0.1:" + server.getAddress().getPort();
        // A started activity gives a context with the app's manifest and a network that is
        // connected until a test removes it.
        context = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Whether the request carried a signature: a header value that is URL-encoded Base64. */
    private boolean signed() throws Exception {
        // Only the first value of each header is checked, and any header can match.
        for (List<String> values : headers.values()) {
            String value = URLDecoder.decode(values.get(0), "UTF-8");
            // Base64.DEFAULT output ends with a line break, so a decoded value that ends in "\n"
            // and holds at least 16 bytes counts as a signature.
            if (value.endsWith("\n") && Base64.decode(value, Base64.DEFAULT).length >= 16) return true;
        }
        return false;
    }

    @Test
    public void postParamsPostsTheSignedFormToTheStoredHost() throws Exception {
        // The host is stored with spaces around it and a path appended; the request assert below
        // shows the post still reaches /form. commit() writes before postParams reads the value.
        context.getSharedPreferences(SP.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SP.KEY_HOST, " " + local + "/form ").commit();
        assertEquals("reply to /form", EntityUtils.toString(HPD.postParams(params, context)));
        // The body is form-encoded, so a space in a value is sent as "+".
        assertEquals("POST /form user=ivan&sets=4+x+8", request);
        assertTrue(signed());
    }

    @Test
    public void postToUrlPostsTheSignedFormToTheGivenUrl() throws Exception {
        assertEquals("reply to /url", EntityUtils.toString(HPD.postToUrl(params, local + "/url", context)));
        assertEquals("POST /url user=ivan&sets=4+x+8", request);
        assertTrue(signed());
    }

    @Test
    public void getStreamSendsTheQueryAndInflatesAGzipBody() throws Exception {
        assertEquals("reply to /gzip", new String(HPD.getStream(local + "/gzip", params, context).readAllBytes(), "UTF-8"));
        assertEquals("GET /gzip?user=ivan&sets=4+x+8 ", request);
        // With null params no query string is added.
        assertEquals("reply to /plain", new String(HPD.getStream(local + "/plain", null, context).readAllBytes(), "UTF-8"));
        assertEquals("GET /plain ", request);
    }

    @Test
    public void everyCallReturnsNullWithoutNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network each call returns null, and the server sees no request, so
        // request stays null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(HPD.postParams(params, context));
        assertNull(HPD.postToUrl(params, local + "/url", context));
        assertNull(HPD.getStream(local + "/plain", params, context));
        assertNull(request);
    }
}
