/*
 * Supports profile setup and related form screens. It sends profile data, expenses with images,
 * and sickness, maternity and annual-leave form parameters to the app-wide data manager, and
 * forwards each reply through success, onFalse or failure to an UpdateUiViews receiver. It also
 * runs the UI helpers these forms need: an image-source dialog that starts the camera or a content
 * picker for a result, a date picker that fills an EditText, and searchable lists that fill an
 * EditText and remember the choice. Choices and image locations are kept in public fields that the
 * calling screen reads after a dialog closes or an Activity result comes back.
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
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ImagesBean;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileData;
import com.selrivik.cavitydentalstaffagency.views.common.Common;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.AlertDialogListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.DatePickerListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.SetupProfileInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SetupProfilePresenter implements SetupProfileInterface, ResponseCallback, DatePickerListener {

    /**
     * These fields are protected, so subclasses in the same hierarchy can reach the context and
     * the receiver.
     */
    protected final Activity context;
    protected UpdateUiViews updateUiViews;
    public String empType;
    /**
     * These are the request codes given to startActivityForResult, and the Activity's
     * onActivityResult receives the same values back: 1 for the camera and 2 for the content
     * picker.
     */
    protected final int PICK_FROM_CAMERA = 1;
    protected final int SELECT_PICTURE = 2;
    /**
     * Holds the content URI the camera writes its photo to. It is set only when createImageFile
     * succeeds, so after a failure it still holds the previous URI, or null.
     */
    public Uri fileUri;
    protected static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Holds the id of the item chosen in showSearchDialog, and stays null until a choice is made.
     */
    public String managerId;
    /**
     * Holds the absolute path of the file last made by createImageFile; this is the same file that
     * fileUri points to after a camera launch.
     */
    public String imageFilePath;


    /**
     * This cast throws ClassCastException unless the Activity implements UpdateUiViews.
     */
    public SetupProfilePresenter(Activity context) {
        this.context = context;
        updateUiViews = (UpdateUiViews) context;
    }

    /**
     * Use this constructor when the UI receiver is a separate object from the Activity.
     */
    public SetupProfilePresenter(Activity context, UpdateUiViews updateUiViews) {
        this.context = context;
        this.updateUiViews = updateUiViews;
    }


    @Override
    public void setSetupProfile(SetupProfileData model, String userAuthToken) {
        AppController.getInstance().getDataManager().setSetupProfileData(model, this, context, userAuthToken);
    }

    //show expenses
    @Override
    public void showExpenses(ExpensesData mData, ArrayList<ImagesBean> imagesBeanArrayList) {
        // The image list goes along with the expense data in the same data manager call.
        AppController.getInstance().getDataManager().addExpenses(mData, this, context, imagesBeanArrayList);
    }

    /**
     * The three form methods differ only in which data manager call receives the map; their
     * replies return through this presenter's callbacks.
     */
    public void forms_addSickness(HashMap<String, String> params) {
        AppController.getInstance().getDataManager().forms_addSickness(params, this, context);
    }

    public void forms_addMaternity(HashMap<String, String> params) {
        AppController.getInstance().getDataManager().forms_addMaternity(params, this, context);
    }

    public void forms_addAnnual(HashMap<String, String> params) {
        AppController.getInstance().getDataManager().forms_addAnnual(params, this, context);
    }

    //------------------------Image---------------------------------------------
    @Override
    public void showImageAlertDialog() {

        // If no inflater is returned, view stays null and is passed to the dialog that way.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.select_image_dialog, null);
        }
        // The positive button starts the camera and the negative button starts a content picker.
        // Either way, the result arrives in the Activity's onActivityResult with that request
        // code.
        new Common().showAlertDialog(context, "", "", "", new AlertDialogListener() {
            @Override
            public void positiveBtnPressed() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = null;
                // An IOException is swallowed here, so the camera still starts, but without
                // EXTRA_OUTPUT.
                try {
                    photoFile = createImageFile();
                } catch (IOException ignored) {
                }

                if (photoFile != null) {
                    // A FileProvider content URI lets the camera app write into this app's
                    // storage. The authority read from the string resource must match the provider
                    // declared in the manifest.
                    fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }
                context.startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
            }

            @Override
            public void negativeBtnPressed() {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                context.startActivityForResult(i, SELECT_PICTURE);
            }
        }, view).show();
    }

    @Override
    public <T> void success(T obj) {
        updateUiViews.updateViews(obj);
    }

    @Override
    public <T> void onFalse(T obj) {
        updateUiViews.onFalseViews(obj);
    }

    @Override
    public void failure(Throwable t) {
        // The error text is the throwable's toString, usually its class name and message.
        updateUiViews.error(String.valueOf(t));
    }

    //--------------------------common------------------------
    public void setActionBar(String title) {
        updateUiViews.setActionBarData(title);
    }

    public void setErrorMessage(String msg) {
        updateUiViews.error(msg);
    }
    //-------------------------------------------------------


    @Override
    public void showDatePickerDialog(EditText mEditTxt) {
        // Common builds the dialog with this presenter as the DatePickerListener, and
        // onDateSetListener below writes the chosen date.
        new Common().datePickerDialog(context, this, mEditTxt).show();
    }


    @Override
    public void showSearchDialog(Activity context, final ArrayList<AreaManagerData> dataArrayList, final EditText mSenderEdtTxt) {
        ArrayList<SearchListItem> searchListItems = new ArrayList();
        for (int i = 0; i < dataArrayList.size(); i++) {
            searchListItems.add(new SearchListItem(dataArrayList.get(i).value, dataArrayList.get(i).title));
        }
        final SearchableDialog searchableDialog = new SearchableDialog(context, searchListItems, "Select an option", "Search Sender");
        searchableDialog.show();
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                managerId = item.id;
                mSenderEdtTxt.setText(item.title);
                searchableDialog.dismiss();
            }
        });
    }


    /**
     * This works like showSearchDialog, but it stores the picked title in empType and does not
     * keep the item's id.
     */
    public void showSearchDialog_empType(Activity context, final ArrayList<AreaManagerData> dataArrayList, final EditText mSenderEdtTxt) {
        ArrayList<SearchListItem> searchListItems = new ArrayList();
        for (int i = 0; i < dataArrayList.size(); i++) {
            searchListItems.add(new SearchListItem(dataArrayList.get(i).value, dataArrayList.get(i).title));
        }
        final SearchableDialog searchableDialog = new SearchableDialog(context, searchListItems, "Select an option", "Search Sender");
        searchableDialog.show();
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                empType = item.title;
                mSenderEdtTxt.setText(item.title);
                searchableDialog.dismiss();
            }
        });
    }


    @Override
    public void onDateSetListener(DatePicker datePicker, int year, int month, int dayOfMonth, EditText mEditTxt) {
        String monthString = String.format("%02d", month + 1);
        String dayOfMonthString = String.format("%02d", dayOfMonth);
        String selectedDate = dayOfMonthString + "-" + monthString + "-" + year;
        mEditTxt.setText(selectedDate);
    }

    /**
     * The name is IMG_ plus a yyyyMMdd_HHmmss stamp in the default locale. createTempFile adds
     * unique characters before .jpg, so two calls in the same second still get different files.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // getExternalFilesDir returns a directory private to this app on external storage.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The absolute path is saved before returning, so the screen can read the file once the
        // camera result comes back.
        imageFilePath = image.getAbsolutePath();
        return image;
    }
}
