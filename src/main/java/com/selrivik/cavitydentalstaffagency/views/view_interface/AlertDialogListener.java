/*
 * Pair of callbacks for a dialog's positive and negative button presses.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface AlertDialogListener {
    void positiveBtnPressed();
    void negativeBtnPressed();
}
