package com.jalvolia.zoom.sdk;

import android.app.Fragment;

/**
 * A step for a fragment's screen, run (posted or at once) only while the fragment is attached.
 * Subclasses override perform() or execute().
 */
abstract class FragmentAction implements Runnable {
    final Fragment fragment;

    FragmentAction(Fragment fragment) {
        this.fragment = fragment;
    }

    public void perform() {
    }

    public void execute() {
        perform();
    }

    @Override
    public final void run() {
        if (this.fragment.getActivity() != null) {
            execute();
        }
    }
}
