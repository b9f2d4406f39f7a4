/*
 * Builds OkHttp requests for the SDK's endpoints. buildRequest rewrites a known URL prefix, parses
 * the URL, and adds headers carrying ClientIdentity.token, its signature from RuntimeProbe and a
 * fixed pair. For authenticated requests it also adds a hash derived from
 * RuntimeProbe.sessionToken. jsonPostRequest serializes a payload with Gson and posts it on an
 * authenticated builder, and authenticatedRequest returns such a builder without a body. Header
 * names, the content type and error texts all come from decryptString, which reads keySeed.
 */
package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.jalvolia.zoom.sdk.libs.cq;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

final class RequestFactory
        implements ZoomEncryptStrings{
    /**
     * Read by every decryptString call, so it must be set before the first one.
     */
    private static long keySeed;
    /**
     * Parsed once at class load. MediaType.parse gives null for text it cannot read, and
     * jsonPostRequest handles that case.
     */
    private static final MediaType contentType;
    private static int index;
    private static int offset;

    static void initKey() {
        keySeed = -168769991450540992L;
    }

    static {
        index = 1;
        // Must run before the contentType line, because decryptString depends on keySeed.
        initKey();
        contentType = MediaType.parse(decryptString("").intern());
        int a = offset;
        int b = a + 121;
        index = b % 128;
        int c = b % 2;
    }

    // The first four decoded chars act as the key for the rest and are dropped.
    private static String decryptString(String paramString) {
        int a = offset;
        int b = a + 115;
        index = b % 128;
        int c = b % 2;
        char[] arrayOfChar1 = paramString != null ? paramString.toCharArray() : null;
        boolean bool = true;
        // A null input reaches cq.ˏ as a null array.
        char[] charArray2 = cq.ˏ(keySeed, arrayOfChar1);
        int j = 4;
        while (true) {
            int k = charArray2.length;
            if (!(j < k)) break;

            int l = offset + 63;
            index = l % 128;
            int i2 = l % 2;
            // The expression is a long, and the char cast keeps its low 16 bits. For j = 5 the
            // char is XORed with char 1 and with keySeed*1. Because j%4 repeats 0 to 3, the first
            // four chars serve in turn.
            charArray2[j] = (char)(charArray2[j] ^ charArray2[j % 4] ^ keySeed * (j - 4));
            j++;
        }

        // An array shorter than four chars makes the count negative, and the String constructor
        // then throws.
        String str = new String(charArray2, 4, charArray2.length - 4);
        int d = index + 119;
        offset = d % 128;
        int e = d % 2;
        if (e != 0) {
            bool = false;
        }
        if (!bool) {
            int m = 63 / 0;
            return str;
        }
        return str;
    }

    static Request jsonPostRequest(String endpoint, Object payload)
            throws RequestFactory.CryptoException {
        Gson serializer = new GsonBuilder().disableHtmlEscaping().create();
        String str1;
        if (payload == null) {
            // A null payload is sent as the JSON literal null rather than raising an error.
            str1 = serializer.toJson(JsonNull.INSTANCE);
        } else {
            // Using the runtime class means fields declared in subclasses are serialized too.
            str1 = serializer.toJson(payload, payload.getClass());
            int m = offset + 5;
            index = m % 128;
            int n = m % 2;
        }
        MediaType mediaType = contentType;
        Charset charset = StandardCharsets.UTF_8;
        // Holds exactly when contentType is non-null. A null media type keeps UTF-8 and creates a
        // body with no content type.
        if ((mediaType != null ? 2 : 5) != 5) {
            int l = index + 93;
            offset = l % 128;
            int i1 = l % 2;
            charset = mediaType.charset(null);

            // If the media type has no charset parameter, UTF-8 is used and the media type is
            // rebuilt from its text plus a fixed suffix.
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                String str2 = new StringBuilder().append(mediaType).append("").toString();
                mediaType = MediaType.parse(str2);
                int i4 = index + 93;
                offset = i4 % 128;
                int i5 = i4 % 2;
            }
        }

        RequestBody body = RequestBody.create(mediaType, str1.getBytes(charset));
        // Uses the authenticated variant, so a missing session token fails here with
        // CryptoException.
        return buildRequest(endpoint, Boolean.valueOf(true)).post(body).build();
    }
    /**
     * Gives an authenticated builder with headers and URL but no method, so OkHttp builds a GET
     * unless the caller sets one.
     */
    static Request.Builder authenticatedRequest(String endpoint)
            throws RequestFactory.CryptoException {
        int i = offset;
        int j = i + 23;
        index = j % 128;
        int k = j % 2;
        Request.Builder localObject;
        if ((k == 0 ? 'X' : ',') != ',') {
            localObject = buildRequest(endpoint, Boolean.valueOf(true));
            ((RequestFactory) null).hashCode();
        } else {
            localObject = buildRequest(endpoint, Boolean.valueOf(true));
        }
        return localObject;
    }

    static Request.Builder buildRequest(String urlPath, Boolean authenticated)
            throws RequestFactory.CryptoException {
        Request.Builder builder = new Request.Builder();
        // A null path fails at once, before any prefix check or parsing.
        if (urlPath == null) {
            throw new NullPointerException("");
        }

        long l2 = 3L;
        // A case-insensitive match on the first three characters against a fixed prefix swaps them
        // for another fixed prefix. If that fails, the first four characters are checked the same
        // way.
        if (urlPath.regionMatches(true, 0, "", 0, (int)l2)) {
            int l3 = index + 95;
            offset = l3 % 128;
            int i1 = l3 % 2;

            String str2 = new StringBuilder().append("").append(urlPath.substring(3)).toString();
            urlPath = str2;
        } else {
            l2 = 4L;
            if (urlPath.regionMatches(true, 0, "", 0, (int)l2)) {
                String str3 = new StringBuilder().append("").append(urlPath.substring(4)).toString();
                urlPath = str3;
            }
        }
        HttpUrl endpoint = HttpUrl.parse(urlPath);
        // HttpUrl.parse gives null for text that is not a well-formed http or https URL, and this
        // becomes an IllegalArgumentException that includes the URL.
        if (endpoint == null) {

            String str5 = "".concat(String.valueOf(urlPath));
            throw new IllegalArgumentException(str5);
        }
        // header() replaces any earlier value with the same name. The second value is
        // RuntimeProbe.signToken, a hash of the token joined to RuntimeProbe.identifier.
        Request.Builder localObject = builder.url(endpoint).header(decryptString("").intern(), ClientIdentity.token).header(decryptString("").intern(), RuntimeProbe.signToken(ClientIdentity.token)).header(decryptString("").intern(), decryptString("").intern());

        if ((authenticated.booleanValue() ? 0 : 1) != 1) {
            int l4 = offset + 61;
            index = l4 % 128;
            int i2 = l4 % 2;
            String str1 = RuntimeProbe.sessionToken;
            // Without a session token no authenticated builder is returned, and CryptoException is
            // thrown.
            if (str1 == null) {
                throw new CryptoException(decryptString("").intern());
            }
            try {
                String str6 = new StringBuilder().append(decryptString("").intern()).append(str1).toString();
                // Hashes a fixed prefix followed by the session token and lowercases the result.
                // Any exception from Cipher.hash becomes a CryptoException.
                String str4 = Cipher.hash(str6).toLowerCase();
                String str7 = decryptString("").intern();
                localObject.header(str7, str4);
            } catch (Exception localException) {
                throw new CryptoException(decryptString("").intern());
            }
        }


        return localObject;
    }

    /**
     * Checked, so every caller of the builders must handle a missing token or a hashing failure.
     */
    static final class CryptoException extends Exception {
        CryptoException(String paramString) {
            super(paramString);
        }
    }

}
