/*
 * Sends form POSTs and plain GETs through a customised Apache HttpClient and hands back the reply
 * body, or null on any failure. postParams and postToUrl follow one path: log the URL and
 * form-encoded params through CS, add a header carrying signRequest's MAC of those params, set
 * 60-second connect and read limits, and add two interceptors. The request interceptor adds a
 * fixed header when it is absent. The response interceptor wraps a matching Content-Encoding in
 * InflatingEntity. getStream does the same for GET without a signature and returns the content
 * stream. Header, charset and algorithm names come from byte tables through small arithmetic
 * routines, and MyHttpClient's HTTPS scheme trusts a key store built from bytes in the class.
 */
package com.av111974.android;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

/**
 * Only static entry points, and each call builds its own client, interceptors and connection
 * manager, so no connection, cookie or header state carries from one request to the next.
 */
final class HPD {

    /**
     * Key table for decodeBytes and the static initialiser. Fixed elements of it are also fed back
     * in as selector arguments, so changing any entry can alter every string built from it,
     * including the signature header name, the charset name and the MAC algorithm name.
     */
    private static final byte[] obfuscatedBytes = {0x3F, -52, 40, 63, -9, 4, 15, -21, -9, 4, 47, -21, -47, 2, -12, 6, 1, -3, 6, -4, -30, 18, -43, -24, 10, -21, 14, 14};

    private static int seed = 205, rotateIndex = 0, rotateState = 1;

    /**
     * Assigned once in the static initialiser and final afterwards. Any exception while building
     * it fails class initialisation, and with it every method of HPD.
     */
    static final String decodedHost;

    static {
        // One more than element 6 of the table. The next line reuses it as the start selector and,
        // OR'd with 0x49, as the base selector. Element 16 minus one becomes the length selector.
        byte first = (byte) (obfuscatedBytes[6] + 1);
        // decodeBytes yields Base64 text. Its bytes are Base64-decoded with NO_WRAP and turned
        // back into a String with the platform default charset. Base64.decode throws
        // IllegalArgumentException on malformed input, which would surface as
        // ExceptionInInitializerError when the class first loads.
        decodedHost = new String(Base64.decode(decodeBytes(first, (byte) (first | 0x49), (byte) (obfuscatedBytes[16] - 1)).getBytes(), Base64.NO_WRAP));
    }

    /**
     * Posts params as a form body to the address SP.getHost returns and hands back the reply
     * entity unconsumed. The connection stays allocated until the caller reads or closes its
     * content.
     */
    protected static HttpEntity postParams(List<NameValuePair> params, Context context) {
        // When this returns false nothing is sent and nothing is logged; control falls straight
        // through to the final return null.
        if (CS.isNetworkAvailable(context)) {
            try {
                // trim() drops leading and trailing whitespace that would otherwise make
                // HttpPost's URI parsing throw IllegalArgumentException. That exception, or a
                // NullPointerException from a null host, is caught by the catch-all handler below.
                String host = SP.getHost(context).trim();
                HttpPost httpPost = new HttpPost(host);
                // The logged line is the host, a separator string from decodeBytes and the
                // form-encoded params. The charset name given to format is produced by the same
                // decodeBytes arguments used on the next line for signing and URL-encoding, so
                // logging, signing and header encoding all use one charset name.
                CS.logScreen(context, host + decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] + 1), (byte) ((-obfuscatedBytes[16] + 1) | 7)) + URLEncodedUtils.format(params, decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])));
                // The header name comes from decodeBytes, and its value is signRequest's output
                // over exactly the string that was just logged. The signature covers params in
                // list order, and UrlEncodedFormEntity below writes the body from the same list in
                // the same order.
                httpPost.setHeader(decodeBytes(obfuscatedBytes[26], (byte) 97, seed & 23), URLEncoder.encode(signRequest(URLEncodedUtils.format(params, decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])), context), decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])));
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                BasicHttpParams httpParams = new BasicHttpParams();
                // 60 * 1000 ms = 60 s to open the connection. Running out raises
                // ConnectTimeoutException, which is an IOException and lands in the IOException
                // handler, not the SocketTimeoutException one.
                HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
                // Read limit of 60 s applies to each blocking read, not to the whole exchange. A
                // stalled read throws SocketTimeoutException, caught by the first handler.
                HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
                // A new client per call, so the interceptors added below belong to this request
                // alone. MyHttpClient replaces the default connection manager with its own scheme
                // registry.
                DefaultHttpClient httpClient = new MyHttpClient(httpParams);
                // Runs before the request goes out. It adds a single fixed header only when no
                // header of that name is set yet, so a value already on the request is kept.
                httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

                    // Offsets read by decodeText. The name call (0, 1, 1) reads indices 4 to 17
                    // for a 15-character name, and the value call (1, 0, 0) reads indices 18 to 20
                    // for a 4-character value. Indices 0 to 3 are not read by either call.
                    private static final byte[] keyBytes = {104, 97, -125, 44, 49, 15, 17, 26, 19, -56, 39, 56, 4, 27, 4, 20, 20, 8, 34, -2, 22};

                    private static int keySeed = 72;

                    @Override
                    public void process(HttpRequest request, HttpContext context) {
                        // The name is rebuilt on every request. intern() only returns the
                        // canonical copy, and containsHeader compares names by value regardless.
                        if (request.containsHeader(decodeText((byte) 0, (byte) 1, (byte) 1).intern())) {
                            return;
                        }
                        // Name and value come from two calls with different selectors. Because the
                        // header is added, not set, the early return above is what keeps the
                        // request from getting two copies.
                        request.addHeader(decodeText((byte) 0, (byte) 1, (byte) 1).intern(), decodeText((byte) 1, (byte) 0, (byte) 0).intern());
                    }

                    // Builds a string as a running sum. The first character is a base picked by
                    // baseSelector, and each later one is the previous plus the next key byte
                    // minus 15. new String(bytes, 0) is the high-byte constructor: each byte
                    // becomes a char with a zero high byte, so no charset decoding takes place and
                    // negative bytes map to chars 128 to 255.
                    private static String decodeText(byte startSelector, short baseSelector, int lengthSelector) {
                        // lengthSelector 1 gives 11 + 4 = 15 characters, and 0 gives 4.
                        int length = lengthSelector * 11 + 4;
                        byte[] key = keyBytes;
                        // startSelector 0 starts reading at index 4, and 1 starts at index 18. A
                        // string of length L reads L - 1 key bytes from there.
                        int keyPosition = startSelector * 14 + 4;
                        // baseSelector 0 or 1 picks one of two starting values that are 38 apart.
                        int result = 103 - baseSelector * 38;
                        byte[] originalBuffer = new byte[length];
                        int last = length - 1;
                        if (key == null) {
                            result = keyPosition + last - 15;
                            keyPosition++;
                        }
                        int position = 0;
                        while (true) {
                            // The cast keeps only the low 8 bits of the running total, so sums
                            // outside -128 to 127 wrap around.
                            originalBuffer[position] = (byte) result;
                            if (position == last) {
                                return new String(originalBuffer, 0);
                            }
                            // Post-increment reads key[keyPosition] before advancing. For the
                            // value string the three reads hit indices 18, 19 and 20, the last
                            // element of the table.
                            result = key[keyPosition++] + result - 15;
                            position++;
                        }
                    }
                });

                // Runs after the response headers arrive and before the caller sees the entity. If
                // any Content-Encoding element matches the name from decodeText, the entity is
                // swapped for an InflatingEntity.
                httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
                    // The only call, decodeText(0, 0, 0), reads indices 4 to 6. The first four
                    // entries do not affect the result.
                    private static final byte[] encBytes = {120, -89, 16, -104, -18, 18, -6};
                    private static int encSeed = 245;
                    private static int encState = 0;
                    private static int encFlag = 1;

                    public void process(HttpResponse response, HttpContext context) {
                        // getEntity() is null for replies that carry no body, which the ternary
                        // below maps to a null header.
                        HttpEntity entity = response.getEntity();
                        Header contentEncoding = entity == null ? null : entity.getContentEncoding();
                        // A response with no body or no Content-Encoding header is left untouched.
                        if (contentEncoding == null) {
                            return;
                        }
                        // getElements splits a comma-separated header value. An encoding list such
                        // as "a, b" gives two elements, and a match on any of them triggers
                        // wrapping.
                        HeaderElement[] elements = contentEncoding.getElements();
                        int len = elements.length;
                        encFlag = (encState + 109) % 128;
                        int i = 0;
                        while (i < len) {
                            encFlag = (encState + 29) % 128;
                            // The comparison ignores case. The first match returns at once, so an
                            // encoding listed twice is wrapped only once.
                            if (elements[i].getName().equalsIgnoreCase(decodeText((short) 0, (byte) 0, (byte) 0).intern())) {
                                // The wrapper keeps the original entity inside it, so content type
                                // and other metadata still come from it. Only getContent and
                                // getContentLength change.
                                response.setEntity(new InflatingEntity(response.getEntity()));
                                return;
                            }
                            encState = (encFlag + 21) % 128;
                            i++;
                            encFlag = (encState + 23) % 128;
                        }
                    }

                    // Running total in which each next character is the previous minus the key
                    // byte plus one. With all selectors 0, length is 4 and the start index is 3.
                    // The pre-increment inside the loop makes the reads land on indices 4, 5 and
                    // 6.
                    private static String decodeText(short startSelector, byte lengthSelector, byte baseSelector) {
                        int result = 103 - baseSelector * 2;
                        int keyPosition = 3 - startSelector * 4;
                        // lengthSelector 0 gives 4 characters, and each further unit adds 2.
                        int length = lengthSelector * 2 + 4;
                        byte[] key = encBytes;
                        byte[] originalBuffer = new byte[length];
                        int last = length - 1;
                        if (key == null) {
                            encState = (encFlag + 45) % 128;
                            result = -keyPosition + result + 1;
                        }
                        int position = 0;
                        while (true) {
                            // Advancing before the read means the first byte used, once position 0
                            // is written, is index 4 rather than the starting 3.
                            keyPosition++;
                            originalBuffer[position] = (byte) result;
                            if (position == last) {
                                return new String(originalBuffer, 0);
                            }
                            byte next = key[keyPosition];
                            position++;
                            result = -next + result + 1;
                        }
                    }
                });

                // execute throws on transport failures but not on HTTP error statuses. The status
                // line is dropped here, so an error reply's body comes back the same way as a
                // success body.
                return httpClient.execute(httpPost).getEntity();
            } catch (SocketTimeoutException e) {
                // Read-limit expiries land here. Connect-limit expiries, being
                // ConnectTimeoutException, fall through to the IOException handler.
                CS.logError(context, e);
            } catch (ClientProtocolException e) {
                CS.logError(context, e);
            } catch (MalformedURLException e) {
                CS.logError(context, e);
            } catch (IOException e) {
                CS.logError(context, e);
            } catch (Exception e) {
                CS.logError(context, e);
                // Only the catch-all branch also prints the stack trace; the narrower branches
                // just log through CS.
                e.printStackTrace();
            }
        }
        // Reached when the network check fails or any handler above ran.
        return null;
    }

    /**
     * Same steps as postParams, but the target is the caller's url, used without trim(). A
     * malformed url makes HttpPost throw IllegalArgumentException, which is caught by the
     * catch-all handler and turns into null.
     */
    protected static HttpEntity postToUrl(List<NameValuePair> params, String url, Context context) {
        if (CS.isNetworkAvailable(context)) {
            try {
                HttpPost httpPost = new HttpPost(url);
                // Built exactly as in postParams, with the same separator and charset arguments,
                // so both methods log in one format.
                CS.logScreen(context, url + decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] + 1), (byte) ((-obfuscatedBytes[16] + 1) | 7)) + URLEncodedUtils.format(params, decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])));
                // signRequest sees only the formatted params, not the url, so identical params
                // sent to two different urls carry the same header value.
                httpPost.setHeader(decodeBytes(obfuscatedBytes[26], (byte) 97, seed & 23), URLEncoder.encode(signRequest(URLEncodedUtils.format(params, decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])), context), decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])));
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
                HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
                DefaultHttpClient httpClient = new MyHttpClient(httpParams);
                // Adds the same kind of fixed header as postParams' interceptor, only when absent.
                // The value selectors are derived from keySeed instead of being written inline.
                httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

                    // From index 4 on, each entry is the negation of the matching entry in
                    // postParams' table, while this decodeText subtracts where that one adds. With
                    // equal bases and lengths, both interceptors therefore produce the same header
                    // name and value.
                    private static final byte[] keyBytes = {127, -114, 77, -75, -49, -15, -17, -26, -19, 56, -39, -56, -4, -27, -4, -20, -20, -8, -34, 2, -22};

                    // 25 & 7 = 1, so process passes (1, 0, 0): a 4-character value read from
                    // indices 18 to 20. No shown code writes this field, so the selectors are the
                    // same on every request.
                    private static int keySeed = 25;

                    private static int keyState = 0;

                    private static int keyFlag = 1;

                    public void process(HttpRequest request, HttpContext context) {
                        // The negated test has the same effect as the early return in postParams'
                        // interceptor: nothing happens when the header is already present.
                        if (!request.containsHeader(decodeText((byte) 0, (byte) 1, (byte) 1).intern())) {
                            keyState = (keyFlag + 3) % 128;
                            String name = decodeText((byte) 0, (byte) 1, (byte) 1).intern();
                            // keySeed & 7 keeps the low three bits: 25 = 0b11001 gives 1, and
                            // nextSelector becomes 0.
                            byte valueSelector = (byte) (keySeed & 7);
                            byte nextSelector = (byte) (valueSelector - 1);
                            // The parameter order here is (length, start, base), so 1 selects the
                            // short 4-character form and the two zeros pick the later start index
                            // and the unshifted base.
                            request.addHeader(name, decodeText(valueSelector, nextSelector, nextSelector).intern());
                        }
                    }

                    // Parameters come in length, start, base order, unlike the other decodeText
                    // variants. Each later character is the previous minus the next key byte minus
                    // 15. length = 15 - 11 * lengthSelector, so 0 gives 15 characters and 1 gives
                    // 4.
                    private static String decodeText(byte lengthSelector, short startSelector, short baseSelector) {
                        int result = 103 - baseSelector * 38;
                        // startSelector 1 gives 3 and 0 gives 17. The increment inside the loop
                        // makes the first byte read index 4 or 18, matching postParams' reads.
                        int keyPosition = 17 - startSelector * 14;
                        int length = 15 - lengthSelector * 11;
                        byte[] key = keyBytes;
                        byte[] originalBuffer = new byte[length];
                        int last = length - 1;
                        // Starting at -1 lets the loop increment before each write, so the first
                        // write still goes to index 0.
                        int position = -1;
                        if (key == null) {
                            keyState = (keyFlag + 31) % 128;
                            result = -keyPosition + result - 15;
                            keyFlag = (keyState + 77) % 128;
                        }
                        while (true) {
                            position++;
                            originalBuffer[position] = (byte) result;
                            keyPosition++;
                            if (position == last) {
                                return new String(originalBuffer, 0);
                            }
                            // keyPosition was advanced just above, so this reads the byte after
                            // the one paired with the character just written.
                            byte next = key[keyPosition];
                            keyState = (keyFlag + 59) % 128;
                            result = -next + result - 15;
                            keyFlag = (keyState + 77) % 128;
                        }
                    }
                });

                // Same check and wrapping as postParams' response interceptor, written as a for
                // loop. Its decodeText call also reads indices 4 to 6 from the same base, and
                // those three entries equal postParams' table, so both compare against one
                // encoding name.
                httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
                    private static final byte[] encBytes = {52, 82, 84, 118, -18, 18, -6};
                    private static int encSeed = 26;
                    private static int encState = 0;
                    private static int encFlag = 1;

                    public void process(HttpResponse response, HttpContext context) {
                        // A reply without a body has no entity, and the ternary below then treats
                        // it like one without Content-Encoding.
                        HttpEntity entity = response.getEntity();
                        Header contentEncoding = entity == null ? null : entity.getContentEncoding();
                        if (contentEncoding == null) {
                            return;
                        }
                        encState = (encFlag + 27) % 128;
                        HeaderElement[] elements = contentEncoding.getElements();
                        for (int i = 0, len = elements.length; i < len; i++) {
                            // Case-insensitive comparison against a 4-character name. The first
                            // matching element wins and ends processing.
                            if (elements[i].getName().equalsIgnoreCase(decodeText((byte) 0, (byte) 0, 0).intern())) {
                                response.setEntity(new InflatingEntity(response.getEntity()));
                                return;
                            }
                        }
                    }

                    // Running total in which each later character is the previous minus the key
                    // byte plus one. The call (0, 0, 0) gives length 4, start index 4 and base 103
                    // + 3 * 0. The reads hit indices 4, 5 and 6 because the read comes before the
                    // increment.
                    private static String decodeText(byte startSelector, byte lengthSelector, int baseSelector) {
                        int length = lengthSelector * 2 + 4;
                        int position = -1;
                        byte[] key = encBytes;
                        int keyPosition = startSelector * 2 + 4;
                        // baseSelector shifts the first character by 3 per unit; here it is 0.
                        int result = baseSelector * 3 + 103;
                        byte[] originalBuffer = new byte[length];
                        int last = length - 1;
                        if (key == null) {
                            encFlag = (encState + 75) % 128;
                            result = -result + last + 1;
                            keyPosition++;
                        }
                        while (true) {
                            position++;
                            originalBuffer[position] = (byte) result;
                            if (position == last) {
                                return new String(originalBuffer, 0);
                            }
                            // The read comes before the increment, so the first byte used is index
                            // 4 itself, unlike postParams' variant, which increments first from 3.
                            result = -key[keyPosition] + result + 1;
                            keyPosition++;
                        }
                    }
                });

                // As in postParams, the status code is not inspected and the entity is returned
                // unconsumed, holding the client's single connection until read or closed.
                return httpClient.execute(httpPost).getEntity();
            } catch (SocketTimeoutException e) {
                CS.logError(context, e);
            } catch (ClientProtocolException e) {
                CS.logError(context, e);
            } catch (MalformedURLException e) {
                CS.logError(context, e);
            } catch (IOException e) {
                CS.logError(context, e);
            } catch (Exception e) {
                // Only this branch prints the stack trace, which covers runtime exceptions such as
                // a malformed url.
                CS.logError(context, e);
                e.printStackTrace();
            }
        }
        // Null covers both a failed network check and a caught exception, so callers cannot tell
        // the two apart from the return value.
        return null;
    }

    /**
     * Issues a GET to url, with params appended as a query string when non-null. Returns the body
     * stream, or null on no network, a reply with no body or a caught exception.
     */
    public static InputStream getStream(String url, List<NameValuePair> params, Context context) throws MalformedURLException, IOException {
        // Nothing is sent when this check fails, and the method returns null without logging.
        if (CS.isNetworkAvailable(context)) {
            try {
                // With params null the url is used unchanged.
                String query = "";
                if (params != null) {
                    rotateIndex = (rotateState + 115) % 128;
                    // Otherwise a prefix from decodeBytes and the form-encoded params are appended
                    // to url by plain concatenation, so a url that already has a query string gets
                    // the two joined exactly as given. The charset argument here comes from
                    // different decodeBytes arguments than the POST methods use.
                    query = decodeBytes((byte) (obfuscatedBytes[15] + 1), (byte) 53, (byte) (obfuscatedBytes[15] + 1)) + URLEncodedUtils.format(params, decodeBytes((byte) -obfuscatedBytes[17], (byte) (-obfuscatedBytes[17] | 104), (byte) -obfuscatedBytes[17]));
                }

                // HttpGet(String) throws IllegalArgumentException for an invalid URI. The
                // catch-all handler logs it, and the URL is logged on the next line only after
                // construction succeeds. GET requests carry no signature header and no body.
                HttpGet httpGet = new HttpGet(url + query);
                CS.logScreen(context, url + query);

                // Same 60 s connect and per-read limits as the POST methods, for the same reasons.
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
                HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
                DefaultHttpClient httpClient = new MyHttpClient(httpParams);

                // A third copy of the fixed-header interceptor. Only its table's first four
                // entries and keySeed differ from postToUrl's copy.
                httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

                    // From index 4 on this matches postToUrl's table, and decodeText subtracts the
                    // same way. The calls read the same indices with the same bases, so all three
                    // request interceptors add an identical header.
                    private static final byte[] keyBytes = {110, 124, 85, -56, -49, -15, -17, -26, -19, 56, -39, -56, -4, -27, -4, -20, -20,
                            -8, -34, 2, -22};

                    // 61 & 3 = 1, so, as in postToUrl, process passes (1, 0, 0) for the
                    // 4-character value.
                    private static int keySeed = 61;

                    private static int keyState = 0;

                    private static int keyFlag = 1;

                    public void process(HttpRequest request, HttpContext context) {
                        if (!request.containsHeader(decodeText(0, 1, (byte) 1).intern())) {
                            keyState = (keyFlag + 1) % 128;
                            String name = decodeText(0, 1, (byte) 1).intern();
                            // Masking with 3 keeps the low two bits: 61 = 0b111101 gives 1, and
                            // nextSelector is 0.
                            byte valueSelector = (byte) (keySeed & 3);
                            byte nextSelector = (byte) (valueSelector - 1);
                            request.addHeader(name, decodeText(valueSelector, nextSelector, nextSelector).intern());
                        }
                    }

                    // Parameters come in start, base, length order. The first character is written
                    // before the loop, then each next one is the previous minus the next key byte
                    // minus 15. For (0, 1, 1) that is 15 characters from key indices 4 to 17, and
                    // for (1, 0, 0) 4 characters from indices 18 to 20.
                    private static String decodeText(int startSelector, int baseSelector, short lengthSelector) {
                        int keyPosition = startSelector * 14 + 4;
                        int result = 103 - baseSelector * 38;
                        byte[] key = keyBytes;
                        int length = lengthSelector * 11 + 4;
                        byte[] originalBuffer = new byte[length];
                        int position;
                        int delta;
                        if (key == null) {
                            position = 0;
                            result = keyPosition;
                            delta = length;
                        } else {
                            // Writing position 0 before the loop lets the loop body compute and
                            // store every later character uniformly. The early return covers a
                            // length of 1.
                            originalBuffer[0] = (byte) result;
                            position = 1;
                            if (position == length) {
                                return new String(originalBuffer, 0);
                            }
                            // delta always holds the byte for the next character, read one step
                            // ahead of where it is used.
                            delta = key[keyPosition];
                        }
                        while (true) {
                            keyPosition++;
                            // Uses the delta read on the previous pass. Reads therefore stop at
                            // index keyPosition + length - 2 and never run past the table's last
                            // entry for the lengths used here.
                            result = -delta + result - 15;
                            keyFlag = (keyState + 59) % 128;
                            originalBuffer[position++] = (byte) result;
                            if (position == length) {
                                break;
                            }
                            delta = key[keyPosition];
                        }
                        return new String(originalBuffer, 0);
                    }
                });

                // A third copy of the Content-Encoding check, written with an unusual loop. It
                // compares the same 4-character encoding name as the POST methods and wraps the
                // entity the same way.
                httpClient.addResponseInterceptor(new HttpResponseInterceptor() {

                    // encBytes[1] is -1, which the process method turns into selector 0. Entries 4
                    // to 6 equal the other two tables', so the compared name is identical.
                    private static final byte[] encBytes = {106, -1, 91, 89, -18, 18, -6};

                    private static int encSeed = 68;

                    private static int encState = 0;

                    private static int encFlag = 1;

                    public void process(HttpResponse response, HttpContext context) {
                        HttpEntity entity = response.getEntity();
                        Header contentEncoding = entity == null ? null : entity.getContentEncoding();
                        if (contentEncoding == null) {
                            return;
                        }
                        encFlag = (encState + 33) % 128;
                        HeaderElement[] elements = contentEncoding.getElements();
                        int len = elements.length;
                        // check's parity decides only how the first pass through the loop is
                        // guarded, not which elements are compared.
                        int check = encFlag + 93;
                        encState = check % 128;
                        // an odd check compares the first element before the counted loop starts
                        boolean uncounted = check % 2 != 0;
                        // On the odd path the bound test is skipped on the first pass, so len is
                        // confirmed positive here. On the even path the loop itself returns when
                        // len is 0.
                        if (uncounted && len <= 0) {
                            return;
                        }
                        // Both parities compare elements from index 0 upward and stop at len.
                        // After the first pass uncounted is always false, so every later index is
                        // bounds-checked.
                        for (int i = 0; ; i++) {
                            if (!uncounted) {
                                if (i >= len) {
                                    return;
                                }
                                encState = (encFlag + 5) % 128;
                            }
                            uncounted = false;
                            // encBytes[1] + 1 = -1 + 1 = 0, so decodeText receives (0, 0, 0).
                            byte selector = (byte) (encBytes[1] + 1);
                            // A case-insensitive match on any element wraps the entity once and
                            // stops.
                            if (elements[i].getName().equalsIgnoreCase(decodeText(selector, selector, selector).intern())) {
                                response.setEntity(new InflatingEntity(response.getEntity()));
                                return;
                            }
                        }
                    }

                    // With all selectors 0, keyPosition is 4, length 4 and base 103. The first
                    // character is written before the loop, and each later one is the previous
                    // minus a key byte plus one, reading indices 4, 5 and 6.
                    private static String decodeText(int lengthSelector, short baseSelector, short startSelector) {
                        int keyPosition = 4 - startSelector * 3;
                        int length = lengthSelector * 3 + 4;
                        int result = baseSelector * 2 + 103;
                        byte[] key = encBytes;
                        byte[] originalBuffer = new byte[length];
                        int position = 0;
                        // delta starts as keyPosition only for the branch where key is null.
                        // Otherwise it is overwritten with key[4] before first use.
                        int delta = keyPosition;
                        if (key != null) {
                            originalBuffer[position] = (byte) result;
                            if (++position == length) {
                                return new String(originalBuffer, 0);
                            }
                            delta = key[keyPosition];
                        }
                        while (true) {
                            keyPosition++;
                            // Uses the byte read on the previous step. keyPosition was already
                            // advanced, so the next read is one index further on.
                            result = -delta + result + 1;
                            encFlag = (encState + 85) % 128;
                            originalBuffer[position] = (byte) result;
                            if (++position == length) {
                                break;
                            }
                            delta = key[keyPosition];
                        }
                        return new String(originalBuffer, 0);
                    }
                });

                // Returns only the content stream, or null for a reply with no body. The caller owns
                // it and must close it to release the single connection.
                HttpEntity entity = httpClient.execute(httpGet).getEntity();
                return entity == null ? null : entity.getContent();
            } catch (SocketTimeoutException e) {
                // As in the POST methods, read timeouts land here and connect timeouts reach the
                // IOException handler. Because every exception is caught, the declared throws
                // clause never fires from this body.
                CS.logError(context, e);
            } catch (ClientProtocolException e) {
                CS.logError(context, e);
            } catch (MalformedURLException e) {
                CS.logError(context, e);
            } catch (IOException e) {
                CS.logError(context, e);
            } catch (Exception e) {
                CS.logError(context, e);
                e.printStackTrace();
            }
        }
        // Null here means either a failed network check or a caught exception; a reply with no
        // body also gives null, from the return above.
        return null;
    }

    /**
     * Computes a javax.crypto.Mac over query. The algorithm name comes from decodeBytes, and the
     * key is CS.getDefaultAppId, a decodeBytes separator and CS.getDefaultAppKey joined together.
     * The result is Base64-encoded.
     */
    private static String signRequest(String query, Context context) {
        String signature = "";

        // Both CS values are concatenated as strings, so a null from either becomes the four
        // letters "null" in the key rather than an exception.
        String secret = CS.getDefaultAppId(context) + decodeBytes((byte) -obfuscatedBytes[17], (byte) (-obfuscatedBytes[17] | 32), (byte) (obfuscatedBytes[15] + 1)) + CS.getDefaultAppKey(context);

        try {
            // getInstance throws NoSuchAlgorithmException when the platform has no provider for
            // the name. That exception, like any in this block, goes to the empty catch, and the
            // method returns the initial value.
            Mac mac = Mac.getInstance(decodeBytes((byte) (obfuscatedBytes[15] + 1), (byte) (obfuscatedBytes[0] - 1), (byte) (obfuscatedBytes[16] - 1)));

            // The key bytes use the charset name that the POST methods pass to format and
            // URLEncoder. Passing mac.getAlgorithm() keeps the key spec's algorithm identical to
            // the Mac's.
            mac.init(new SecretKeySpec(secret.getBytes(decodeBytes((byte) -obfuscatedBytes[16], (byte) (-obfuscatedBytes[16] & 75), (byte) -obfuscatedBytes[17])), mac.getAlgorithm()));

            // query.getBytes() uses the platform default charset, while the key uses the decoded
            // charset name. Base64.DEFAULT appends a line break that the URL encoding in the caller
            // then escapes.
            signature = Base64.encodeToString(mac.doFinal(query.getBytes()), Base64.DEFAULT);

        } catch (Exception e) {
        }
        // A new Mac is created on every call, so concurrent signings share no Mac state.
        return signature;
    }

    /**
     * Builds an interned string of 8 - lengthSelector characters. The first is baseSelector + 10,
     * and each later one is the previous minus the next key byte minus 10, with reads starting at
     * index startSelector + 5. A lengthSelector of 8 gives a zero-length buffer whose first write
     * throws ArrayIndexOutOfBoundsException, and above 8 new byte[] throws
     * NegativeArraySizeException.
     */
    private static String decodeBytes(int startSelector, byte baseSelector, int lengthSelector) {
        int keyPosition = startSelector + 4;
        byte[] key = obfuscatedBytes;
        int result = baseSelector + 10;
        // lengthSelector 3 gives 5 characters and reads four key bytes, at indices startSelector +
        // 5 to startSelector + 8.
        int length = 8 - lengthSelector;
        byte[] originalBuffer = new byte[length];

        if (key == null) {
            rotateState = (rotateIndex + 89) % 128;
            result = -result + length - 10;
        }

        int position = 0;
        while (true) {
            // The cast keeps the low 8 bits, so running totals beyond the byte range wrap.
            originalBuffer[position] = (byte) result;
            if (position + 1 == length) {
                // Interning makes repeated calls with equal arguments return the same String
                // instance. The high-byte String constructor maps each byte to one char with no
                // charset involved.
                return new String(originalBuffer, 0).intern();
            }
            position++;
            keyPosition++;
            // keyPosition is advanced first, so index startSelector + 4 is never read.
            byte next = key[keyPosition];
            rotateState = (rotateIndex + 35) % 128;
            result = -next + result - 10;
        }
    }

    /**
     * Wraps a response entity so its body is read through GZIPInputStream. All other calls,
     * including content type, encoding and consumeContent, go to the wrapped entity.
     */
    public static class InflatingEntity extends HttpEntityWrapper {
        public InflatingEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException {
            // Each call builds a new GZIPInputStream, which reads the gzip header at once. A body
            // not in gzip format throws ZipException, an IOException, to whoever asks for the
            // content. On a non-repeatable wrapped entity a second call reads an already-consumed
            // stream.
            return new GZIPInputStream(wrappedEntity.getContent());
        }

        @Override
        public long getContentLength() {
            // -1 reports the length as unknown, because the inflated size differs from the
            // Content-Length of the compressed body.
            return -1;
        }
    }

    /**
     * DefaultHttpClient whose connection manager is replaced. The base class calls
     * createClientConnectionManager lazily, the first time a manager is needed, which here is
     * inside execute.
     */
    public static class MyHttpClient extends DefaultHttpClient {
        /**
         * Key table for decodeTableString. The selectors passed in are themselves read from fixed
         * indices of this array, so an edit anywhere can change the scheme names, the key store
         * type, the Base64 trust data or the key store password.
         */
        private static final byte[] tableBytes = {111, -61, -26, -61, -1, -1, -1, -1, 15, -17, -1, -1, 0, 16, -7, -31, 71, -9,
                -38, -21, 57, 8, -42, 5, 10, 24, -7, -41, -4, 24, 19, -47, 28, -14, 14, 14, -15, 3, -57, 25, 24, -39,
                -1, 0, 53, -40, -16, -2, 0, -1, 37, -6, -28, -7, 39, -9, -28, 36, -3, -10, 23, -69, 62, -19, -49, 23,
                37, -14, -29, -2, -18, 11, -1, -1, 0, 19, -4, 2, 20, -2, -54, 27, -17, -1, -1, -1, -1, -1, -1, 20, 2,
                -14, 29, -22, 33, -41, 1, -17, -1, -1, -14, 20, 45, -17, -1, -26, -36, 33, -5, -1, -7, 22, 12, -31, 0,
                -10, 10, -23, 29, -35, -8, 38, -34, 69, -1, -22, 6, -29, -13, -18, 22, -5, 15, 29, -43, 11, -11, 24,
                -48, 16, 12, -13, -4, -1, 14, 3, -21, 11, -5, -3, -7, 11, 3, 33, 3, -53, 13, 7, -22, 17, -6, -1, -11,
                -3, 49, -46, 8, 2, -3, -16, 10, -4, -13, -18, 22, -7, -17, 35, -17, -4, 52, -1, -49, 12, 2, -31, 64,
                -34, -40, 6, -7, 25, 4, 2, 33, -51, 49, -31, -22, 17, -6, -1, -7, -8, -4, 54, -17, -15, -19, 17, 21,
                -24, -2, -7, 35, -20, 5, -53, 52, -9, -49, -3, 71, -47, 31, -42, 41, -42, 36, -26, 7, -21, -2, 11, -1,
                -6, 14, -18, 48, -21, -29, 6, 36, -19, -11, -10, 35, -39, 32, -61, 68, -30, 19, -2, 10, -31, -2, 18, 9,
                -29, -3, -6, -33, 46, -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58, -40, 5, -15, 49, -48, 46, -31,
                -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, 25, -42, 3, 33, -31, 29, -15, -20, -23, 62, -15, 8,
                -42, 37, -15, -19, 17, 21, -24, -2, -7, 35, -20, 5, -53, 52, -9, -49, -3, 70, -48, 31, -6, -22, -2, 6,
                4, 29, -42, 27, -42, -16, 26, -10, 30, -51, 28, -11, -4, 55, -35, 16, -6, -22, -2, 6, 22, 11, -42, 27,
                -42, -16, 26, -10, 30, -51, 28, -11, -4, 55, -35, 18, -40, -2, 36, -36, 0, 6, 0, -13, 41, -37, -7, -17,
                35, -17, -4, 37, -28, -11, 17, 22, -24, 34, -53, 53, -58, 12, -13, 36, -26, 7, -21, -2, 33, -23, -12,
                40, -59, 68, -20, -50, 27, 39, -19, 21, -54, 16, -10, -12, 10, -7, -7, -17, 35, -17, -3, 35, 15, -43,
                11, -3, -6, -33, 46, -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58, -40, 5, 5, 29, -46, -10, 23, -22,
                17, -6, -1, -14, -1, -3, -18, 54, -6, -28, -7, 39, -9, -28, 36, -3, -10, 23, -69, 62, -19, -49, 23, 37,
                -14, -29, -2, -18, 22, 32, -40, 36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21, -15, -16,
                34, -28, -12, -11, 14, -5, 15, 29, -43, 11, -11, 24, -48, 16, 12, -13, 4, -10, 16, 6, -7, 5, -3, -6, 33,
                -20, -11, -35, 11, 23, -3, -6, -33, 46, -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58, -40, -5, -1,
                -8, 6, 32, -42, 12, -13, 36, 3, 5, -10, 2, -3, -35, -15, 61, -72, 17, -2, 15, -13, 0, -6, -1, 13, -13,
                -3, 15, -26, 8, 11, -5, -1, -8, 0, 35, -29, -9, -3, 15, -13, -5, 52, -70, 70, -43, 37, -64, 11, 13, 1,
                1, -1, 27, 6, -66, 1, 20, 5, 18, -1, -55, 4, 55, -6, -4, 20, -34, 14, 11, -2, -33, 16, -50, 39, -8, 14,
                -12, 18, -60, 60, -33, 4, -5, 10, -39, 58, -21, -6, -2, 37, -51, 46, -2, 0, -67, 4, 64, -54, 49, -45,
                -1, 41, -2, -32, -5, 8, 16, -56, 30, -37, -5, 66, -25, 35, -33, 6, -43, 46, -52, 25, 8, 22, -25, 12,
                -50, 70, -42, 10, 19, 8, -36, 1, 0, -39, 67, -18, -31, 16, 21, 4, -30, 27, -15, 12, -27, 22, -31, 31, 1,
                2, -63, 26, 19, -50, 48, 15, -17, -5, 2, -12, -1, 20, -2, -28, 21, -28, 35, -8, -6, 11, -49, 31, -26,
                28, -37, 7, 1, -25, 23, -20, 47, -25, 29, 8, -50, -4, 35, -26, -10, 42, -56, 42, 14, -32, -28, 22, 39,
                -42, 29, 8, -1, 3, -16, 3, -63, 58, 9, -1, -67, 44, 9, -7, -35, 48, -16, -52, 33, -19, 18, 36, -43, 19,
                13, -45, -22, 30, -33, 20, 3, -2, 26, -45, 34, 29, -70, 45, 14, -10, -36, 13, -12, -19, 62, -65, 19,
                -21, 28, 26, -19, -40, 70, -12, -10, -17, -12, 0, -24, 63, -28, 20, -61, 13, -17, 1, 22, 35, -46, 51,
                -63, -13, 58, -15, 11, 12, -35, -1, 22, -33, -21, 38, -19, -22, 65, -8, -59, 36, -9, 32, -45, -23, 36,
                -7, 22, -25, -29, 26, 40, -61, -15, 12, 57, -18, 0, -46, 66, -48, 1, 26, -20, -6, -6, 35, -1, -24, 12,
                2, -30, -20, -1, 34, 21, -56, -10, 57, 0, -1, -18, 13, -24, -15, 49, -29, -12, -35, 77, -40, 14, 7, -38,
                5, -8, 51, -52, 15, 35, -32, 19, -23, -45, 72, -61, -1, 14, -25, 38, 27, -60, -9, 67, -8, -31, -12, 17,
                14, 10, -43, 43, -4, -59, 31, -38, 71, -38, -32, 26, 19, -52, 49, 3, -37, 19, -19, 51, -47, -6, -4, 15,
                -17, 0, 10, -13, -18, 22, -5, 15, 29, -43, 11, -11, 24, -48, 16, 12, -13, -4, -1, 14, 3, -21, -1, -14,
                20, -8, -2, 15, -16, 51, -42, 5, 5, -34, 61, -71, 17, 34, -47, -4, 36, 28, -43, 43, -44, 42, -73, 49,
                -1, -9, 13, -55, 53, 10, -35, -33, 24, 12, -39, -2, 1, -1, 39, -14, -21, -2, 9, 15, -18, 37, -5, -13,
                25, -30, -28, 44, -46, 46, 14, -45, 4, 32, -63, 53, 5, 1, -16, -45, 66, -8, -31, 18, -56, 73, -19, -36,
                42, -16, -45, 12, 8, -8, 49, -51, -1, 30, -57, 56, 1, -55, 4, 0, 29, 29, -59, 52, -56, -8, 30, -9, -14,
                29, -34, 1, 52, -11, -44, -4, 30, 1, 3, -4, 21, -2, -21, -18, 27, 3, -19, 16, -2, -36, 2, 35, 7, -45,
                36, -37, 39, -40, 27, -48, 28, 29, -38, 31, 12, -14, -52, 31, -3, -9, 5, -9, 1, 10, -16, 1, -21, 17, 0,
                29, -48, 60, -70, 56, -2, -29, -28, -2, 53, -38, 0, 34, 16, -70, 29, -6, -33, 24, 33, 0, -6, -13, 2, -4,
                -31, 41, 6, -39, 43, -32, 18, 13, -71, 78, -14, -45, 15, -26, 44, 12, 3, -16, -22, 32, -27, -11, 30,
                -64, 39, -8, -25, 44, 17, -14, -7, 6, -52, 31, 19, -60, 1, -5, 35, 32, -35, -3, 31, 4, -7, -37, -7, -18,
                33, 32, -70, 3, 30, -35, 49, -29, 30, 3, -23, 12, 21, -39, 24, 9, -68, 31, 29, -12, -35, 42, -27, -39,
                68, -7, -40, 2, 27, 19, -38, -38, 52, -23, 31, -14, 8, -1, 5, -59, 46, -27, 35, -47, -1, 16, 2, -1, 26,
                -43, 0, -1, -30, 12, 26, 6, -48, 34, -28, 25, -3, 36, -70, 71, -59, 61, -1, -53, 39, -10, -31, 40, -39,
                14, -6, -33, 66, -5, -23, 17, -60, 50, 15, -51, 40, -20, -13, -21, -9, -1, 58, 2, -68, 55, 22, -37, 16,
                9, -26, 25, -50, 0, 37, -34, 38, -40, 34, -58, 32, 32, -27, -20, 30, 14, -29, -2, 28, -30, 9, -49, 29,
                35, -3, -65, 67, -66, 12, 15, -17, 7, 24, -12, -31, 47, -9, -11, -2, 32, -31, -2, 18, -43, -1, -1, 4,
                15, -18, 14, 3, -36, 30, -4, -17, -1, -1, -1, -1, -1, 0, 19, 16, 13, -40, 5, -20, -13, 11, -1, -1, 2,
                37, -39, -2, -1, -3, -14, 50, 15, -17, -1, -30, 44, -55, 37, 3, -43, 40, 15, -39, -34, 36, 26, -46, 39,
                -2, -20, -14, 41, -52, 12, 7, -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, -13, 0, -5, 14, -17, 53,
                -17, -15, -5, 34, -54, 54, -58, 8, -9, 36, -26, 7, -21, -2, 23, -6, -20, 42, -35, 11, -10, 3, -26, 62,
                -52, 12, 7, -22, 17, -6, -1, -10, -5, -4, 24, -13, 19, -48, 26, 27, -9, -48, 47, 20, -52, 14, -20, 14,
                -15, 36, -26, 7, -21, -2, 45, -35, -11, 3, -2, 36, -8, 8, -2, -5, -5, -30, -15, 63, -45, 4, -18, 53,
                -52, 34, -15, -22, 17, -6, -1, -6, -9, -4, 34, 15, -19, -49, 23, 37, -14, -29, -2, -18, 23, 4, -35, 70,
                -49, 47, -31, -22, 17, -6, -1, -14, -1, -3, 15, 33, -19, -49, 23, 37, -14, -29, -2, -18, 22, 32, -40,
                36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21, -15, -16, 34, -28, -12, -11, 14, -5, 15, 29,
                -43, 11, -11, 24, -48, 16, 12, -13, 4, -10, 16, 6, -7, 5, -3, -6, 33, -20, -11, -35, 11, 23, -3, -6,
                -33, 46, -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58, -40, -12, -15, 35, -21, 15, -16, -20, 26, -10,
                20, 29, -43, 28, -38, 50, -43, -11, 38, 12, -43, 7, 24, -24, -21, 15, -16, -17, 23, -10, 20, 29, -43,
                28, -38, 50, -43, -11, 38, 12, -43, 7, 24, 7, -17, -15, -5, 34, -54, 54, -58, 8, -9, 36, -26, 7, -21,
                -2, 23, -6, -20, 42, -35, 11, -10, 3, -26, 62, -52, 12, 7, -22, 17, -6, -1, -10, -5, -4, 24, -13, 19,
                -48, 26, 27, -9, -48, 47, 20, -52, 14, -20, 14, -15, 36, -26, 7, -21, -2, 45, -35, -11, 3, -2, 36, -8,
                8, -2, -5, -5, -30, -15, 63, -45, 4, -18, 53, -52, 34, -15, -22, 17, -6, -1, -6, -9, -4, 34, 15, -19,
                -49, 23, 37, -14, -29, -2, -18, 23, 4, -35, 70, -49, 47, -31, -22, 17, -6, -1, -14, -1, -3, 15, 33, -19,
                -49, 23, 37, -14, -29, -2, -18, 22, 32, -40, 36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21,
                -15, -16, 34, -28, -12, -11, 14, -5, 15, 29, -43, 11, -11, 24, -48, 16, 12, -13, 4, -10, 16, 6, -7, 5,
                -3, -6, 33, -20, -11, -35, 11, 23, -3, -6, -33, 46, -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58,
                -40, -5, -1, -8, 6, 32, -42, 12, -13, 36, 3, 5, -10, 2, -3, -35, -15, 61, -72, 17, -2, 15, -13, 0, -6,
                -1, 13, -13, -3, 15, -26, 8, 11, -5, -1, -8, 0, 35, -29, -9, -3, 15, -13, -5, -14, 28, 36, -18, 19, -48,
                38, -29, 28, -67, 63, -58, 30, 11, 14, -10, -3, 14, -70, 22, 32, -28, 7, 12, -26, 3, 1, -8, 29, -19, 18,
                -61, 37, 7, -17, 38, -66, 4, 32, 4, 31, -37, -39, 54, 17, -36, -6, -34, 29, -28, 55, -25, 35, -9, -12,
                -44, 26, 35, -22, 19, -13, -38, 3, 25, 16, -41, 39, -43, 23, -53, 58, 10, -64, 18, 9, 5, -11, 2, -31,
                54, -1, -36, -6, 51, -36, -20, 24, 30, -50, 8, 29, -35, 32, -22, 29, -68, 19, -3, 44, -7, -31, -5, 46,
                -36, -6, -16, 53, -65, 28, 31, -4, -66, -4, 59, -36, 26, 21, -53, 45, -19, -15, -12, -26, 67, 1, -43,
                -8, -14, 25, -2, 23, 14, -77, -1, 69, -12, -54, 53, 3, -6, -54, 65, 2, -30, -1, -43, 21, 51, -34, 0, 32,
                -44, -8, -20, 1, 41, 21, -17, 6, -57, 50, 1, 0, -62, 30, -22, 53, -31, -3, 8, 26, -13, 18, -49, 39, -26,
                -11, 6, -9, 31, 2, -4, -23, -36, 68, -70, 13, 42, -1, 9, -34, 13, 8, -36, 10, 17, -1, -2, -48, 19, 29,
                -51, 46, -7, 0, -21, 11, -18, -27, 29, 10, -12, -35, 33, 28, -2, -6, 6, -21, 24, -35, 32, -43, 48, -48,
                50, -54, -16, 1, 26, -15, 13, 21, -25, -8, -19, 21, -13, 40, -2, -42, -17, 62, -47, 31, 14, -9, -2, 13,
                -9, -61, 50, 14, 0, -41, -5, 6, -30, 22, 11, -39, 49, -32, -25, 61, 3, -8, -38, 24, -11, -1, 24, 16,
                -67, 18, 41, -4, -5, -7, -22, -41, 71, -17, -17, 25, 9, -13, -21, -21, -16, 59, -29, 16, -3, -31, 8, 24,
                18, -25, 6, 8, -28, -7, -35, 49, -18, 8, 27, -16, -24, 28, -32, 19, 24, -3, -50, -7, 32, 15, -12, 17,
                -38, -3, 28, -61, 3, 24, 34, -31, 33, -51, 43, -14, -19, 4, -23, 8, 40, -66, 66, -32, -6, -9, -6, -4,
                15, -17, 0, 10, -13, -18, 22, -5, 15, 29, -43, 11, -11, 24, -48, 16, 12, -13, -4, -1, 14, 3, -21, -1,
                -14, 20, -8, -2, 15, -15, 13, 17, -50, 64, -14, -21, -27, -5, -5, 6, 51, -56, 55, -53, 63, -46, 1, -35,
                74, -48, 10, 25, -54, 46, -53, 61, -37, -8, 8, 18, -16, -30, 51, 13, -16, -16, 16, -21, 18, -39, 36, 5,
                -6, -38, 46, -63, 1, 19, 3, -1, -2, -2, -27, 46, -42, 42, -1, -2, -28, 43, -52, 48, 3, -30, 22, 5, -2,
                -2, -3, -6, -53, 44, 12, -44, -21, 62, -43, 34, -21, -20, 48, -6, -62, -10, 78, -50, 26, -30, -2, 51,
                -33, -37, 48, -52, 69, -34, -4, -10, 32, -46, 35, -48, 57, 0, -8, -7, -44, -7, -2, 1, 16, -27, 56, -48,
                -6, 65, -72, 28, -4, 46, -66, 52, -3, 6, -67, 33, 28, -60, 60, -35, 29, -35, -28, 4, 37, 17, -37, 38,
                -54, 52, -28, -28, 57, -12, -16, 3, 29, -71, -2, 72, -56, 44, 1, -13, -1, -16, 15, -6, -31, -11, 9, 22,
                -6, 16, -38, 42, 4, -16, -52, 39, -22, 7, 35, -23, -11, 43, -35, 1, 29, -40, 22, -52, 64, -48, 32, 17,
                -36, -21, 21, 21, -15, -9, 31, -37, -37, 21, -6, 13, -11, -18, 68, -21, 6, 5, -8, 11, -49, 40, -39, 42,
                -8, -23, -18, 44, -5, -41, 38, 7, -7, -2, 6, -47, -22, 44, -29, -16, 0, 8, 48, -65, 14, 13, 39, -51, 49,
                1, -42, -6, 10, -17, -2, 30, -24, 10, 14, -56, 67, -45, 16, 27, -31, -17, 36, -43, -13, 49, 11, -52, 16,
                -3, 26, -59, 59, -29, 16, 3, -51, 33, 15, -30, 47, -39, -18, 30, 23, -67, 44, 11, -47, 30, 6, 3, -27,
                27, 4, -18, -51, -2, 70, -9, -41, -15, 12, 13, -35, 22, -21, 26, 4, 29, -31, 21, 5, -23, -21, -15, 53,
                -40, 17, -41, 19, -23, 1, 54, 15, -16, -55, 35, -23, -17, 72, -76, 4, 57, -59, 59, -32, -34, 2, 2, 34,
                -24, 2, -18, 69, -42, 19, -4, 3, 9, -47, -2, 15, -17, 2, 29, -11, -7, 39, -58, -1, -1, 0, 19, -6, 17,
                -33, 12, 37, -16, -39, -1, -1, -1, -1, -1, -1, 20, 2, -14, 29, -22, 33, -41, 1, -17, -1, -1, -17, 39,
                29, -17, -1, -26, 4, -7, -5, -1, -7, 11, 23, -31, 0, -10, 8, 8, -33, 60, -70, 3, 41, -25, 54, -12, -42,
                8, -13, -18, 22, -5, 15, 29, -43, 11, -11, 24, -48, 16, 12, -13, -4, -1, 14, 3, -21, 11, -7, 43, 4, -54,
                54, -58, 8, -9, 36, -26, 7, -21, -2, 23, -6, -20, 42, -35, 11, -10, 3, -26, 62, -52, 12, 7, -22, 17, -6,
                -1, -10, -5, -4, 24, -13, 19, -48, 26, 27, -9, -48, 47, 20, -52, 14, -20, 14, -15, 36, -26, 7, -21, -2,
                45, -35, -11, 3, -2, 48, -21, -29, 6, 36, -19, -11, -10, 35, -38, 4, 6, 29, -50, -6, 23, -22, 17, -6,
                -1, -14, -1, -4, -18, 71, -42, 4, -4, 35, -40, 5, -4, 35, -41, 6, 0, 33, -44, 29, -18, -39, 25, 5, -19,
                53, -48, 30, -15, -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, 25, -42, 3, 33, -35, 41, -15, 10,
                -20, 27, -38, -11, -2, 36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21, -15, -20, 35, -32,
                48, -72, 71, -43, 27, -42, -17, 27, 44, -54, 50, -44, 6, -8, -30, 28, 44, -15, -12, -28, 48, -72, 71,
                -42, -12, 0, 50, -44, 6, 14, 20, -44, 6, -8, -30, 28, 44, -15, -12, -21, -7, 43, 4, -54, 54, -58, 8, -9,
                36, -26, 7, -21, -2, 23, -6, -20, 42, -35, 11, -10, 3, -26, 62, -52, 12, 7, -22, 17, -6, -1, -10, -5,
                -4, 24, -13, 19, -48, 26, 27, -9, -48, 47, 20, -52, 14, -20, 14, -15, 36, -26, 7, -21, -2, 45, -35, -11,
                3, -2, 48, -21, -29, 6, 36, -19, -11, -10, 35, -38, 4, 6, 29, -50, -6, 23, -22, 17, -6, -1, -14, -1, -4,
                -18, 71, -42, 4, -4, 35, -40, 5, -4, 35, -41, 6, 0, 33, -44, 29, -18, -39, 25, 5, -19, 53, -48, 30, -15,
                -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, 25, -42, 3, 33, -35, 41, -15, 10, -20, 27, -38, -11,
                -2, 36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21, -15, -18, -1, -3, 17, -11, 45, -52, 12,
                7, -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, -13, -4, -1, 14, -17, 2, 34, -1, -35, 10, -16, 2,
                -2, -1, -3, 15, 29, -45, 35, -1, -35, -4, -2, 13, 20, 10, 8, -56, 17, -1, -4, 6, 20, -44, -14, 19, -19,
                2, 19, 40, -18, 10, 4, -70, 54, -20, -15, 18, -3, -7, -17, 12, 21, -54, 53, 9, -58, 54, 5, -14, -32, 2,
                47, -47, -9, 8, 43, -39, -18, 17, -15, 4, 36, -12, -1, -49, 33, 16, -15, -39, 66, -70, 61, -38, -8, 40,
                -40, 39, -28, -17, -15, 45, 18, -22, 12, -32, 4, 24, -38, -16, 39, 8, -9, 15, -5, -5, 11, -47, 9, 29, 7,
                -24, -26, -19, 15, 41, -30, -7, -7, 39, -8, -52, 19, 2, -1, 45, -11, -57, 16, 48, -3, -73, 39, -40, 59,
                -40, 8, 32, -15, -48, 2, 2, 21, 0, 22, -35, -1, 2, -6, 5, -9, 24, 9, -19, 36, -73, 50, 11, -32, -31, 70,
                -68, 26, -8, 0, 42, -64, 65, -10, -36, 42, -30, -17, 9, 31, -16, -25, -22, -2, 66, -75, -2, 21, 39, 8,
                -51, -17, 22, -25, 2, 57, -27, 25, -42, -7, 3, 9, -24, 44, -22, 16, -42, 15, -1, 14, -14, -7, 31, 21,
                -15, -7, -21, 34, -47, -22, 59, -23, -16, 5, -3, 32, -21, -48, 22, 16, -37, 18, -2, 32, 21, -73, 56, 0,
                -37, 3, 25, -50, 13, -9, -5, 36, -10, -25, 59, 1, -38, 34, -7, -64, -6, 27, -24, 58, 14, -24, 4, -38,
                38, -7, -3, -22, 12, 29, -21, 14, -41, -11, 21, 30, -4, 6, -8, -4, -61, 46, -22, 23, 5, 4, -59, 29, -2,
                -34, 17, 45, -61, 45, -19, 17, -15, 17, -27, -3, -23, 10, -16, 54, -19, -15, 1, 30, 2, 0, -62, 36, -10,
                -11, -2, -20, 53, -29, -6, 9, -3, -2, 0, 22, -34, 40, -29, 3, -16, -19, 70, -25, 12, 0, -38, -3, 4, 25,
                -27, 3, 30, -33, 18, -18, -35, 3, 28, -6, 41, -8, -36, 34, -28, 15, 8, -14, -47, 51, -35, 45, -4, 8,
                -68, -6, 61, -15, -11, 29, -9, -45, 44, -12, -33, -3, 53, -51, -5, -1, 18, -20, 12, -13, 36, 3, 5, -10,
                2, -3, -35, -15, 61, -72, 17, -2, 15, 3, -16, -6, -1, 13, -13, -3, 15, -13, -5, 51, -11, -3, -5, -14,
                -17, -25, 72, -4, -63, 24, 20, -15, -16, 47, -69, 15, 19, -36, 23, 11, -24, -20, 51, -32, 43, -47, -13,
                25, 31, -46, 53, -8, -66, 33, -8, -8, 45, -20, 20, -2, -70, 25, 24, 8, -62, 49, 1, -45, 55, -5, -41,
                -18, 49, -23, 42, -41, 6, -2, -8, 32, -15, -44, -9, 36, 3, 30, -74, 22, 18, 11, -27, 37, -67, 68, -5,
                -42, -21, 63, -18, -42, 55, -4, -62, 63, -38, 32, 7, -3, -50, 18, -43, 70, -12, -31, -5, 27, 12, -4,
                -52, 48, -7, -49, -1, 50, -38, -18, 22, 36, -11, 13, -70, 33, 23, -19, -30, 48, 11, -61, -6, 32, -19,
                32, -32, 29, 24, -12, -9, 6, -42, 15, 24, -23, -42, 54, 4, 11, -45, -4, 9, 38, -73, 64, -46, 49, -3,
                -16, 15, -18, -16, -9, -13, 37, -20, 16, 6, -5, -1, -49, 8, 48, -42, 32, 7, -33, -15, 44, -14, -35, 49,
                -6, -30, 25, -9, 8, -27, -16, 38, -58, 19, 48, -54, 1, 32, 9, -8, -51, 26, 15, -46, 12, 31, -17, 27, 2,
                -29, -6, 24, -63, 72, -43, 31, 1, -54, -4, 63, -28, 20, -36, 39, -4, -7, -17, 28, -38, -13, 43, -44, 33,
                -23, 14, -50, 49, 5, 16, -4, -23, -21, 9, -14, 31, -41, -10, 29, -23, 6, 44, -32, -34, 58, -46, 47, -65,
                48, -1, -45, 23, 28, -11, -34, -10, -4, 19, 4, 29, -6, -48, -8, 19, 14, -13, 38, -28, 23, 8, -17, -60,
                -1, 25, 4, -2, 7, -32, 68, -30, 9, -17, -20, 42, -38, 16, -36, 15, -15, 51, -23, 19, -58, 55, -56, 57,
                -57, 49, 4, -4, 15, -11, -12, 22, -53, 9, -8, -16, 15, -3, -29, 44, 10, -23, 39, -71, 28, 10, -20, 35,
                -6, -23, 4, -7, 13, 14, -58, 41, -20, 10, 35, -3, -48, 10, 17, 9, -36, 14, -21, 39, 8, -67, 60, -47, 11,
                2, 37, -51, -5, 2, 19, -7, 25, -10, -49, 29, 35, -20, -12, -31, 47, -9, -11, -2, 32, -31, -2, 18, -43,
                -1, -1, 4, 15, -18, 14, 0, 13, -47, 11, -1, -1, -1, -1, -1, -1, 0, 19, 16, 13, -40, 5, -20, -13, 11, -1,
                -1, 2, 30, -32, -2, -1, -3, -16, 68, -1, -17, -1, -30, 10, -21, 37, 3, -43, -13, 51, 11, -40, 40, -38,
                39, -23, -1, 19, -10, 7, -52, 12, 7, -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, -13, 0, -5, 14,
                -17, 53, -19, -34, 0, 6, 0, -13, 41, -37, -7, -17, 35, -17, -4, 37, -28, -11, 17, 22, -24, 34, -53, 53,
                -58, 12, -13, 36, -26, 7, -21, -2, 33, -23, -12, 40, -59, 68, -20, -50, 27, 39, -19, 21, -54, 12, -6,
                -13, -10, 14, -7, -17, 35, -17, -3, 35, 15, -47, 15, -3, -6, -33, 46, -11, -18, -23, 49, -48, 21, 46,
                -48, 32, -42, 37, -38, 36, -26, 7, -21, -2, 11, -1, -7, 16, -7, 25, -10, -49, 29, 35, -20, -12, -31, 47,
                -9, -10, -23, 37, -4, -19, -31, 50, -15, -19, 17, 21, -24, -2, -7, 35, -20, 5, -53, 52, -9, -49, -3, 71,
                -48, 10, -20, 36, -37, 36, 3, 5, -10, 2, -3, -35, -15, 61, -72, 17, 0, 13, -13, 17, -19, 39, -40, 36,
                -10, -12, 20, 8, -37, -11, -2, 36, -8, 8, -2, -5, -5, -30, -15, 63, -46, 32, -32, 39, -21, -15, -20, 35,
                -32, 48, -72, 71, -43, 27, -42, -16, 26, -10, 4, 46, -44, 6, -8, 43, -44, -11, 21, 6, -28, 48, -72, 71,
                -43, 43, -58, -16, 26, -10, 4, 46, -44, 6, -8, 43, -44, -11, 21, 6, -21, -6, 30, 16, -54, 54, -58, 8,
                -9, 36, -26, 7, -21, -2, 23, -6, -20, 42, -35, 11, -10, 3, -26, 62, -52, 12, 7, -22, 17, -6, -1, -10,
                -5, -4, 24, -13, 19, -48, 26, 27, -9, -48, 47, 20, -52, 14, -20, 14, -15, 36, -26, 7, -21, -2, 45, -35,
                -11, 3, -2, 36, -8, 8, -2, -5, -5, -30, -15, 63, -45, 5, -11, 45, -47, -9, 23, -22, 17, -6, -1, -14, -1,
                -3, 41, -61, 41, -3, -11, -31, 27, 32, -61, 68, -30, 19, -2, 10, -31, -2, 18, 9, -29, -3, -6, -33, 46,
                -11, -18, -23, 49, -48, 21, 43, -29, -40, 6, 58, -40, 5, -15, 49, -48, 46, -31, -16, 0, 35, -22, -18,
                30, 13, -20, -22, -14, 15, 25, -42, 3, 33, -31, 29, -15, -20, -23, 62, -15, 8, -42, 37, -15, -19, 17,
                21, -24, -2, -7, 35, -20, 5, -53, 52, -9, -49, -3, 70, -17, -1, -35, 35, -29, -13, -18, 22, -5, 15, 29,
                -43, 11, -11, 24, -48, 16, 12, -13, -4, -2, 15, 3, -21, -1, -14, 20, -8, 1, 50, -55, 53, -17, -1, -35,
                5, -11, 45, -39, -8, -2, 15, -15, -25, 29, 43, -5, -36, -6, 12, 14, -20, -1, 0, 38, -35, -12, 43, -32,
                -36, 59, -43, 33, -35, 10, -16, 31, 5, -4, -48, 49, -33, -20, 53, -33, -6, 8, 37, -71, 32, 25, 6, -37,
                -11, -24, 19, 1, 41, -33, 6, 0, -41, 18, 19, 25, -44, -18, 67, -73, 67, -43, 8, 21, 3, -56, 58, -29,
                -16, 42, -11, -29, -20, 32, 30, -16, -33, 6, 23, -50, -5, -2, 33, -30, 56, -61, 22, 4, -27, 52, -56, 36,
                23, -45, 10, -24, 43, -54, 39, -42, 66, -11, -15, -44, 34, -40, 45, -13, 7, -30, 8, 7, -25, 20, 1, 3,
                -7, -22, 36, -13, -5, -5, 30, 0, -48, 66, -48, 17, -14, 42, -10, -35, 5, -40, 29, 41, -8, -39, -14, 54,
                -14, 2, -33, 35, 2, -40, 15, 15, -30, -26, 60, -43, -13, -8, 64, -1, -64, 47, -15, 36, -69, 56, -2, 11,
                -70, 20, -21, 13, -19, 40, -39, 63, -30, -31, -4, 49, 1, 7, -14, 16, 3, -4, -73, 63, 5, -3, -40, 42,
                -49, -6, -10, 50, 11, -13, -25, -8, 34, 7, -46, 14, -24, 47, -47, 33, 16, -78, 37, 31, -64, 50, -18,
                -15, 7, -25, 14, -18, 52, -56, 3, 55, -35, -29, 50, -31, -22, 21, -3, 20, -17, 28, 19, -10, -17, -51,
                22, -23, 60, 0, 10, -22, -21, 23, -3, -56, 18, 36, -31, 16, 17, -41, -18, 14, 10, 19, -27, -25, 7, 0,
                25, -27, 18, -20, 19, -9, 33, 19, -58, 43, -36, 31, -53, 34, -35, 32, 14, 9, -6, -25, 24, -7, -47, 16,
                -27, 2, 4, 61, -20, -26, -1, 8, 30, -37, 20, -45, 18, -32, 8, 59, -32, -11, 32, 12, -75, 21, 33, 5, -56,
                37, 32, -38, -2, -37, 3, 36, -36, -11, 69, -14, -22, -26, 45, -21, -12, 3, 29, -30, -8, 37, -2, -3, -34,
                -22, 34, 30, -46, 29, 0, 8, -9, 20, -38, 36, -18, -32, 39, -50, 37, -27, -12, -2, -1, 3, 49, -52, 12, 7,
                -16, 0, 35, -22, -18, 30, 13, -20, -22, -14, 15, -13, 0, -5, 14, -17, 2, 34, -1, -35, -4, -2, 10, 11,
                11, 17, -29, -11, -3, 24, -51, 12, 23, -16, 1, -7, 42, -5, -5, -4, 18, -37, 0, 9, -25, 46, -20, -48, -8,
                30, 24, -5, -13, 34, -11, -31, -8, 9, 11, -15, 17, 2, 5, -41, -21, 35, 17, -35, 2, 36, -46, -1, 12, -2,
                -28, 53, 15, -33, -10, -24, 56, -34, -13, 10, -32, 30, 20, -1, -51, 48, 5, -50, 9, -19, -2, 52, 8, -29,
                -39, 31, 7, -18, 35, 9, -23, -2, 32, -75, 18, 35, 3, -29, -13, 47, -28, 17, -29, -5, 15, 16, -28, 19,
                -32, -5, -15, 46, -16, 21, -4, -16, 18, -24, 3, -38, 64, -10, 10, -1, -29, -20, 18, 24, -14, -23, -1,
                -1, 7, -32, 22, 6, 15, -31, -30, 76, -66, 22, -24, -8, 37, 11, -49, 56, 13, -42, -9, 48, -75, 52, -34,
                -16, 57, -2, -37, 28, -18, 31, -12, 10, -12, -56, 35, -10, -9, 44, -37, 24, -3, -46, 18, 41, -30, -47,
                22, 53, -23, -45, 29, 5, -20, 32, -29, -20, 58, -70, 35, -1, 16, 17, -69, 30, 32, -6, -36, 6, -32, -2,
                26, 21, -50, 31, 4, 3, 9, 14, -42, -3, -4, 47, 3, -42, 2, 33, -32, -1, -34, 13, -16, 64, -41, 22, -50,
                2, 30, -5, 33, -68, 21, -23, 72, -50, -6, 7, -8, 53, -44, 26, -5, 10, -59, 22, 26, -39, -25, 29, -4, 33,
                4, -58, 50, -15, 24, -25, -3, -1, -7, -3, -16, 31, -28, -16, 10, -13, 42, -9, 8, -19, 1, 7, -9, -14, 0,
                -23, 3, 35, -22, 8, 7, -4, -14, 10, 31, -33, 18, 5, 13, -54, 21, -23, 53, -38, 23, 14, -46, -5, 10, -37,
                41, -21, -14, -10, 0, 35, -31, 49, -26, 9, -6, 31, -42, 40, -16, -24, -14, 41, -42, 45, -25, 28, 0, -41,
                -11, -14, 53, -30, 41, -53, -15, 32, 21, 9, -38, 4, -15, 39, -60, 50, -39, 9, 41, -3, -41, -13, 31, -11,
                -25, 52, -53, 49, -38, -23, 19, 21, 4, 12, -31, 23, -58, 67, -21, -3, -13, -38, 30, 4, -38, 17, 52, -66,
                30, 9, 12, -34, -17, 0, 0, 0, 0, 0, 11, -1, -5, 2, 8, 7, 11, -1, -5};
        private static int tableSeed = 250;
        private static int tableState = 0;
        private static int tableFlag = 1;

        public MyHttpClient(BasicHttpParams params) {
            super(params);
        }

        /**
         * Registers two schemes, one on port 80 with plain sockets and one on 443 with
         * createSslSocketFactory, both named by decodeTableString. SingleClientConnManager holds
         * one connection at a time, which is enough because each HPD call makes its own client.
         */
        protected ClientConnectionManager createClientConnectionManager() {
            SchemeRegistry registry = new SchemeRegistry();
            // The port given here is the default used when a URL names no port for this scheme.
            registry.register(new Scheme(decodeTableString(tableBytes[96], tableBytes[12], tableBytes[12] | 0x1382),
                    PlainSocketFactory.getSocketFactory(), 80));
            // If createSslSocketFactory returns null, the Scheme constructor throws
            // IllegalArgumentException. That exception leaves the lazily called method inside
            // execute and ends up in the callers' catch-all handlers.
            registry.register(new Scheme(decodeTableString(tableBytes[77], tableBytes[12], tableBytes[12] | 0x137C),
                    createSslSocketFactory(), 443));
            return new SingleClientConnManager(getParams(), registry);
        }

        /**
         * Loads a KeyStore from Base64 bytes built out of tableBytes and passes it to
         * SSLSocketFactory as the trust store. Server chains must therefore anchor in those
         * certificates, and the platform's default trust anchors are not used. Any failure returns
         * null.
         */
        private SSLSocketFactory createSslSocketFactory() {
            KeyStore trustStore;
            try {
                trustStore = KeyStore.getInstance(decodeTableString(tableBytes[12], tableBytes[121], tableBytes[12] | 0x1380));
                // Base64.decode with NO_WRAP turns the text from decodeTableString into the raw
                // key store bytes. Malformed text throws IllegalArgumentException, which is caught
                // below.
                InputStream trustStream = new ByteArrayInputStream(Base64.decode(decodeTableString((short) (tableBytes[12] | 0x1375), tableBytes[54], tableBytes[12]), Base64.NO_WRAP));
                try {
                    // One table byte serves as both the base selector and, OR'd with 0x1340, the
                    // start selector of the password string.
                    byte passwordSelector = tableBytes[342];
                    // load parses the key store and checks its integrity with the password. A
                    // wrong password or damaged data throws IOException, caught below.
                    trustStore.load(trustStream, decodeTableString(tableBytes[37], passwordSelector, passwordSelector | 0x1340).toCharArray());
                } finally {
                    // The stream is in memory, but it is still closed on every path out of load.
                    trustStream.close();
                }
            } catch (Exception e) {
                return null;
            }
            tableState = (tableFlag + 13) % 128;
            try {
                // A trust store and no key store means the server is authenticated and no client
                // certificate is offered. Hostnames are checked with the library's default
                // verifier.
                return new SSLSocketFactory(trustStore);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Running sum in which each later character is the previous plus the key byte plus one.
         * The first character is 104 - baseSelector, length is lengthSelector + 3, and reads begin
         * at index startSelector + 4. Selectors OR'd with large constants such as 0x1382 make
         * startSelector a large index into tableBytes.
         */
        private static String decodeTableString(short lengthSelector, int baseSelector, int startSelector) {
            int result = 104 - baseSelector;
            byte[] key = tableBytes;
            int keyPosition = startSelector + 4;
            // lengthSelector 5 gives 8 characters and seven reads, at indices startSelector + 4
            // through startSelector + 10.
            int length = lengthSelector + 3;
            byte[] originalBuffer = new byte[length];
            int last = length - 1;
            if (key == null) {
                tableState = (tableFlag + 103) % 128;
                result = keyPosition + result + 1;
                keyPosition++;
            }
            int position = 0;
            while (true) {
                originalBuffer[position] = (byte) result;
                if (position == last) {
                    // Interned, so equal arguments yield the same String instance.
                    return new String(originalBuffer, 0).intern();
                }
                position++;
                // This variant reads before advancing, unlike decodeBytes, so index startSelector
                // + 4 is the first byte used.
                byte next = key[keyPosition];
                tableFlag = (tableState + 59) % 128;
                keyPosition++;
                result = next + result + 1;
            }
        }
    }
}
