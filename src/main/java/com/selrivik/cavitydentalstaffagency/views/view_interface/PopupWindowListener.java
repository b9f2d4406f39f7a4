/*
 * Callback when a popup list is dismissed after a pick, passing the AdapterView, the clicked view,
 * its index and the target EditText.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public interface PopupWindowListener {
    void popUpDismiss(AdapterView<?> adapterView, View view, int i, EditText editText);
}
