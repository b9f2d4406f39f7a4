/*
 * Drives the nurse registration form. On creation it asks the AreaManagerPresenter for the manager
 * list, and builds the three employment types itself. Taps on the form fields open pickers owned
 * by SetupProfilePresenter; a picture taken or picked comes back through onActivityResult. Submit
 * runs checkValidation and then setupProfile, which sends the form with the picture fields and
 * isSelected. Every server reply lands in updateViews, which branches on the reply's type, so the
 * manager list and the registration result share one callback.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerBean;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileBean;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileData;
import com.selrivik.cavitydentalstaffagency.presenter.AreaManagerPresenter;
import com.selrivik.cavitydentalstaffagency.presenter.SetupProfilePresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.common.RoundedImageView;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

/**
 * Registration of a new nurse. The area manager comes from the area_member list and the
 * employment type from a fixed list, both through the search dialog.
 */
public class SetupProfileActivity extends BaseActivity implements UpdateUiViews {
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.textNameSetup)
    EditText nameEdit;
    @BindView(R.id.textLastNameSetup)
    EditText lastNameEdit;
    @BindView(R.id.textEmailSetup)
    EditText emailEdit;
    @BindView(R.id.textAreamanagerSetup)
    EditText areaManagerEdit;
    @BindView(R.id.textEmpTypeSetup)
    EditText empTypeEdit;
    @BindView(R.id.textRegiNumbrSetup)
    EditText regiEdit;
    @BindView(R.id.textContactSetup)
    EditText contactEdit;
    @BindView(R.id.textDobSetup)
    EditText dobEdit;
    @BindView(R.id.imageProfileSetup)
    RoundedImageView profileImage;
    /**
     * Empty until a successful AreaManagerBean reply reaches updateViews; the manager picker
     * refuses to open while it is empty.
     */
    ArrayList<AreaManagerData> areaManagerList = new ArrayList<>();
    /**
     * Filled once in onCreate with the fixed employment types, wrapped in AreaManagerData so they
     * can reuse the same search dialog.
     */
    ArrayList<AreaManagerData> empTypes = new ArrayList<>();
    SetupProfilePresenter presenter;
    AreaManagerPresenter areaPresenter;
    private Uri selectedImage;
    Bitmap mImageBitmap;

    /**
     * Set only in onActivityResult, and only after a picture loads or displays without throwing.
     */
    private String isSelected = "";
    /**
     * Request code for the permission prompt; onRequestPermissionsResult matches on it.
     */
    private int PERMISSION_ALL = 1;
    /**
     * The order matters: onRequestPermissionsResult reads index 2, READ_EXTERNAL_STORAGE.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_profile);
        ButterKnife.bind(this);
        titleTxt.setText("Register");
        presenter = new SetupProfilePresenter(this);
        areaPresenter = new AreaManagerPresenter(this);
        // The reply is expected back through updateViews as an AreaManagerBean.
        areaPresenter.getAreaManager();

        String[] types = {"Nurse", "Dentist", "Hygienist"};
        for (String type : types) {
            AreaManagerData empType = new AreaManagerData();
            // value and title are the same string, so the chosen type reads the same as what is
            // shown.
            empType.value = type;
            empType.title = type;
            empTypes.add(empType);
        }
    }

    @OnClick({R.id.imageProfileSetup, R.id.textDobSetup, R.id.textAreamanagerSetup, R.id.textEmpTypeSetup, R.id.backImage, R.id.submitButtonSetup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageProfileSetup:
                // hasPermissions also returns true below API 23, where permissions are granted at
                // install time.
                if (hasPermissions(this, PERMISSIONS)) {
                    presenter.showImageAlertDialog();
                } else {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, SetupProfileActivity.this);
                }
                break;
            case R.id.textDobSetup:
                presenter.showDatePickerDialog(dobEdit);
                break;
            case R.id.textAreamanagerSetup:
                // The list stays empty until the manager reply arrives, and stays empty if that
                // reply fails, so the user gets a message instead of an empty dialog.
                if (areaManagerList.size() > 0) {
                    presenter.showSearchDialog(SetupProfileActivity.this, areaManagerList, areaManagerEdit);
                } else {
                    presenter.setErrorMessage("No managers found.");
                }
                break;
            case R.id.textEmpTypeSetup:
                presenter.showSearchDialog_empType(SetupProfileActivity.this, empTypes, empTypeEdit);
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.submitButtonSetup:
                if (checkValidation()) {
                    setupProfile();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL) {
            // Only the third result (READ_EXTERNAL_STORAGE) decides whether the chooser opens. The
            // length check keeps a cancelled request, which yields an empty array, from indexing
            // out of range.
            if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                presenter.showImageAlertDialog();
            }
        }
    }

    @Override
    public <T> void updateViews(T response) {
        if (response instanceof SetupProfileBean) {
            SetupProfileBean setupProfileBean = (SetupProfileBean) response;
            // dismissDialog does nothing when no progress dialog is open, so this is harmless even
            // if none was shown.
            common.dismissDialog();
            // Status 1 means success: the message is shown as a toast and the screen closes. Any
            // other status shows the server message and keeps the form.
            if (setupProfileBean.status == 1) {
                common.showMsgOnUI(setupProfileBean.message, SetupProfileActivity.this);
                finish();
            } else {
                presenter.setErrorMessage(setupProfileBean.message);
            }
        } else if (response instanceof AreaManagerBean) {
            AreaManagerBean areaManagerBean = (AreaManagerBean) response;
            if (areaManagerBean.status == 1) {
                // Appends rather than replaces, so a second successful reply would duplicate
                // entries; getAreaManager is called only once, from onCreate.
                areaManagerList.addAll(areaManagerBean.data);
            } else {
                presenter.setErrorMessage(areaManagerBean.message);
            }
        }
    }

    @Override
    public <T> void onFalseViews(T response) {

    }

    /**
     * isSelected tells the data manager where the picture came from: "Camera", "Gallery", or ""
     * when none was picked.
     */
    private void setupProfile() {
        SetupProfileData setupProfileData = new SetupProfileData();
        setupProfileData.name = nameEdit.getText().toString();
        setupProfileData.lastName = lastNameEdit.getText().toString();
        setupProfileData.email = emailEdit.getText().toString();
        // The manager and employment type come from fields on the presenter, not from the text in
        // areaManagerEdit and empTypeEdit. So a value typed into those fields without the dialogs
        // is not what gets sent.
        setupProfileData.area_manager = presenter.managerId;
        setupProfileData.emp_type = presenter.empType;
        setupProfileData.gdc_number = regiEdit.getText().toString();
        setupProfileData.phone = contactEdit.getText().toString();
        setupProfileData.dob = dobEdit.getText().toString();
        // picturePath is "" and selectedImage is null when no picture was chosen.
        setupProfileData.imagePath = picturePath;
        setupProfileData.imageUri = selectedImage;

        presenter.setSetupProfile(setupProfileData, isSelected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery screen returns another result code, so the previous
        // picture and isSelected stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Request code 1 is handled as a camera capture, whose URI and file path
                        // are read back from the presenter rather than from the result intent.
                        selectedImage = presenter.fileUri;
                        picturePath = presenter.imageFilePath;
                        // selectedImage and picturePath are assigned before this load. If it
                        // throws, they keep the new values while the image view and isSelected
                        // keep the old ones.
                        mImageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        profileImage.setImageBitmap(mImageBitmap);
                        isSelected = "Camera";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // A null data intent throws here and is caught, so nothing after it runs.
                        selectedImage = data.getData();
                        if (selectedImage != null) {
                            // Uri.getPath gives the path part of the content URI, which is not
                            // necessarily a file system path.
                            picturePath = selectedImage.getPath();
                        }
                        // Loaded through the shared ImageLoader by the URI's string form, not
                        // decoded here as in the camera case.
                        imageLoader.displayImage(String.valueOf(selectedImage), profileImage);
                        isSelected = "Gallery";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first one missing.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(nameEdit, "First Name")) {
            return false;
        } else if (_utils.checkEmpty(lastNameEdit, "Last Name")) {
            return false;
        } else if (_utils.checkEmpty(emailEdit, "Email")) {
            return false;
        } else if (!_utils.isEmailValid(emailEdit.getText().toString())) {
            presenter.setErrorMessage("Please enter valid Email.");
            return false;
        } else if (_utils.checkEmpty(areaManagerEdit, "AreaManager")) {
            return false;
        } else if (_utils.checkEmpty(empTypeEdit, "Employment Type")) {
            return false;
        } else if (_utils.checkEmpty(regiEdit, "Gdc Number")) {
            return false;
        } else if (_utils.checkEmpty(contactEdit, "Contact")) {
            return false;
        } else if (_utils.checkEmpty(dobEdit, "DOB")) {
            return false;
        }
        return true;
    }

    @Override
    public void error(String errorMsg) {
        // Also closes any progress dialog, so a failed request does not leave the spinner on
        // screen.
        common.showMsgOnUI(errorMsg, SetupProfileActivity.this);
        common.dismissDialog();
    }

    @Override
    public void setFooterName(String footerName) {

    }

    @Override
    public void setActionBarData(String text) {

    }
}
