package com.jalvolia.zoom.sdk;

import android.content.Context;

/** Runs runInBackground on a low-priority thread with the task's context. */
abstract class ContextTask {
    Context taskContext;

    ContextTask(Context context) {
        this.taskContext = context;
    }

    abstract void runInBackground();

    final void execute() {
        Thread thread = new Thread(this::runInBackground);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
}
