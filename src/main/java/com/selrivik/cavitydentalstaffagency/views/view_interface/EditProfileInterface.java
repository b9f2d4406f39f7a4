/*
 * Edit-profile contract: submit profile data together with a file name, open an image-choice
 * dialog, and open a date picker bound to a given EditText.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.data.model.EditProfileData;

public interface EditProfileInterface {
    void setEditProfile(EditProfileData editProfileData, String fileName);
    void showImageAlertDialog();
    void showDatePickerDialog(EditText editText);
}
