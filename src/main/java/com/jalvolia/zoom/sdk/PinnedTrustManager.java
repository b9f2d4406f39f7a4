/*
 * Accepts a server certificate chain only if the platform's default trust managers accept it and a
 * digest of the leaf certificate's public key matches one of a fixed set of pinned digests. Client
 * certificates are always rejected. The static initializer sets xorKey before it builds pins
 * through decryptString. The constructor then Base64-decodes each pin into pinDigests and obtains
 * the MessageDigest used later in checkServerTrusted. The static counters seedA and seedB are
 * shared by every instance and rewritten on nearly every call.
 */
package com.jalvolia.zoom.sdk;

import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PinnedTrustManager implements ZoomEncryptStrings, X509TrustManager {
   
    /**
     * Filled once in the static initializer, in the same order that pinDigests is later built.
     */
    private static final String[] pins;
    private static long xorKey;
    /**
     * Counters shared by all instances; each reassignment reduces them with % 128, so they stay in
     * 0..127.
     */
    private static int seedA = 1;
    private static int seedB;
    private final MessageDigest digest;
    /**
     * Holds one decoded byte array per entry of pins.
     */
    private ArrayList<byte[]> pinDigests = new ArrayList<>();

    private PinnedTrustManager() throws NoSuchAlgorithmException {
        for (String pin : pins) {
            // Base64.decode throws IllegalArgumentException on malformed input, so a bad pin fails
            // construction.
            byte[] decodedPin = Base64.decode(pin, Base64.DEFAULT);
            pinDigests.add(decodedPin);
        }
        // Resolving the algorithm here makes an unsupported one fail in create() rather than
        // during a handshake.
        digest = MessageDigest.getInstance(decryptString("").intern());
    }

    /**
     * Create x 509 trust manager.
     *
     * @return the x 509 trust manager
     * @throws NoSuchAlgorithmException the no such algorithm exception
     */
    static X509TrustManager create() throws NoSuchAlgorithmException {
        // The constructor is private, so this is the only way to obtain an instance.
        final X509TrustManager manager = new PinnedTrustManager();
        int step = seedA + 5;
        seedB = step % 128;
        int parity = step % 2;
        return manager;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        throw new CertificateException(decryptString("").intern());
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        final TrustManagerFactory factory;
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // store.
            factory = TrustManagerFactory.getInstance(decryptString("").intern());
            factory.init((KeyStore) null);
            final TrustManager[] trustmanagers = factory.getTrustManagers();
            // Every returned manager must accept the chain; any exception from any of them,
            // including a failed cast, is rethrown below.
            for (TrustManager tm : trustmanagers) {
                ((X509TrustManager) tm).checkServerTrusted(chain, authType);
            }
        } catch (final Exception exception) {
            // Only exception.toString() is kept, not the original exception as a cause.
            throw new CertificateException(exception.toString());
        }
        byte[] publicKey;
        int step = seedB + 125;
        seedA = step % 128;
        int parity = step % 2;
        if (parity != 0) {
            // chain[0] is the leaf certificate; hashing its encoded public key means a reissued
            // certificate with the same key still matches.
            publicKey = digest.digest(chain[0].getPublicKey().getEncoded());
        } else {
            publicKey = digest.digest(chain[0].getPublicKey().getEncoded());
        }
        // The server key digest must match one of the pinned digests
        for (final byte[] pin : pinDigests) {
            int loopStep = seedA + 15;
            seedB = loopStep % 128;
            int loopParity = loopStep % 2;
            // Compares both length and content; the first match accepts the chain.
            if (Arrays.equals(pin, publicKey)) {
                int matchStep = seedB + 59;
                seedA = matchStep % 128;
                int matchParity = matchStep % 2;
                return;
            }
        }
        // Reached when no pin matches, even though platform validation passed.
        throw new CertificateException(decryptString("").intern());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Example: with seedB = 0, step is 63 (odd) and nextStep is 77 (odd), so the empty array
        // is returned.
        X509Certificate[] certificateArray = new X509Certificate[0];
        int step = seedB + 63;
        seedA = step % 128;
        int parity = step % 2;
        if (parity == 0) {
            certificateArray = new X509Certificate[1];
        }
        int nextStep = seedB + 77;
        seedA = nextStep % 128;
        int nextParity = nextStep % 2;
        if (nextParity == 0) {
            // Throws ArithmeticException
            int trap = 25 / 0;
        }
        return certificateArray;
    }

    /**
     * Decodes an obfuscated string; its first char is the key for the rest.
     */
    private static String decryptString(String str) {
        char[] green = null;
        int step = seedA + 77;
        seedB = step % 128;
        int parity = step % 2;
        // The step is odd exactly when seedA is even.
        if (parity != 0) {
            // Calling an instance method on null throws NullPointerException
            ((PinnedTrustManager) null).superHashCode();
        }
        if (str != null) {
            int nextStep = seedB + 85;
            seedA = nextStep % 128;
            int nextParity = nextStep % 2;
            green = str.toCharArray();
        }

        // The first char is the key, so the result is one char shorter than the input.
        final char key = green[0];
        final char[] red = new char[green.length - 1];
        for (int i = 1; i < green.length; ) {
            int loopStep = seedB + 121;
            seedA = loopStep % 128;
            int loopParity = loopStep % 2;
            if (loopParity != 0) {
                // seedB does not change inside the loop, so the same branch runs for every
                // character. Here each output char is green[i] XOR (i * key) XOR xorKey, narrowed
                // to a char.
                red[i - 1] = (char) (green[i] ^ i * key ^ xorKey);
                i++;
            } else {
                red[i * 0] = (char) ((green[i] | i - key) & xorKey);
                i += 38;
            }
        }
        return new String(red);
    }

    static void initXorKey() {
        xorKey = -1090944769133153905L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // This must run before the decryptString calls below, because every output char mixes in
        // xorKey.
        initXorKey();
        pins = new String[]{
                decryptString("").intern(),
                decryptString("").intern()};
        int step = seedB + 119;
        seedA = step % 128;
        int parity = step % 2;
    }
}
