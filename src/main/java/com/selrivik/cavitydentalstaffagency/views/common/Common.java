/*
 * Shared helpers for the screens: a network check, toasts and snackbars, email format checks, a
 * date picker, a camera/gallery chooser and one blocking progress dialog. The progress dialog
 * lives in a static field, so show and dismiss calls from different Common instances, and
 * different screens, act on the same dialog. showProgressDialog dismisses any open one first, so
 * at most one is tracked at a time. The dialog builders return dialogs without showing them, and
 * the caller calls show.
 */
package com.selrivik.cavitydentalstaffagency.views.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.view_interface.AlertDialogListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.DatePickerListener;

import java.util.Calendar;

/**
 * Messages, dialogs and the network check shared by the screens. The progress dialog is static, so
 * any instance can close the one another instance opened.
 */
public class Common {

    /**
     * Static, so one progress dialog is tracked for the whole process. Since it holds a Dialog
     * made from a Context, that context stays referenced until dismissDialog clears it.
     */
    private static Dialog progressDialog;

    public static boolean isNetworkConnected() {
        // Uses the application instance, so it needs no activity, but AppController must already
        // be created.
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showError(Context context) {
        showMsgOnUI("No internet connection, please try again later", context);
    }

    public void showProgressDialog(Context context) {
        // Closing the current dialog first keeps the static field from losing track of one that is
        // still showing.
        dismissDialog();
        progressDialog = new Dialog(context, R.style.theme_Dialog);
        progressDialog.setContentView(R.layout.custom_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a tap outside closes it, so only dismissDialog can; every path
        // that shows it must end in a dismiss.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even if the dialog was no longer showing, so the next show
            // starts fresh.
            progressDialog = null;
        }
    }

    public void showMsgOnUI(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showSneakBar(Activity activity, String message) {
        // android.R.id.content is the activity's content root, so the snackbar attaches to
        // whatever layout the activity set.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public boolean isEmailValid(String email) {
        // matches() needs the whole string to fit the pattern, so leading or trailing spaces make
        // it invalid; a null email throws.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Opens on today's date and hands the picked date back with the EditText it is meant for.
     */
    public DatePickerDialog datePickerDialog(Activity activity, final DatePickerListener listener, final EditText editText) {
        // The picker starts on today's date. Calendar months start at 0, so in March the picker is
        // given month 2, and the listener gets the chosen month the same way.
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
                listener.onDateSetListener(view, year, month, dayOfMonth, editText),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Image source chooser: the positive button is the camera, the negative one the gallery, the
     * neutral one (shown only with a label) cancels.
     */
    public AlertDialog showAlertDialog(Activity activity, String title, String message, String cancelLabel,
                                       final AlertDialogListener listener, View view) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setPositiveButton("Camera", (dialog, which) -> listener.positiveBtnPressed())
                .setNegativeButton("Gallery", (dialog, which) -> listener.negativeBtnPressed())
                .setNeutralButton(cancelLabel, null)
                .create();
    }
}
