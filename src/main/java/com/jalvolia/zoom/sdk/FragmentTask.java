package com.jalvolia.zoom.sdk;

import android.app.Fragment;

/** A delayed step of the session activity about a fragment (the one given is to go away). */
abstract class FragmentTask implements Runnable {
    final Fragment fragment;

    FragmentTask(Fragment fragment) {
        this.fragment = fragment;
    }

    abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
