package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The file-based persistent lockout tracker.
 *
 * Lockout attempts are kept as timestamps and stored encrypted in the app's cache directory.
 */
final class LockoutTracker implements ZoomEncryptStrings
{
    private static long decodeMultiplier;
    private static char[] charTable;

    static {
        initStringTable();
    }

    static void initStringTable()
    {
        decodeMultiplier = -7522926740621728110L;
        charTable = new char[]{};
    }

    /**
     * The list of lockout attempts as UNIX timestamps in milliseconds.
     */
    private static LinkedList<Long> attemptTimes;

    /**
     * The time of the latest attempt when the LockoutTracker last locked out the user, as a UNIX timestamp.
     */
    private static long lastAttemptTime;

    /**
     * Whether the lockout attempt list was already trimmed to the three most recent attempts.
     */
    private static boolean trimmed;

    /**
     * The application package name.
     * Part of the input used to derive the file name and key for the lockout attempts.
     */
    private static String packageName = "";

    /**
     * A value read from the device's secure settings.
     * Part of the input used to derive the file name and key for the lockout attempts.
     */
    private static String secureSettingValue = "";

    /**
     * Whether this tracker has been initialized.
     */
    private static boolean initialized = false;

    /**
     * Whether the lockout attempts were loaded from storage.
     */
    private static boolean loadedFromFile = false;

    /**
     * Whether the LockoutTracker should use the 10 minute threshold window.
     * Set to false for a 5 minutes window.
     */
    static boolean extendedWindow = false;



    /**
     * Initializes the tracker and loads stored tracked attempts.
     */
    static synchronized void init(Context context)
    {
        if (initialized) {
            return;
        }

        attemptTimes = new LinkedList<>();
        lastAttemptTime = 0L;
        trimmed = false;
        packageName = context.getPackageName();
        secureSettingValue = Settings.Secure.getString(context.getContentResolver(), decode(0, '\u65e4', 10).intern());
        loadedFromFile = loadState(context);
        initialized = true;

    }

    /**
     * Registers a new lockout attempt.
     * @param context App context
     */
    static synchronized void recordAttempt(Context context)
    {
        if (!initialized) {
            return;
        }

        attemptTimes.add((new Date()).getTime());
        saveStateAsync(context);
    }

    /**
     * Replaces the last lockout attempt with one at the current time, or adds one if none is tracked.
     */
    static synchronized void refreshAttempts(Context context)
    {
        if (!initialized) {
            return;
        }

        if (!attemptTimes.isEmpty()) {
            attemptTimes.removeLast();
        } else {
            // Strings decoded without being used
            decode(10, '\u4117', 7).intern();
            decode(17, '\0', 24).intern();
        }
        if (!initialized) {
            return;
        }

        attemptTimes.add(new Date().getTime());
        saveStateAsync(context);
    }

    /**
     * Keeps only the three most recent attempts, the first time this is called.
     */
    static synchronized void trimAttempts(Context context)
    {
        if (trimmed) {
            return;
        }
        trimmed = true;
        while (attemptTimes.size() > 3) {
            attemptTimes.removeFirst();
        }
        saveStateAsync(context);
    }

    /**
     * Add all the given attempts to the tracked lockout attempts.
     * @param context App context
     * @param count The number of attempts to add
     */
    static synchronized void addAttempts(Context context, int count)
    {
        if (loadedFromFile) {
            return;
        }
        if (count <= 0) {
            return;
        }
        long now = new Date().getTime();
        for (int i = 0; i < count; i++) {
            attemptTimes.add(now);
        }
        saveStateAsync(context);
    }

    /**
     * Removes the last lockout attempt from the tracked lockout attempts.
     */
    static synchronized void dropLastAttempt(Context context)
    {
        if (!initialized) {
            return;
        }

        if (!attemptTimes.isEmpty()) {
            attemptTimes.removeLast();
            saveStateAsync(context);
            return;
        }
        // Strings decoded without being used
        decode(10, '\u4117', 7).intern();
        decode(17, '\0', 24).intern();
    }

    /**
     * Determine the time (UNIX timestamp in milliseconds) when the user will be able to continue.
     *
     * Attempts older than the time window before the latest attempt are dropped.  Once 10 attempts
     * (12 with the extended window) remain, the user is locked out for 5 minutes after the latest attempt.
     * @return the end of the lockout, or 0 if no lockout was recorded
     */
    static synchronized long getLockoutEnd(Context context)
    {
        long size = 0L;
        if ((!attemptTimes.isEmpty())) {
            size = attemptTimes.size();
            long latest = (attemptTimes.peekLast());
            long timeWindow = extendedWindow ? 600000L : 300000L;
            long threshold = latest - timeWindow;

            // Prune old entries outside the time window.
            while ((!attemptTimes.isEmpty()) && attemptTimes.peekFirst() < threshold) {
                attemptTimes.removeFirst();
            }

            // Enforce the lockout policy
            long lockoutCount = (extendedWindow ? 12L : 10L);
            if (attemptTimes.size() >= lockoutCount) {
                lastAttemptTime = latest;
                attemptTimes.clear();
            }

            // Persist if records were pruned or cleared
            if (attemptTimes.size() != size) {
                saveStateAsync(context);
            }
        }
        return lastAttemptTime != 0 ? lastAttemptTime + 300000 : 0;
    }

    /**
     * Returns whether a lockout is currently in effect.
     * @return boolean
     */
    static boolean isLockedOut(Context context) {
        long lockoutEndTime = getLockoutEnd(context);
        return (lockoutEndTime > 0) && ((new Date()).getTime() < lockoutEndTime);
    }

    /**
     * Decrypts and restores the saved state for lockout attempts. Returns boolean on success.
     * @return boolean
     * @param context Android application context to read from.
     */
    private static boolean loadState(Context context) {
        try {
            byte[] key = getStateKey();
            File file = new File(context.getCacheDir(), getStateFileName());
            byte[] data = FileCrypto.readEncrypted(file, key);
            byte[] decrypt = data;
            String json = new String(decrypt, 0, decrypt.length, decode(113, '\u562a', 5).intern());

            JSONObject state = new JSONObject(json);

            attemptTimes.clear();

            JSONArray arr = state.optJSONArray(decode(118, '\uccb6', 12).intern());
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    attemptTimes.add(arr.getLong(i));
                }
                // Make sure the times are in order so we can properly do lockout calculations.
                Collections.sort(attemptTimes);
            }

            lastAttemptTime = state.optLong(decode(130, '\u6bc8', 15).intern(), 0L);
            trimmed = state.optBoolean(decode(145, '\uc356', 11).intern(), false);
            return true;

        } catch (FileNotFoundException e) {
            // No existing state file
            return false;
        } catch (Exception e) {
            Log.e(decode(10, '\u4117', 7).intern(), decode(41, '\u15f5', 24).intern() + AppLog.sanitize(e.getMessage()) + decode(65, '\u42f5', 1).intern() + e.getStackTrace());
        }
        return false;
    }

    /**
     * Packages the current lockout attempts into a JSON object and writes them
     * encrypted to the device's filesystem on a background thread.
     *
     * @param context The Context needed for storage access.
     */
    private static void saveStateAsync(Context context) {
        if (context == null) {
            // Strings decoded without being used
            decode(10, '\u4117', 7).intern();
            decode(66, '\0', 47).intern();
            return;
        }
        Thread saveThread = new Thread(new LockoutSaveTask(context));
        saveThread.setPriority(Thread.MIN_PRIORITY);
        saveThread.start();
    }

    /**
     * A concrete implementation of {@link Runnable} for saving the lockout state to disk on a background thread.
     */
    static final class LockoutSaveTask implements Runnable {
        private WeakReference<Context> contextRef;

        LockoutSaveTask(Context context) {
            this.contextRef = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        public final void run() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // One save at a time, each writing the list as it is then, while no other thread changes it.
            synchronized (LockoutTracker.class) {
                try {
                    File outputDir = context.getCacheDir();
                    JSONObject state = new JSONObject();

                    JSONArray arr = new JSONArray();
                    for (long t : attemptTimes) {
                        arr.put(t);
                    }

                    state.put(decode(118, '\uccb6', 12).intern(), arr);
                    state.put(decode(130, '\u6bc8', 15).intern(), lastAttemptTime);
                    state.put(decode(145, '\uc356', 11).intern(), trimmed);
                    state.put(decode(156, '\uaf32', 6).intern(), AppLog.randomValue(16, 128));

                    byte[] key = getStateKey();
                    File stateFile = new File(outputDir, getStateFileName());
                    FileCrypto.writeEncrypted(stateFile, key, state.toString().getBytes(decode(113, '\u562a', 5).intern()));
                } catch (Exception e) {
                    Log.e("ZoomSDK", "Lockout logging failed: " + AppLog.sanitize(e.getMessage()));
                }
            }
        }
    }

    /**
     * Derives a consistent filename for the lockout state file from package and device-specific info.
     *
     * @return The filename for the lockout state file.
     * @throws Exception if the name cannot be derived.
     */
    private static String getStateFileName() throws Exception {
        return KeyDerivation.deriveName(packageName + secureSettingValue + decode(162, '\u428a', 21).intern());
    }

    /**
     * Derives a consistent encryption/decryption key for the lockout data from package and device-specific info.
     *
     * @return The key for state encryption.
     * @throws Exception if the key cannot be derived.
     */
    private static byte[] getStateKey() throws Exception {
        return KeyDerivation.deriveKey(packageName + secureSettingValue + decode(183, '\0', 11).intern());
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decode(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (charTable[offset + i] ^ i * decodeMultiplier ^ key);
        }
        return new String(chars);
    }
}
