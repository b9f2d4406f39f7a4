/*
 * Keeps one settings record per app and device, made of an int count ˎ, a boolean flag ˊ and a
 * bj.B object ˏ, in an AES-CTR encrypted file in app-private storage. The file name and IV both
 * come from a digest of a random device key that ᐝ(Context) finds or creates. Reads use the
 * instance cached in ॱ, which ˏ(Context) loads lazily. Each update goes through B_2: it loads a
 * fresh B from disk, lets a callback change it through the access methods, then access$4300 writes
 * it back and makes it the cached instance.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.json.JSONObject;

final class B implements ZoomEncryptStrings {

    /**
     * Flag stored under its own JSON key; when no file exists it keeps the default false.
     */
    private boolean ˊ;
    /**
     * Count; ॱ(Context) only decrements it while it is above zero, and ˊ(Context) tests it against
     * zero.
     */
    private int ˎ;
    /**
     * Stored as a nested JSON string, so it is parsed separately from the outer object.
     */
    private bj.B ˏ;
    /**
     * Cached instance, set by the lazy load in ˏ(Context) and again on every save in access$4300.
     */
    private static B ॱ;
    /**
     * Raw device key, loaded once; ˎ(Context) hashes it and never returns it directly.
     */
    private static byte[] ˋ;
    private static int ʽ;
    private static int ॱॱ;


    /**
     * These static accessors let the B_2 callbacks read and write the private fields; each setter
     * returns the value it was passed.
     */
    static bj.B access$3800(B settings, bj.B probe) {
        int counter = ʽ + 95;
        ॱॱ = counter % 128;
        boolean even = counter % 2 == 0;
        settings.ˏ = probe;
        if (even) {
            int length = ((Object[]) null).length;
        }
        int next = ʽ + 93;
        ॱॱ = next % 128;
        if (next % 2 == 0) {
            int quotient = 2 / 0;
        }
        return probe;
    }

    static int access$3900(B settings) {
        int counter = ॱॱ + 125;
        ʽ = counter % 128;
        boolean odd = counter % 2 != 0;
        int count = settings.ˎ;
        if (odd) {
            ((B) null).super$hashCode();
        }
        int next = ʽ + 75;
        ॱॱ = next % 128;
        if (next % 2 == 0) {
            int quotient = 64 / 0;
        }
        return count;
    }

    /**
     * Returns the value before the decrement, so a count of 3 returns 3 and leaves 2.
     */
    static int access$4000(B settings) {
        int counter = ʽ + 43;
        ॱॱ = counter % 128;
        int count = settings.ˎ;
        settings.ˎ = count - 1;
        int next = ॱॱ + 59;
        ʽ = next % 128;
        if (next % 2 != 0) {
            ((B) null).super$hashCode();
        }
        return count;
    }

    static int access$4100(B settings, int count) {
        int counter = ॱॱ + 43;
        ʽ = counter % 128;
        boolean odd = counter % 2 != 0;
        settings.ˎ = count;
        if (odd) {
            ((B) null).super$hashCode();
        }
        return count;
    }

    static boolean access$4200(B settings, boolean enabled) {
        int counter = ॱॱ + 119;
        ʽ = counter % 128;
        boolean odd = counter % 2 != 0;
        settings.ˊ = enabled;
        if (odd) {
            int length = ((Object[]) null).length;
        }
        return enabled;
    }

    /**
     * The file name and IV here must be derived exactly as in access$4300, or the decrypted bytes
     * will not parse.
     */
    private B(Context context) throws Exception {
        String def = Digests.sha256Hex(ˎ(context), ˊ('\u81ab', 13, 78).intern());
        byte[] iv = ʼ(context);
        byte[] encData;
        try {
            encData = AppFiles.readDecrypted(context, def, iv);

            String strSettingsJSON = new String(encData, 0, encData.length, ˊ('\u0446', 5, 0).intern());
            JSONObject settingsJSON = new JSONObject(strSettingsJSON);

            // getInt throws JSONException when the key is missing, and that exception propagates
            // to the caller.
            this.ˎ = settingsJSON.getInt(ˊ('\u5d24', 14, 5).intern());
            this.ˊ = settingsJSON.optBoolean(ˊ('\u267e', 9, 19).intern());

            // If the saved value is the JSON text null, Gson returns null, so ˏ can be null after
            // loading.
            String probeStr = settingsJSON.optString(ˊ('\0', 8, 28).intern(), null);
            if (probeStr != null) {
                this.ˏ = new Gson().fromJson(probeStr, bj.B.class);
            } else {
                this.ˏ = new bj.B();
            }
        } catch (FileNotFoundException e) {
            this.ˎ = 0;
            this.ˏ = new bj.B();
        }

    }

    /**
     * If the constructor throws, ॱ stays null and the next call tries again.
     */
    private static synchronized B ˏ(Context context) throws Exception {
        int counter = ʽ + 111;
        ॱॱ = counter % 128;
        if (ॱ == null) {
            ॱ = new B(context);
        }

        B settings = ॱ;
        int next = ʽ + 21;
        ॱॱ = next % 128;
        return settings;
    }

    /**
     * Derived only from the device key and a constant, so a read recomputes the same IV that the
     * last write used.
     */
    private static byte[] ʼ(Context context) throws Exception {
        int counter = ʽ + 125;
        ॱॱ = counter % 128;
        byte[] key = ˎ(context);
        byte[] iv = Digests.deriveIv(key, ˊ('\0', 14, 91).intern());
        int next = ॱॱ + 53;
        ʽ = next % 128;
        return iv;
    }

    static void access$4300(B settings, Context context) throws Exception {
        // The cache is updated before the write, so it matches this record even if writing fails.
        ॱ = settings;
        JSONObject settingsJSON = new JSONObject();
        settingsJSON.put(ˊ('\u5d24', 14, 5).intern(), settings.ˎ);
        settingsJSON.put(ˊ('\u267e', 9, 19).intern(), settings.ˊ);
        Gson converter = new Gson();
        String probeStr;
        if (settings.ˏ != null) {
            probeStr = converter.toJson(settings.ˏ, settings.ˏ.getClass());
        } else {
            int counter = ॱॱ + 121;
            ʽ = counter % 128;
            probeStr = converter.toJson(JsonNull.INSTANCE);
        }

        settingsJSON.put(ˊ('\0', 8, 28).intern(), probeStr);
        // Extra field that the constructor never reads.
        settingsJSON.put(ˊ('\0', 6, 52).intern(), RandomBytes.hexPadding(16, 32));
        byte[] cleartextBytes = settingsJSON.toString().getBytes(ˊ('\u0446', 5, 0).intern());
        String fileName = Digests.sha256Hex(ˎ(context), ˊ('\u81ab', 13, 78).intern());
        byte[] iv = ʼ(context);
        AesCtr crypto = new AesCtr(iv);
        byte[] encrypted = crypto.crypt(cleartextBytes);
        // Mode 0 is Context.MODE_PRIVATE, which replaces any existing content.
        OutputStream stream = context.openFileOutput(fileName, 0);
        stream.write(encrypted);
        stream.close();
        int next = ʽ + 77;
        ॱॱ = next % 128;
    }

    static byte[] ˎ(Context context) throws Exception {
        int counter = ॱॱ + 115;
        ʽ = counter % 128;
        if (ˋ == null) {
            int next = ʽ + 55;
            ॱॱ = next % 128;
            ˋ = ᐝ(context);
        }

        return Digests.sha256(new byte[][]{ˋ});
    }

    /**
     * Looks for the key file under the current name (package name + Android ID + constant), then
     * under the older name without the ID, and otherwise generates a new key.
     */
    private static byte[] ᐝ(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), ˊ('\0', 10, 58).intern());
        String fileName = Digests.sha256Hex(context.getPackageName() + androidId + ˊ('\0', 10, 68).intern());
        byte[] key = null;

        try {
            key = AppFiles.read(context, fileName);
        } catch (FileNotFoundException e) {
        }

        if (key == null) {
            // Fall back to the key file stored without the device id and copy it to the current file name
            String legacyFileName = Digests.sha256Hex(context.getPackageName() + ˊ('\0', 10, 58).intern() + ˊ('\0', 10, 68).intern());

            try {
                key = AppFiles.read(context, legacyFileName);
                // Copies the older key to the current name so later loads find it on the first
                // try; the older file is left in place.
                OutputStream fos = context.openFileOutput(fileName, 0);
                fos.write(key);
                fos.close();
            } catch (FileNotFoundException e) {
            }
        }

        if (key == null) {
            int counter = ʽ + 101;
            ॱॱ = counter % 128;
            if (counter % 2 != 0) {
                key = RandomBytes.bytes(32, 128);
            } else {
                key = RandomBytes.bytes(51, 32406);
            }
            // A newly generated key is written before it is returned, so every later load reads
            // the same key.
            OutputStream fos = context.openFileOutput(fileName, 0);
            fos.write(key);
            fos.close();
            int next = ॱॱ + 31;
            ʽ = next % 128;
        }

        return key;
    }

    /**
     * probe.ˏ is unboxed with intValue, so a null probe or a null probe.ˏ throws inside the
     * callback; B_2.ˎ reports the error and nothing is saved.
     */
    static void ˋ(Context context, boolean enabled, bj.B probe) {
        (new B_2() {
            @Override
            final void ˏ(B settings) {
                B.access$4200(settings, enabled);
                B.access$4100(settings, probe.ˏ.intValue());
                B.access$3800(settings, probe);
            }
        }).ˎ(context);
        int counter = ॱॱ + 79;
        ʽ = counter % 128;
        if (counter % 2 != 0) {
            int quotient = 63 / 0;
        }
    }

    /**
     * Decrements the stored count only when it is positive, so it never goes below zero here.
     */
    static void ॱ(Context context) {
        (new B_2() {
            @Override
            final void ˏ(B settings) {
                if (access$3900(settings) > 0) {
                    access$4000(settings);
                }

            }
        }).ˎ(context);
        int counter = ʽ + 93;
        ॱॱ = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * True only when the loaded count is above zero; any load error is printed and yields false.
     */
    static boolean ˊ(Context context) {
        boolean hasCount;
        try {
            hasCount = ˏ(context).ˎ > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!hasCount) {
            int counter = ʽ + 53;
            ॱॱ = counter % 128;
            return false;
        }
        int counter = ॱॱ + 15;
        ʽ = counter % 128;
        return true;
    }

    /**
     * Returns the cached flag, or false if loading fails.
     */
    static boolean ˋ(Context context) {
        int counter = ʽ + 41;
        ॱॱ = counter % 128;
        boolean odd = counter % 2 != 0;
        boolean enabled;
        try {
            if (odd) {
                return ˏ(context).ˊ;
            }
            enabled = ˏ(context).ˊ;
        } catch (Exception e) {
            return false;
        }
        try {
            int quotient = 66 / 0;
            return enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This and the getters below read the cached bj.B through ᐝ(); they never load from disk, so a
     * load or save has to happen first.
     */
    static boolean ॱ() {
        int counter = ʽ + 105;
        ॱॱ = counter % 128;
        boolean flag = ᐝ().ˎ;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return flag;
    }

    static boolean ˏ() {
        int counter = ॱॱ + 37;
        ʽ = counter % 128;
        boolean flag = ᐝ().ˊ;
        int next = ॱॱ + 65;
        ʽ = next % 128;
        if (next % 2 != 0) {
            ((B) null).super$hashCode();
        }
        return flag;
    }

    static boolean ˋ() {
        int counter = ʽ + 27;
        ॱॱ = counter % 128;
        // Unboxing throws NullPointerException if ʼ is null.
        if (!ᐝ().ʼ.booleanValue()) {
            int next = ॱॱ + 125;
            ʽ = next % 128;
            if (next % 2 != 0) {
                int quotient = 49 / 0;
            }
            return true;
        }
        return false;
    }

    static Double ˎ() {
        int counter = ॱॱ + 71;
        ʽ = counter % 128;
        Double ratio = ᐝ().ʽ;
        if (counter % 2 != 0) {
            int quotient = 65 / 0;
        }
        int next = ʽ + 99;
        ॱॱ = next % 128;
        return ratio;
    }

    static int ˊ() {
        int counter = ʽ + 15;
        ॱॱ = counter % 128;
        int level = ᐝ().ॱ.intValue();
        if (counter % 2 == 0) {
            int quotient = 87 / 0;
        }
        return level;
    }

    static boolean ॱॱ() {
        int counter = ʽ + 11;
        ॱॱ = counter % 128;
        boolean mode = ᐝ().ॱॱ;
        int next = ʽ + 107;
        ॱॱ = next % 128;
        if (next % 2 == 0) {
            int quotient = 42 / 0;
        }
        return mode;
    }

    /**
     * With no cached instance, this reports an error and returns a fresh bj.B that is not cached,
     * so every such call reports again. If ॱ.ˏ is null, callers that dereference the result throw.
     */
    private static synchronized bj.B ᐝ() {
        int counter = ʽ + 105;
        ॱॱ = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (ॱ != null) {
            bj.B probe = ॱ.ˏ;
            int next = ʽ + 117;
            ॱॱ = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return probe;
        } else {
            try {
                throw new RuntimeException(ˊ('\ua2bf', 16, 36).intern());
            } catch (Exception e) {
                ErrorSink.report(e);
                return new bj.B();
            }
        }
    }

    /**
     * Runs a load, change, save cycle. Each run starts from the file on disk rather than from the
     * cache.
     */
    abstract static class B_2 {
        private B_2() {
        }

        /**
         * The lock is the callback object itself, and every caller creates a new one.
         */
        final synchronized void ˎ(Context context) {
            try {
                B settings = new B(context);
                this.ˏ(settings);
                access$4300(settings, context);
            } catch (Exception e) {
                // Any exception from loading, the callback or saving is reported and swallowed;
                // callers get no signal.
                ErrorSink.report(e);
            }

        }

        abstract void ˏ(B settings);
    }

    private static long ᐝ;
    private int super$hashCode() {
        return super.hashCode();
    }
    private static char[] ʼ;

    // Decodes an obfuscated string from the character table
    private static String ˊ(char key, int length, int seedIndex) {
        char[] chars = new char[length];
        for(int i = 0; i < length;) {
            int counter = ॱॱ + 69;
            ʽ = counter % 128;
            if (counter % 2 == 0) {
                chars[i] = (char) (key ^ (ʼ[seedIndex + i] ^ (ᐝ * i)));
                i++;
            } else {
                chars[i] = (char) (key & (ʼ[seedIndex >> i] / (i - ᐝ)));
                i += 36;
            }
            int next = ॱॱ + 41;
            ʽ = next % 128;
        }

        return new String(chars);
    }

    static
    {
        // ʽ() has to fill ʼ and ᐝ before any call to ˊ(char,int,int), because every JSON key and
        // file-name label is built from them.
        ॱॱ = 1;
        ʽ();
        ˋ = null;
        ॱ = null;
        int counter = ʽ + 107;
        ॱॱ = counter % 128;
    }

    static void ʽ() {
        ᐝ = -1951609031319537866L;
        ʼ = new char[]{};
    }
}
