package com.selrivik.cavitydentalstaffagency.views.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Form checks. checkEmpty tells the user which field is missing.
 */
public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * True when the field holds nothing but spaces; the user is then asked to fill it in.
     */
    public boolean checkEmpty(EditText editText, String label) {
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "Please enter " + label, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
