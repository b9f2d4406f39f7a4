/*
 * Lets the user edit their profile. onCreate reads a MyProfileBean from the launching Intent,
 * fills the form from it, and asks AreaManagerPresenter for the manager list, which arrives later
 * through updateViews. Every tap goes through one onClick: the photo opens the image dialog once
 * permissions are granted, the date and manager fields open pickers, and submit validates the form
 * and builds an EditProfileData for EditProfilePresenter. A picked image comes back in
 * onActivityResult, which stores its Uri, its path and its source in isSelected for setupProfile
 * to send. The reply then returns to updateViews, which either opens MyProfileActivity or shows
 * the error.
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
import com.selrivik.cavitydentalstaffagency.data.model.EditProfileBean;
import com.selrivik.cavitydentalstaffagency.data.model.EditProfileData;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerBean;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.myProfileModel.MyProfileBean;
import com.selrivik.cavitydentalstaffagency.presenter.AreaManagerPresenter;
import com.selrivik.cavitydentalstaffagency.presenter.EditProfilePresenter;
import com.selrivik.cavitydentalstaffagency.presenter.SetupProfilePresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.common.RoundedImageView;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class EditProfileActivity extends BaseActivity implements  UpdateUiViews {
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.textNameEdit)
    EditText nameEdit;
    @BindView(R.id.textNameLastEdit)
    EditText lastNameEdit;
    @BindView(R.id.textContactEdit)
    EditText contactEdit;
    @BindView(R.id.textRegiNumbrEdit)
    EditText regiEdit;
    @BindView(R.id.textDobSetupEdit)
    EditText dobEdit;
    @BindView(R.id.textAreamanagerEdit)
    EditText areaManagerEdit;
    @BindView(R.id.imageProfileEdit)
    RoundedImageView profileImage;
    /**
     * Starts empty and is filled only by updateViews when an AreaManagerBean with status 1
     * arrives, so tapping the manager field before that shows "No managers found."
     */
    ArrayList<AreaManagerData> areaManagerList = new ArrayList<>();
    /**
     * Opens the manager search dialog, and its managerId is read by setupProfile as the manager to
     * submit.
     */
    SetupProfilePresenter profilePresenter;
    /**
     * Stays null until onActivityResult stores a camera or gallery image, so a submit without a
     * new photo sends null here.
     */
    private Uri selectedImage;
    EditProfilePresenter presenter;
    AreaManagerPresenter areaPresenter;
    MyProfileBean myProfileBean;
    /**
     * url keeps the existing profile picture address from the bean and is sent with every
     * submission; id is filled only in setupProfile.
     */
    String id,url;
    Bitmap mImageBitmap;

    /**
     * Stays empty until a photo is picked, then becomes "Camera" or "Gallery"; setupProfile passes
     * it to the presenter together with the image fields.
     */
    private String isSelected = "";
    /**
     * Request code that onRequestPermissionsResult matches before it reads the results.
     */
    private int PERMISSION_ALL = 1;
    /**
     * The order matters, because onRequestPermissionsResult reads the results by index.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run after setContentView and before any bound field is used, such as titleTxt on
        // the next line.
        ButterKnife.bind(this);
        titleTxt.setText("Edit Profile");
        // Turns off long-press on the manager field, so the long-press menu can't be used on it.
        areaManagerEdit.setLongClickable(false);
        profilePresenter = new SetupProfilePresenter(this);
        presenter = new EditProfilePresenter(this);
        areaPresenter = new AreaManagerPresenter(this);
        // The reply reaches updateViews as an AreaManagerBean and fills areaManagerList.
        areaPresenter.getAreaManager();
        // setEditProfile reads myProfileBean.data directly, so the starting Intent must carry this
        // extra.
        myProfileBean = getIntent().getParcelableExtra("myProfileBean");
        setEditProfile();
    }

    @OnClick({R.id.imageProfileEdit, R.id.textDobSetupEdit, R.id.textAreamanagerEdit, R.id.backImage,R.id.submitButtonEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageProfileEdit:
                // Asks for all three permissions if any one is missing; after a grant,
                // onRequestPermissionsResult opens the dialog instead.
                if (hasPermissions(this, PERMISSIONS)) {
                    presenter.showImageAlertDialog();
                } else {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, EditProfileActivity.this);
                }
                break;
            case R.id.textDobSetupEdit:
                presenter.showDatePickerDialog(dobEdit);
                break;
            case R.id.textAreamanagerEdit:
                if (areaManagerList.size() > 0) {
                    profilePresenter.showSearchDialog(EditProfileActivity.this, areaManagerList, areaManagerEdit);
                } else {
                    presenter.setErrorMessage("No managers found.");
                }
                break;
            case R.id.backImage:
                startActivity(new Intent(EditProfileActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.submitButtonEdit:
                // checkValidation stops at the first empty field and dismisses the dialog itself
                // before the generic message below.
                if (checkValidation()){
                    setupProfile();
                    // Clears the "value" preference as soon as the request is handed to the
                    // presenter; updateViews clears it again on success.
                    sharedPrefsHelper.put("value", "");
                } else {
                    common.dismissDialog();
                    common.showMsgOnUI("error occured",EditProfileActivity.this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of PERMISSIONS, so index 0 is CAMERA and index 2 is
        // READ_EXTERNAL_STORAGE. The image dialog, which offers the camera, opens only when both
        // are granted.
        if (requestCode == PERMISSION_ALL) {
            // An interrupted request delivers empty results
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                presenter.showImageAlertDialog();
            }
        }
    }

    /**
     * Copies the bean into the form and keeps the picture URL in url for later submission; the
     * image is loaded only when profilePic is non-null.
     */
    public void setEditProfile (){
        String namess, lastName, contact, regNumber, managers, dob;
            namess = myProfileBean.data.fname;
            lastName= myProfileBean.data.lname;
            contact = myProfileBean.data.phone;
            regNumber = myProfileBean.data.gdcRegistrationNumber;
            managers = myProfileBean.data.areaManager;
            dob = myProfileBean.data.dob;
            url = myProfileBean.data.profilePic;

            nameEdit.setText(namess);
            lastNameEdit.setText(lastName);
            contactEdit.setText(contact);
            regiEdit.setText(regNumber);
            areaManagerEdit.setText(managers);
            dobEdit.setText(dob);

            if (url!=null){
                imageLoader.displayImage(url, profileImage, profilePic());
            }
    }

    @Override
    public <T> void updateViews(T response) {
        if (response instanceof EditProfileBean) {
            EditProfileBean userResponseBean = (EditProfileBean) response;
            if (userResponseBean.status == 1) {
                common.showMsgOnUI(userResponseBean.message, EditProfileActivity.this);
                Intent intent = new Intent(EditProfileActivity.this, MyProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                sharedPrefsHelper.put("value", "");
                finish();
            } else {
                common.dismissDialog();
                presenter.setErrorMessage(userResponseBean.message);
            }
        } else if (response instanceof AreaManagerBean) {
            AreaManagerBean areaManagerBean = (AreaManagerBean) response;
            if (areaManagerBean.status == 1) {
                // Appends rather than replaces, so the list is filled by the single getAreaManager
                // call made in onCreate.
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
     * Gathers the form fields and image state into an EditProfileData. The manager id comes from
     * profilePresenter.managerId, and when that is null it comes from the "manager_id" preference,
     * or "" if that is unset.
     */
    private void setupProfile(){
        id = profilePresenter.managerId;
        String userName = nameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        String userContact = contactEdit.getText().toString();
        String userGdcNo = regiEdit.getText().toString();
        String userDob = dobEdit.getText().toString();
        String userId = sharedPrefsHelper.get("user_id","");

        if (id == null){
            id = sharedPrefsHelper.get("manager_id","");
        }
        EditProfileData editProfileData = new EditProfileData();
        editProfileData.name = userName;
        editProfileData.lastName = lastName;
        editProfileData.phone = userContact;
        editProfileData.gdc_number = userGdcNo;
        editProfileData.area_manager = id;
        editProfileData.dob = userDob;
        editProfileData.url = url;
        // picturePath and selectedImage hold whatever onActivityResult last stored; isSelected
        // tells the presenter which source they came from.
        editProfileData.imagePath= picturePath;
        editProfileData.imageUri = selectedImage;
        editProfileData.userId = userId;

        presenter.setEditProfile(editProfileData, isSelected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        selectedImage = presenter.fileUri;
                        picturePath = presenter.imageFilePath;
                        // selectedImage and picturePath are assigned before decoding, so if
                        // decoding throws, they keep the new values while isSelected keeps its
                        // previous one.
                        mImageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        profileImage.setImageBitmap(mImageBitmap);
                        isSelected = "Camera";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // A null data Intent throws here and is caught, leaving isSelected
                        // unchanged.
                        selectedImage = data.getData();
                        if (selectedImage != null) {
                            picturePath = selectedImage.getPath();
                        }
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
     * Checks the fields in a fixed order (first name, last name, manager, contact, GDC number,
     * DOB) and returns false at the first empty one. For example, with a first name filled and the
     * last name empty, it returns false at the second check.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(nameEdit, "First Name")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(lastNameEdit, "Last Name")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(areaManagerEdit, "AreaManager")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(contactEdit, "Contact")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(regiEdit, "Gdc Number")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(dobEdit, "DOB")) {
            common.dismissDialog();
            return false;
        }

        return true;
    }

    @Override
    public void error(String errorMsg) {
        common.showMsgOnUI(errorMsg, EditProfileActivity.this);
        common.dismissDialog();
    }
    @Override
    public void setFooterName(String footerName) {

    }

    @Override
    public void setActionBarData(String text) {

    }
}
