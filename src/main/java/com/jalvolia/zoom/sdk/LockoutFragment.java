/*
 * Shows the lockout screen, with the reason argument replacing the layout's default message when
 * one is supplied. The button ends the session. Whether the status is LOCKED_OUT or
 * SESSION_UNSUCCESSFUL depends on LockoutTracker at the moment of the click, not when the screen
 * was created.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Ends a session that may not retry: shows why (the "reason" argument, or the default text). */
public class LockoutFragment extends Fragment {
    public LockoutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_lockout_fragment, container, false);
        // A missing arguments bundle and a missing "reason" key both leave the default text in
        // place.
        String reason = getArguments() != null ? getArguments().getString("reason") : null;
        if (reason != null) {
            ((TextView) view.findViewById(R.id.zoomLockoutMessage)).setText(reason);
        }
        // The host activity is cast to ZoomSessionActivityImpl, so this fragment must be attached
        // to that activity when clicked.
        view.findViewById(R.id.zoomLockoutButton).setOnClickListener(v -> ZoomSessionActivityImpl.finishWithStatus((ZoomSessionActivityImpl) getActivity(),
                LockoutTracker.isLockedOut(getActivity()) ? ZoomSessionStatus.LOCKED_OUT : ZoomSessionStatus.SESSION_UNSUCCESSFUL));
        return view;
    }
}
