/*
 * Builds a session report from the camera controller's outcome state, uploads it on a low-priority
 * background thread, and keeps failed uploads as encrypted files in the app cache directory for a
 * later retry. Each upload carries an UploadCallback: on success it loads and uploads one cached
 * report, and on failure it writes the report to the cache. Cached files are encrypted with a key
 * derived from the stored secret and the file's own name. Because of this, the write and load
 * paths must use the same name for a file to decrypt.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

class ReportUploader {
    /**
     * Returns early, sending nothing, when reporting is off. Otherwise it reads the liveness,
     * processing and session-attempt state that CameraController holds at the time of the call.
     */
    static void sendReport(Context context, String uuid, Boolean isRequestMade, Code userExitCode, String nfcSkipReason) {
        if (!isReportingEnabled()) {
            return;
        }

        String deviceKey = CameraController.getDeviceKey(Config.getIdentity());
        if (deviceKey.equals("") && nfcSkipReason.equals("")) {
            return;
        }

        boolean isSessionAttempted = CameraController.wasSessionAttempted();

        LivenessResult livenessResult = CameraController.getLivenessResult();
        ArrayList<String> reportEntries = new ArrayList<>();

        // Entries follow a fixed order: opening, processing outcome, closing, session attempt,
        // liveness.
        reportEntries.add(StringTable.lookup(ReportField.OPENING));
        reportEntries.add(StringTable.lookup(ReportField.OPENING_DETAILS));

        ProcessingResult processingResult = CameraController.getProcessingResult();

        // Only a result that is neither success nor timeout can add the cancel/fail, request-made
        // and context-switch entries. A timed-out session adds just one entry here.
        if (processingResult == ProcessingResult.PROCESSING_COMPLETE_SUCCESS) {
            reportEntries.add(StringTable.lookup(ReportField.PROCESSING_SUCCESS));
        } else if (processingResult == ProcessingResult.PROCESSING_COMPLETE_TIMED_OUT) {
            reportEntries.add(StringTable.lookup(ReportField.PROCESSING_TIMED_OUT));
        } else {
            if (userExitCode == Code.USER_CANCELLED) {
                reportEntries.add(StringTable.lookup(ReportField.USER_CANCELLED));
            } else {
                reportEntries.add(StringTable.lookup(ReportField.PROCESSING_FAILED));
            }
            if (isRequestMade) {
                reportEntries.add(StringTable.lookup(ReportField.REQUEST_MADE));
            }
            if (userExitCode == Code.SESSION_CONTEXT_SWITCH) {
                reportEntries.add(StringTable.lookup(ReportField.CONTEXT_SWITCH));
            }
        }

        reportEntries.add(StringTable.lookup(ReportField.CLOSING));

        reportEntries.add(StringTable.lookup(ReportField.CLOSING_DETAILS));

        if (isSessionAttempted) {
            reportEntries.add(StringTable.lookup(ReportField.SESSION_ATTEMPTED));
        } else {
            reportEntries.add(StringTable.lookup(ReportField.SESSION_NOT_ATTEMPTED));
        }

        // Any liveness value other than the two named cases counts as determined.
        if (livenessResult == LivenessResult.LIVENESS_UNDETERMINED) {
            reportEntries.add(StringTable.lookup(ReportField.LIVENESS_UNDETERMINED));
        } else if (livenessResult == LivenessResult.LIVENESS_NOT_CALCULATED) {
            reportEntries.add(StringTable.lookup(ReportField.LIVENESS_NOT_CALCULATED));
        } else {
            reportEntries.add(StringTable.lookup(ReportField.LIVENESS_DETERMINED));
        }

        final SessionReport report = new SessionReport(deviceKey, reportEntries, uuid, nfcSkipReason,
                FrameListener.frameStats,
                FrameListener.frameTimings);
        final Context uploadContext = context.getApplicationContext().getApplicationContext();

        // The flag is false because this report is fresh and not loaded from the cache.
        UploadRunnable runnable = new UploadRunnable(uploadContext, report, false);

        Thread t = new Thread(runnable) {{
            setPriority(MIN_PRIORITY);
        }};
        t.start();
    }

    /*
     * Upload cached report, if there is one.
     */
    static void uploadCachedReport(Context context) {
        new CacheLoadTask(context).execute();
    }

    /**
     * Picks the first file the loop accepts, decrypts it and parses it as JSON. It returns null
     * when no file is chosen or when reading fails. Being static synchronized, two concurrent
     * loads cannot take the same file.
     */
    private static synchronized SessionReport loadCachedReport(Context context) {
        File cacheDir = context.getCacheDir();
        File reportFile = null;

        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String filename = file.getName();

                if (!filename.startsWith("")) {
                    continue;
                }

                reportFile = file;
                break;
            }
        }

        SessionReport report = null;

        if (reportFile != null) {
            try {
                // The file name is the input that CacheWriteTask used when deriving the key, so
                // the same key comes back here.
                byte[] key = readReportKey(context, reportFile.getName());
                byte[] data = FileCrypto.readEncrypted(reportFile, key);
                report = SessionReport.fromJsonBytes(data);
            } catch (Exception prqE) {
                prqE.printStackTrace();
            } finally {
                //noinspection ResultOfMethodCallIgnored
                reportFile.delete();
            }
        }

        return report;
    }

    static boolean isReportingEnabled() {
        return Config.isReportingEnabled();
    }

    /**
     * The key depends on both the stored secret and the given name, so a renamed cache file no
     * longer decrypts.
     */
    private static byte[] readReportKey(Context context, String uuid) throws Exception {
        byte[] secret = Config.getSecret(context);
        return Cipher.deriveKey(secret, "".concat(String.valueOf(uuid)));
    }

    /**
     * Persists a report that failed to upload. Exceptions are only printed, so a failed write
     * loses the report.
     */
    static final class CacheWriteTask extends ContextTask {
        private SessionReport record;

        CacheWriteTask(Context argContext, SessionReport argRecord) {
            super(argContext);
            this.record = argRecord;
        }

        @Override
        final void runInBackground() {
            assert taskContext != null;

            // The random id serves as both the file name and the key input.
            String uuid = "".concat(String.valueOf(AppLog.randomId(22, 22)));
            final File file = new File(taskContext.getCacheDir(), uuid);

            try {
                byte[] data = record.toJsonBytes();
                byte[] key = readReportKey(taskContext, uuid);
                FileCrypto.writeEncrypted(file, key, data);
            } catch (Exception prqE) {
                prqE.printStackTrace();
            }

            // Drops the reference once the write is done.
            record = null;
        }
    }

    /**
     * Retries one cached report. On success its callback triggers another load, so the cache
     * drains one file per successful upload.
     */
    static final class CacheLoadTask extends ContextTask {
        CacheLoadTask(Context argContext) {
            super(argContext);
        }

        @Override
        final void runInBackground() {
            assert taskContext != null;

            Context context = taskContext.getApplicationContext();
            SessionReport report = loadCachedReport(context);

            if (report != null) {
                final Context uploadContext = context.getApplicationContext();
                // The flag is true so the upload is marked as coming from the cache.
                UploadRunnable runnable = new UploadRunnable(uploadContext, report, true);

                Thread t = new Thread(runnable) {{
                    setPriority(MIN_PRIORITY);
                }};
                t.start();
            }
        }

    }

    /**
     * Holds the application context so that retries can outlive the caller's context.
     */
    static final class UploadCallback extends RuntimeProbe.UploaderCallback {
        private final Context appContext;

        private final SessionReport record;


        UploadCallback(Context argContext, SessionReport argRecord) {
            this.appContext = argContext.getApplicationContext();

            this.record = argRecord;
        }

        @Override
        public final void onSuccess() {
            uploadCachedReport(appContext);
        }

        @Override
        public final void onFailure() {
            new CacheWriteTask(appContext, record).execute();
        }


    }

    enum Code {
        USER_CANCELLED,
        USER_FAILED,
        USER_WAS_SUCCESSFUL,
        USER_TIMED_OUT,
        SESSION_CONTEXT_SWITCH
    }


}
