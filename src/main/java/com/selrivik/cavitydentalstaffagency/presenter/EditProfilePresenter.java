/*
 * Handles the edit-profile screen: it sends edited profile data to the data manager, lets the user
 * take or pick a photo, and fills a date field from a date picker. Photo capture and picking are
 * started with startActivityForResult on the hosting activity, so results arrive in that
 * activity's onActivityResult under request code 1 for the camera and 2 for the picker. For a
 * camera shot, createImageFile runs first and sets imageFilePath, then fileUri is set to a content
 * URI for that file, so both fields describe the latest capture target. Server replies pass
 * through the ResponseCallback methods to the activity's UpdateUiViews.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.EditProfileData;
import com.selrivik.cavitydentalstaffagency.views.common.Common;
import com.selrivik.cavitydentalstaffagency.views.view_interface.AlertDialogListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.DatePickerListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.EditProfileInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditProfilePresenter implements EditProfileInterface, ResponseCallback,
        DatePickerListener {

    private static final int MEDIA_TYPE_IMAGE = 1;
    private final Activity context;
    private UpdateUiViews updateUiViews;
    /**
     * Request codes let onActivityResult tell a camera result (1) from a gallery pick (2).
     */
    private final int PICK_FROM_CAMERA = 1;
    private final int SELECT_PICTURE = 2;
    /**
     * Content URI handed to the camera app; it keeps its previous value if creating the file
     * fails.
     */
    public Uri fileUri;
    /**
     * Absolute path of the file made by createImageFile, set before the camera is launched.
     */
    public String imageFilePath;

    public EditProfilePresenter(Activity context) {
        this.context = context;
        this.updateUiViews = (UpdateUiViews) context;
    }

    @Override
    public void setEditProfile(EditProfileData editProfileData, String nurseId) {
        AppController.getInstance().getDataManager().setEditProfileData(editProfileData, this, context, nurseId);
    }

    @Override
    public void showImageAlertDialog() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // If no inflater is available the view stays null and null is passed as the dialog's view.
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.select_image_dialog, null);
        }
        new Common().showAlertDialog(context, "", "", "",
                new AlertDialogListener() {
                    @Override
                    public void positiveBtnPressed() {
                        // The positive button opens the camera; the negative one opens a content
                        // picker for images.
                        Intent takePictureIntent = new Intent(MediaStore
                                .ACTION_IMAGE_CAPTURE);
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }
                        // Continue only if the File was successfully
                        // created
                        if (photoFile != null) {
                            // getUriForFile needs a FileProvider in the manifest whose authority
                            // equals this string resource and whose paths cover the file's folder,
                            // or it throws IllegalArgumentException.
                            fileUri = FileProvider.getUriForFile(context,
                                    context
                                            .getString(R.string.file_provider_authority),
                                    photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    fileUri);
                        }
                        // The capture intent is started even when no file was made, in which case
                        // it carries no EXTRA_OUTPUT.
                        context.startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);

                    }

                    @Override
                    public void negativeBtnPressed() {
                        Intent photo = new Intent();
                        photo.setType("image/*");
                        photo.setAction(Intent.ACTION_GET_CONTENT);
                        context.startActivityForResult(photo, SELECT_PICTURE);
                    }
                }, view).show();
    }

    @Override
    public <T> void success(T t) {
        updateUiViews.updateViews(t);
    }

    @Override
    public <T> void onFalse(T t) {
        updateUiViews.onFalseViews(t);
    }

    @Override
    public void failure(Throwable error) {
        updateUiViews.error(String.valueOf(error));
    }

    public void setActionBar(String actionBarTital) {
        updateUiViews.setActionBarData(actionBarTital);
    }

    public void setErrorMessage(String message) {
        updateUiViews.error(message);
    }

    @Override
    public void showDatePickerDialog(EditText editText) {
        Common common = new Common();
        common.datePickerDialog(context, this, editText).show();
    }

    @Override
    public void onDateSetListener(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth,
                                  EditText editText) {
        String month = String.format("%02d", (monthOfYear + 1));
        // Result is day-month-year with two-digit day and month; monthOfYear starts at 0, so day 7
        // with month index 11 gives 07-12- followed by the year.
        editText.setText(String.format("%02d", dayOfMonth) + "-" + month + "-" + year);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
                .getDefault()).format(new Date());
        // With a timestamp to the second the prefix repeats for shots in the same second, but
        // createTempFile adds random digits before .jpg so the names still differ.
        String imageFileName = "IMG_" + timeStamp + "_";

        // The file goes in the Downloads folder under the app's own external files directory; if
        // getExternalFilesDir returns null, createTempFile falls back to the system temp
        // directory.
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }
}
