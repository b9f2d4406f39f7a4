/*
 * Runs a long application form inside a fragment. ButterKnife binds the views, and a single click
 * handler does one of several things: it sets option flags, opens PDF or web pages, shows a date
 * picker, launches the add-name and add-address screens through MainActivity, or records which
 * image slot is being filled before asking the presenter for its image chooser. Picked images come
 * back through imgUploaders_displayImage, and other screens edit the name and address lists
 * through the add, update and delete methods. Submit runs checkValidation and then asks the data
 * manager to validate the addresses. Only a successful validation reply that arrives while
 * toCheckAddresses is false leads to doSubmission, which packs fields, flags, lists and Base64 PNG
 * images into one request. Both server replies return through success, and a Passbase listener
 * supplies the identity key sent with the request.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSAddressBean;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSFindAddressResponse;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSOtherNameBean;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionResponse;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressResponse;
import com.selrivik.cavitydentalstaffagency.presenter.SetupProfilePresenter;
import com.selrivik.cavitydentalstaffagency.views.activity.DocumentViewer;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.selrivik.cavitydentalstaffagency.views.adapters.DBSAddressesAdapter;
import com.selrivik.cavitydentalstaffagency.views.adapters.DBSOtherNamesAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.Common;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;
import com.selrivik.cavitydentalstaffagency.views.utils.Utils;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.velvefen.passbase_sdk.PassbaseButton;
import com.velvefen.passbase_sdk.PassbaseSDK;
import com.velvefen.passbase_sdk.PassbaseSDKListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the UpdateUiViews target handed to the presenter and as the ResponseCallback for the
 * data manager's validation and submission calls. All form state lives in plain fields, so it
 * lasts only as long as this fragment instance.
 */
public class DBSmain extends Fragment implements UpdateUiViews, ResponseCallback {
    public SetupProfilePresenter presenter;
    boolean userDidVerification = false;
    /**
     * Filled by the Passbase onFinish callback with the identity access key. If the user never
     * finishes verification it stays empty, and doSubmission sends it as passbaseKey either way.
     */
    String passbaseVerificationIdentityKey = "";
    public Common common;
    public Utils _utils;
    /**
     * Universal Image Loader singleton, used to draw each picked image into its upload slot.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    @BindView(R.id.imgInsuranceNumber)
    ImageView imgInsuranceNumber;

    @BindView(R.id.imgDrivingLicense) ImageView
            imgDrivingLicense;

    @BindView(R.id.imgPassport)
    ImageView imgPassport;

    @BindView(R.id.imgRightToWork)
    ImageView imgRightToWork;

    @BindView(R.id.imgAddress1)
    ImageView imgAddress1;

    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;

    @BindView(R.id.imgAddress2)
    ImageView imgAddress2;

    /**
     * One Uri per upload slot, where null means nothing has been picked yet. checkValidation and
     * doSubmission test these Uris, not the path strings, to decide whether a document was
     * supplied.
     */
    Uri imgInsuranceNumber_uri = null;
    Uri imgDrivingLicense_uri = null;
    Uri imgPassport_uri = null;
    Uri imgRightToWork_uri = null;
    Uri imgAddress1_uri = null;
    Uri imgAddress2_uri = null;

    /**
     * Paths recorded next to each Uri by imgUploaders_displayImage. doSubmission reads the image
     * data through the Uri, not through these paths.
     */
    String imgInsuranceNumber_path= "";
    String imgDrivingLicense_path= "";
    String imgPassport_path= "";
    String imgRightToWork_path= "";
    String imgAddress1_path= "";
    String imgAddress2_path= "";

    @BindView(R.id.opHasLicenseYes)
    ImageView opHasLicenseYes;

    @BindView(R.id.opHasLicenseNo)
    ImageView opHasLicenseNo;


    @BindView(R.id.opHasPassportYes)
    ImageView opHasPassportYes;

    @BindView(R.id.opHasPassportNo)
    ImageView opHasPassportNo;

    @BindView(R.id.opCriminalYes)
    ImageView opCriminalYes;

    @BindView(R.id.opCriminalNo)
    ImageView opCriminalNo;

    @BindView(R.id.opTypeEnhanced)
    ImageView opTypeEnhanced;

    @BindView(R.id.opTypeStandard)
    ImageView opTypeStandard;

    @BindView(R.id.opTypeBasic)
    ImageView opTypeBasic;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.chAcceptDec)
    ImageView chAcceptDec;

    @BindView(R.id.chVerifiedDocs)
    ImageView chVerifiedDocs;

    /**
     * Starts Passbase verification when tapped. onFinish disables it and turns it grey.
     */
    @BindView(R.id.btnPassBaseVerifyMe) PassbaseButton btnPassBaseVerifyMe;

    @BindView(R.id.recyclerAddresses)
    RecyclerView recyclerAddresses;

    @BindView(R.id.recyclerNames)
    RecyclerView recyclerNames;

    @BindView(R.id.imgVerifiedLicense)
    ImageView imgVerifiedLicense;

    @BindView(R.id.imgVerifiedPassport)
    ImageView imgVerifiedPassport;

    @BindView(R.id.opDBSProcessorEmployer)
    ImageView opDBSProcessorEmployer;

    @BindView(R.id.opDBSProcessorCavity)
    ImageView opDBSProcessorCavity;

    /**
     * Extra pair of upload slots, routed by the keys "imgVerifiedLicense" and
     * "imgVerifiedPassport". checkValidation does not require either of them.
     */
    Uri imgVerifiedLicense_uri = null;
    Uri imgVerifiedPassport_uri = null;

    String imgVerifiedLicense_path= "";
    String imgVerifiedPassport_path= "";

    // Form vars
    @BindView(R.id.txtTitle)
    EditText txtTitle;

    @BindView(R.id.txtSurname)
    EditText txtSurname;

    @BindView(R.id.txtForename)
    EditText txtForename;

    @BindView(R.id.txtDOB)
    EditText txtDOB;

    @BindView(R.id.txtPlaceOfBirth)
    EditText txtPlaceOfBirth;

    @BindView(R.id.txtInsuranceNo)
    EditText txtInsuranceNo;

    @BindView(R.id.txtContactNo)
    EditText txtContactNo;

    @BindView(R.id.txtContactEmail)
    EditText txtContactEmail;

    /**
     * In these option flags, -1 means unanswered. checkValidation rejects -1 for licence,
     * passport, criminal record, check type and processor.
     */
    int opValHasLicense = -1;  // yes:1, no:0
    int opValHasPassport = -1; // yes:1, no:0
    int opValHasCriminal = -1; // yes:1, no:0
    /**
     * 0 is Standard, 1 is Enhanced and 2 is Basic. The same mapping turns the value into text in
     * doSubmission.
     */
    int opValCheckType = -1;
    /**
     * Checkbox toggles that flip between 0 and 1 on each tap. checkValidation requires
     * chValAcceptedDec to be 1.
     */
    int chValAcceptedDec = 0;
    int chValVerifiedDocs = 0;
    /**
     * 0 selects the first processor option and 1 selects another employer. Choosing 1 makes
     * txtDBSProcessorEmployerName mandatory.
     */
    int opValDBSProcesser = -1;
    /**
     * Set to 1 when drawing starts on the pad and back to 0 when the pad is cleared.
     * checkValidation needs 1.
     */
    int didSignature = 0;

    @BindView(R.id.txtDecName)
    EditText txtDecName;

    @BindView(R.id.txtCriminalUni)
    EditText txtCriminalUni;

    @BindView(R.id.txtCriminalBusiness)
    EditText txtCriminalBusiness;

    @BindView(R.id.txtCriminalCourse)
    EditText txtCriminalCourse;

    @BindView(R.id.btnAddName)
    Button btnAddName;

    @BindView(R.id.btnFAQ)
    Button btnFAQ;

    @BindView(R.id.btnPrivacy)
    Button btnPrivacy;

    @BindView(R.id.txtDBSProcessorEmployerName)
    EditText txtDBSProcessorEmployerName;

    /**
     * The adapters in onResume and the request built in doSubmission both use these same list
     * objects. A change made through addAName or addAddress is therefore seen by both.
     */
    ArrayList<DBSOtherNameBean> dataArrOtherName = new ArrayList<DBSOtherNameBean>();
    ArrayList<DBSAddressBean> dataArrAddress = new ArrayList<DBSAddressBean>();
    ArrayList<DBSFindAddressResponse.DBSFindAddressResponse_address> addressArrayList = new ArrayList<DBSFindAddressResponse.DBSFindAddressResponse_address>();

    /**
     * Plain factory with no arguments. All state starts at the field defaults.
     */
    public static DBSmain newInstance() {
        return new DBSmain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before any @BindView field is touched, including the Passbase button
        // and signature pad set up just below.
        View view = inflater.inflate(R.layout.activity_dbs_main, container, false);
        ButterKnife.bind(this, view);

        // A new SDK object is created on each view creation. It is initialized before the callback
        // is attached, and startVerification is only reachable from the button.
        PassbaseSDK passbaseRef = new PassbaseSDK(getContext());
        String PASS_BASE_API_KEY = "YOUR_PASSBASE_PUBLISHABLE_KEY";

        passbaseRef.initialize(PASS_BASE_API_KEY);

        // Of these callbacks, only onFinish changes form state. The others just print to standard
        // output.
        passbaseRef.callback(new PassbaseSDKListener() {
            @Override
            public void onStart() {
                System.out.println("Passbase :  onStart");
            }

            public void onSubmitted(String s) {
                System.out.println("Passbase :  onSubmitted");
            }

            @Override
            public void onFinish(String identityAccessKey) {
                System.out.println("Passbase : onFinish: " + identityAccessKey);

                // Disabling and greying the button stops verification from being started again
                // while this view exists.
                btnPassBaseVerifyMe.setEnabled(false);
                btnPassBaseVerifyMe.setBackgroundColor(Color.GRAY);

                // Recorded together with the key below. The key is the value doSubmission actually
                // sends.
                userDidVerification = true;

                passbaseVerificationIdentityKey = identityAccessKey;

                // Confirms completion in an OK dialog, built with the fragment's context.
                showFlashMsg("Thank you for verifying yourself");
            }

            @Override
            public void onError(String errorCode) {
                System.out.println("Passbase : onError: " + errorCode);
            }
        });

        btnPassBaseVerifyMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passbaseRef.startVerification();
            }
        });

        // The presenter gets this fragment as its UpdateUiViews. It and the helpers are created
        // here, so they exist before any click or server callback can use them.
        presenter = new SetupProfilePresenter(getActivity(), this);
        common = new Common();
        _utils = new Utils(getContext());

        // Tracks only whether a signature was started or cleared. doSubmission reads the drawn
        // bitmap directly from the pad.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                didSignature = 1;
            }

            @Override
            public void onSigned() {
            }

            @Override
            public void onClear() {
                didSignature = 0;
            }
        });

        return view;
    }

    DBSAddressesAdapter adapterAddresses;

    DBSOtherNamesAdapter adapterOtherName;

    @Override
    public void onResume() {
        super.onResume();

        // Adapters are rebuilt over the same lists on every resume. Names or addresses added on
        // another screen therefore appear when the user comes back. The MainActivity casts throw
        // ClassCastException under any other host activity.
        adapterOtherName = new DBSOtherNamesAdapter(getContext(), dataArrOtherName);
        adapterOtherName.theActivity = (MainActivity) getActivity();
        recyclerNames.setAdapter(adapterOtherName);

        adapterAddresses = new DBSAddressesAdapter(getContext(), dataArrAddress);
        adapterAddresses.theActivity = (MainActivity) getActivity();
        recyclerAddresses.setAdapter(adapterAddresses);

        // When toCheckAddresses is set, the address list is checked on return without submitting.
        // success clears the flag once the reply arrives.
        if (toCheckAddresses) {
            validateAddresses();
        }
    }

    protected void addDemoDynamicData() {
        DBSOtherNameBean on = new DBSOtherNameBean();
        on.Surname = "Doe";
        on.Forename = "John";
        on.DateFrom = "2020-10-30";
        on.DateTo = "2020-10-31";
        dataArrOtherName.add(on);

        DBSAddressBean dba = new DBSAddressBean();
        dba.Postcode = "KFC1";
        dba.Address = "A1";
        dba.City = "C1";
        dba.County = "C2";
        dba.Country = "C3";
        dba.DateFrom = "2013-10-30";
        dba.DateTo = "2020-12-31";
        dataArrAddress.add(dba);
    }

    /**
     * These UpdateUiViews callbacks have empty bodies, so anything reported through them leaves
     * the form unchanged.
     */
    @Override
    public <T> void updateViews(T data) {

    }

    @Override
    public void setFooterName(String className) {

    }

    @Override
    public <T> void onFalseViews(T data) {

    }

    @Override
    public <T> void onFalse(T data) {

    }

    @Override
    public void setActionBarData(String string) {

    }

    /**
     * Key of the image slot tapped last. imgUploaders_displayImage routes the next picked image by
     * this exact string, so it must be set before the chooser opens and must match one of its case
     * labels.
     */
    String uploadButtonThatWasClicked = "";

    /**
     * Handles every tappable view in the form. Each case either changes local state and repaints,
     * or hands off to another screen, dialog or the submission chain.
     */
    @OnClick({R.id.imgInsuranceNumber, R.id.imgDrivingLicense, R.id.imgPassport,
            R.id.imgRightToWork, R.id.imgAddress1, R.id.imgAddress2,
            R.id.imgVerifiedLicense, R.id.imgVerifiedPassport,
            R.id.opViewHasLicenseYes, R.id.opViewHasLicenseNo,
            R.id.opViewHasPassportYes, R.id.opViewHasPassportNo,
            R.id.opViewCriminalYes, R.id.opViewCriminalNo,
            R.id.opViewTypeStandard, R.id.opViewTypeBasic, R.id.opViewTypeEnhanced,
            R.id.chViewAcceptDec, R.id.chViewVerifiedDocs,
            R.id.opViewDBSProcessorCavity, R.id.opViewDBSProcessorEmployer, R.id.txtDOB,
            R.id.btnPrivacy, R.id.btnFAQ, R.id.btnAddName, R.id.btnAddAddress,
            R.id.btnSubmit, R.id.txtDeclarationLink})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFAQ: {
                // Both PDF links append a relative path with a "../" step to Constants.newBaseUrl.
                // DocumentViewer receives the url and a display title as extras.
                String url = Constants.newBaseUrl + "../uploads/dbs_docs/FAQs_Prices.pdf";
                Intent intent = new Intent(getContext(), DocumentViewer.class);
                intent.putExtra("url", url);
                intent.putExtra("attach_name", "FAQs & Prices");
                startActivity(intent);
            }
            break;
            case R.id.btnPrivacy: {
                String url = Constants.newBaseUrl + "../uploads/dbs_docs/DBS-Privacy_Agreement.pdf";
                Intent intent = new Intent(getContext(), DocumentViewer.class);
                intent.putExtra("url", url);
                intent.putExtra("attach_name", "Privacy Agreement");
                startActivity(intent);
            }
            break;
            // Adding a name or address is handled by MainActivity. The results reach this
            // fragment's lists through the public add and update methods.
            case R.id.btnAddAddress:
                ((MainActivity) getActivity()).launchDBSaddAddress();
                break;
            case R.id.btnAddName:
                ((MainActivity) getActivity()).launchDBSaddName();
                break;
            // Each tap flips the flag between 0 and 1 and repaints the box, so two taps return it
            // to unchecked.
            case R.id.chViewAcceptDec: {
                if (chValAcceptedDec == 1) {
                    chValAcceptedDec = 0;
                } else {
                    chValAcceptedDec = 1;
                }
                updateUI_chAcceptedDec();
            }
            break;

            case R.id.chViewVerifiedDocs: {
                if (chValVerifiedDocs == 1) {
                    chValVerifiedDocs = 0;
                } else {
                    chValVerifiedDocs = 1;
                }
                updateUI_chVerifiedDocs();
            }
            break;

            // Submit does not send anything directly. It starts the validation chain described at
            // startSubmission.
            case R.id.btnSubmit:
                startSubmission();
                break;
            case R.id.txtDOB:
                showDateDialog();
                break;
            // Opens the declaration page in whatever app handles ACTION_VIEW for the parsed URI.
            case R.id.txtDeclarationLink:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gov.uk/government/publications/standard-and-enhanced-dbs-check-privacy-policy/standard-and-enhanced-dbs-check-privacy-policy"));
                startActivity(browserIntent);
                break;

            // Each upload case stores its slot key first. It then requests the camera and storage
            // permissions if any is missing, and otherwise opens the presenter's image chooser.
            case R.id.imgDrivingLicense: {
                uploadButtonThatWasClicked = "imgDrivingLicense";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;
            case R.id.imgInsuranceNumber: {
                uploadButtonThatWasClicked = "imgInsuranceNumber";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgPassport: {
                uploadButtonThatWasClicked = "imgPassport";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgRightToWork: {
                uploadButtonThatWasClicked = "imgRightToWork";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgAddress1: {
                uploadButtonThatWasClicked = "imgAddress1";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgAddress2: {
                uploadButtonThatWasClicked = "imgAddress2";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgVerifiedLicense: {
                uploadButtonThatWasClicked = "imgVerifiedLicense";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            case R.id.imgVerifiedPassport: {
                uploadButtonThatWasClicked = "imgVerifiedPassport";

                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, getActivity());
                } else {
                    presenter.showImageAlertDialog();
                }
            }
            break;

            // Each option case sets its flag and repaints the whole group, so only the chosen
            // image in that group shows checked.
            case R.id.opViewCriminalYes: {
                opValHasCriminal = 1;
                updateUI_opHasCriminal();
            }
            break;

            case R.id.opViewCriminalNo: {
                opValHasCriminal = 0;
                updateUI_opHasCriminal();
            }
            break;

            case R.id.opViewHasLicenseYes: {
                opValHasLicense = 1;
                updateUI_opHasLicense();
            }
            break;

            case R.id.opViewHasLicenseNo: {
                opValHasLicense = 0;
                updateUI_opHasLicense();
            }
            break;

            case R.id.opViewHasPassportYes: {
                opValHasPassport = 1;
                updateUI_opHasPassport();
            }
            break;

            case R.id.opViewHasPassportNo: {
                opValHasPassport = 0;
                updateUI_opHasPassport();
            }
            break;

            // The values assigned here (1 Enhanced, 0 Standard, 2 Basic) must stay in step with
            // updateUI_opCheckType and doSubmission.
            case R.id.opViewTypeEnhanced: {
                opValCheckType = 1;
                updateUI_opCheckType();
            }
            break;

            case R.id.opViewTypeStandard: {
                opValCheckType = 0;
                updateUI_opCheckType();
            }
            break;

            case R.id.opViewTypeBasic: {
                opValCheckType = 2;
                updateUI_opCheckType();
            }
            break;

            // 0 and 1 here follow the opValDBSProcesser mapping that doSubmission turns into text.
            case R.id.opViewDBSProcessorCavity: {
                opValDBSProcesser = 0;
                updateUI_opDBSProcessor();
            }
            break;

            case R.id.opViewDBSProcessorEmployer: {
                opValDBSProcesser = 1;
                updateUI_opDBSProcessor();
            }
            break;
        }
    }

    /**
     * Errors reported through ResponseCallback are shown with Common.showMsgOnUI.
     */
    @Override
    public void error(String error) {
        common.showMsgOnUI(error, getContext());
    }

    /**
     * Displays the picked image in the slot named by uploadButtonThatWasClicked, then stores its
     * path and Uri. An empty or unmatched key matches no case, so the image is dropped without any
     * message. Picking again for the same slot overwrites the earlier Uri.
     */
    public void imgUploaders_displayImage(Uri uri, String selectedImagePath) {
        switch (uploadButtonThatWasClicked) {
            case "imgInsuranceNumber": {
                imageLoader.displayImage(String.valueOf(uri), imgInsuranceNumber, defaultImageOptions());

                imgInsuranceNumber_path = selectedImagePath;
                imgInsuranceNumber_uri = uri;
            }
            break;
            case "imgDrivingLicense": {
                imageLoader.displayImage(String.valueOf(uri), imgDrivingLicense, defaultImageOptions());

                imgDrivingLicense_path = selectedImagePath;
                imgDrivingLicense_uri = uri;
            }
            break;
            case "imgPassport": {
                imageLoader.displayImage(String.valueOf(uri), imgPassport, defaultImageOptions());

                imgPassport_path = selectedImagePath;
                imgPassport_uri = uri;
            }
            break;
            case "imgRightToWork": {
                imageLoader.displayImage(String.valueOf(uri), imgRightToWork, defaultImageOptions());

                imgRightToWork_path = selectedImagePath;
                imgRightToWork_uri = uri;
            }
            break;
            case "imgAddress1": {
                imageLoader.displayImage(String.valueOf(uri), imgAddress1, defaultImageOptions());

                imgAddress1_path = selectedImagePath;
                imgAddress1_uri = uri;
            }
            break;
            case "imgAddress2": {
                imageLoader.displayImage(String.valueOf(uri), imgAddress2, defaultImageOptions());

                imgAddress2_path = selectedImagePath;
                imgAddress2_uri = uri;
            }
            break;

            case "imgVerifiedLicense": {
                imageLoader.displayImage(String.valueOf(uri), imgVerifiedLicense, defaultImageOptions());

                imgVerifiedLicense_path = selectedImagePath;
                imgVerifiedLicense_uri = uri;
            }
            break;

            case "imgVerifiedPassport": {
                imageLoader.displayImage(String.valueOf(uri), imgVerifiedPassport, defaultImageOptions());

                imgVerifiedPassport_path = selectedImagePath;
                imgVerifiedPassport_uri = uri;
            }
            break;
        }
    }

    /**
     * Builds a new options object on each call. It caches on disk, rotates by EXIF orientation and
     * shows the bitmap without animation.
     */
    public DisplayImageOptions defaultImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        return options;
    }

    /**
     * Every group repaint first clears all its images and then checks the one matching the flag. A
     * flag of -1 or any unmapped value leaves the whole group unchecked.
     */
    protected void updateUI_opHasLicense() {
        opHasLicenseYes.setImageResource(R.drawable.unchecked);
        opHasLicenseNo.setImageResource(R.drawable.unchecked);

        if (opValHasLicense == 0) {
            opHasLicenseNo.setImageResource(R.drawable.checked);
        } else if (opValHasLicense == 1) {
            opHasLicenseYes.setImageResource(R.drawable.checked);
        }
    }

    protected void updateUI_opHasPassport() {
        opHasPassportYes.setImageResource(R.drawable.unchecked);
        opHasPassportNo.setImageResource(R.drawable.unchecked);

        if (opValHasPassport == 0) {
            opHasPassportNo.setImageResource(R.drawable.checked);
        } else if (opValHasPassport == 1) {
            opHasPassportYes.setImageResource(R.drawable.checked);
        }
    }

    protected void updateUI_opHasCriminal() {
        opCriminalYes.setImageResource(R.drawable.unchecked);
        opCriminalNo.setImageResource(R.drawable.unchecked);

        if (opValHasCriminal == 0) {
            opCriminalNo.setImageResource(R.drawable.checked);
        } else if (opValHasCriminal == 1) {
            opCriminalYes.setImageResource(R.drawable.checked);
        }
    }

    /**
     * Three-way version of the same repaint. For example, opValCheckType 2 leaves Enhanced and
     * Standard unchecked and checks Basic.
     */
    protected void updateUI_opCheckType() {
        opTypeEnhanced.setImageResource(R.drawable.unchecked);
        opTypeStandard.setImageResource(R.drawable.unchecked);
        opTypeBasic.setImageResource(R.drawable.unchecked);

        if (opValCheckType == 0) {
            opTypeStandard.setImageResource(R.drawable.checked);
        } else if (opValCheckType == 1) {
            opTypeEnhanced.setImageResource(R.drawable.checked);
        } else if (opValCheckType == 2) {
            opTypeBasic.setImageResource(R.drawable.checked);
        }
    }

    /**
     * Only the value 1 shows as checked, so 0 and any other value look unchecked.
     */
    protected void updateUI_chAcceptedDec() {
        chAcceptDec.setImageResource(R.drawable.unchecked);

        if (chValAcceptedDec == 1) {
            chAcceptDec.setImageResource(R.drawable.checked);
        }
    }

    protected void updateUI_chVerifiedDocs() {
        chVerifiedDocs.setImageResource(R.drawable.unchecked);

        if (chValVerifiedDocs == 1) {
            chVerifiedDocs.setImageResource(R.drawable.checked);
        }
    }

    protected void updateUI_opDBSProcessor() {
        opDBSProcessorCavity.setImageResource(R.drawable.unchecked);
        opDBSProcessorEmployer.setImageResource(R.drawable.unchecked);

        if (opValDBSProcesser == 0) {
            opDBSProcessorCavity.setImageResource(R.drawable.checked);
        } else if (opValDBSProcesser == 1) {
            opDBSProcessorEmployer.setImageResource(R.drawable.checked);
        }
    }

    /**
     * Starting date for the dialog, filled from the current time on each open.
     */
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    int year, month, dayOfMonth;
    private String date_DOB;

    /**
     * Opens the picker at today's date and caps it at the current time, so a future date of birth
     * cannot be chosen.
     */
    private void showDateDialog() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, hence the +1. Day and month are zero-padded,
                // so 5 March 1990 arrives as (1990, 2, 5) and becomes "1990-03-05".
                String day2 = String.valueOf(day);
                String month2 = String.valueOf(month + 1);

                if (day2.length() == 1) {
                    day2 = "0" + day2;
                }

                if (month2.length() == 1) {
                    month2 = "0" + month2;
                }

                txtDOB.setText(year + "-" + month2 + "-" + day2);

                // Copies the formatted text. doSubmission and checkValidation read txtDOB itself.
                date_DOB = txtDOB.getText().toString();
            }
        }, year, month, dayOfMonth);

        // The limit is the current epoch time in milliseconds, so today remains selectable.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Changes only the shared list. The adapters show the change once they are rebuilt in
     * onResume.
     */
    public void addAName(DBSOtherNameBean dbsOtherNameBean) {
        dataArrOtherName.add(dbsOtherNameBean);
    }

    /**
     * Removing and then inserting at the same index keeps the entry's position. An index outside 0
     * to size-1 makes remove throw IndexOutOfBoundsException before anything is inserted.
     */
    public void updateAName(int selectedIndex, DBSOtherNameBean dbsOtherNameBean) {
        dataArrOtherName.remove(selectedIndex);
        dataArrOtherName.add(selectedIndex, dbsOtherNameBean);
    }

    /**
     * Later entries shift down by one, so any index kept by the caller for them becomes stale.
     */
    public void deleteAName(final int selectedIndex) {
        dataArrOtherName.remove(selectedIndex);
    }

    public void addAddress(DBSAddressBean dbsAddressBean) {
        dataArrAddress.add(dbsAddressBean);
    }

    /**
     * Same remove-then-insert replacement as updateAName, applied to the address list.
     */
    public void updateAddress(int selectedIndex, DBSAddressBean dbsAddressBean) {
        dataArrAddress.remove(selectedIndex);
        dataArrAddress.add(selectedIndex, dbsAddressBean);
    }

    public void deleteAddress(final int selectedIndex) {
        dataArrAddress.remove(selectedIndex);
    }

    /**
     * Local checks come first. The request is only sent later from success, after the server
     * accepts the address list, so failing either check sends nothing.
     */
    public void startSubmission() {
        if (checkValidation()) {
            validateAddresses();
        }
    }

    public void proceedSubmission() {
        doSubmission();
    }

    /**
     * Builds the full request from the current view text, flags, shared lists and images, then
     * hands it to the data manager. Text is taken exactly as typed, including spaces.
     */
    public void doSubmission() {
        DBSSubmissionRequest dr = new DBSSubmissionRequest();

        // Form vars
        dr.title = txtTitle.getText().toString();
        dr.surname = txtSurname.getText().toString();
        dr.forename = txtForename.getText().toString();
        dr.DOB = txtDOB.getText().toString();
        dr.placeOfBirth = txtPlaceOfBirth.getText().toString();
        dr.nationalInsurance = txtInsuranceNo.getText().toString();
        dr.contactNo = txtContactNo.getText().toString();
        dr.contactEmail = txtContactEmail.getText().toString();
        
        // Flags are copied as raw ints, with the -1, 0 and 1 meanings described at their fields.
        dr.hasDrivingLicense = opValHasLicense;
        dr.hasPassport = opValHasPassport;
        dr.hasAcceptedDec = chValAcceptedDec;
        dr.hasVerifiedDocs = chValVerifiedDocs;
        
        dr.decName = txtDecName.getText().toString();
        
        dr.hasCriminalRecord = opValHasCriminal;
        dr.crminialUni = txtCriminalUni.getText().toString();
        dr.crminialBusiness = txtCriminalBusiness.getText().toString();
        dr.criminalCourse = txtCriminalCourse.getText().toString();

        // Any value other than 1 or 2 falls back to Standard. Validation has already ruled out -1.
        String typeOfCheck = "Standard";
        if (opValCheckType == 2) {
            typeOfCheck = "Basic";
        } else if (opValCheckType == 1) {
            typeOfCheck = "Enhanced";
        }

        dr.TypeOfCheck = typeOfCheck;
        dr.passbaseKey = passbaseVerificationIdentityKey;

        // The flag becomes text. The employer name field is sent even when the first option was
        // chosen.
        String dbsProcessor = "";
        if (opValDBSProcesser == 0)
            dbsProcessor = "Cavity";
        else if (opValDBSProcesser == 1)
            dbsProcessor = "Other Employer";

        dr.dbsProcessor = dbsProcessor;
        dr.dbsProcessorEmployerName = txtDBSProcessorEmployerName.getText().toString();
        
        // The lists are attached by reference, not copied.
        dr.otherNames = dataArrOtherName;
        dr.addresses = dataArrAddress;

        // The pad's bitmap is encoded the same way as the uploads. Validation required a signature
        // to have been started.
        dr.uploadSignature = imageString(signaturePad.getSignatureBitmap());

        // Images
        if (imgInsuranceNumber_uri != null) {
            // Each picked slot is loaded at full size through the content resolver and re-encoded
            // as PNG Base64. An IOException only prints a stack trace and leaves that field unset,
            // and submission continues.
            try {
                dr.uploadInsurance = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgInsuranceNumber_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgDrivingLicense_uri != null) {
            try {
                dr.uploadLicense = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgDrivingLicense_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgPassport_uri != null) {
            try {
                dr.uploadPassport = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgPassport_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgRightToWork_uri != null) {
            try {
                dr.uploadRightToWork = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgRightToWork_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgAddress1_uri != null) {
            try {
                dr.uploadAddress1 = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgAddress1_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgAddress2_uri != null) {
            try {
                dr.uploadAddress2 = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgAddress2_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgVerifiedLicense_uri != null) {
            try {
                dr.uploadVerifiedLicense = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgVerifiedLicense_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imgVerifiedPassport_uri != null) {
            try {
                dr.uploadVerifiedPassport = imageString(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgVerifiedPassport_uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The server's answer returns through success or failure on this fragment.
        AppController.getInstance().getDataManager().DBSSubmit(dr, this, getContext());
    }

    /**
     * Stops at the first failing rule, in the order written, so the user sees one message at a
     * time. _utils.checkEmpty returns true when a field fails. Images are required for licence or
     * passport only when the answer is yes (1), while the insurance image and at least one address
     * image are always required.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(txtTitle, "Title")) {
            return false;
        } else if (_utils.checkEmpty(txtSurname, "Surname")) {
            return false;
        } else if (_utils.checkEmpty(txtForename, "Forename")) {
            return false;
        } else if (_utils.checkEmpty(txtDOB, "DOB")) {
            return false;
        } else if (_utils.checkEmpty(txtPlaceOfBirth, "Place Of Birth")) {
            return false;
        } else if (_utils.checkEmpty(txtInsuranceNo, "Insurance Number")) {
            return false;
        } else if (_utils.checkEmpty(txtContactNo, "Contact Number")) {
            return false;
        } else if (_utils.checkEmpty(txtContactEmail, "Contact Email")) {
            return false;
        } else if (opValHasLicense == -1) {
            showFlashMsg("Please check if you have a driving license");
            return false;
        } else if (opValHasLicense == 1 && imgDrivingLicense_uri == null) {
            showFlashMsg("Please upload your license");
            return false;
        } else if (opValHasPassport == -1) {
            showFlashMsg("Please check if you have a passport");
            return false;
        } else if (opValHasPassport == 1 && imgPassport_uri == null) {
            showFlashMsg("Please upload your passport");
            return false;
        } else if (imgInsuranceNumber_uri == null) {
            showFlashMsg("Please upload your national insurance number");
            return false;
        } else if (imgAddress1_uri == null && imgAddress2_uri == null) {
            showFlashMsg("Please upload your proof of address");
            return false;
        } else if (didSignature != 1 || chValAcceptedDec != 1) {
            showFlashMsg("Please accept the declaration and sign it");
            return false;
        } else if (_utils.checkEmpty(txtDecName, "Name When Accepting declaration")) {
            return false;
        } else if (opValHasCriminal == -1) {
            showFlashMsg("Please select whether you have a criminal conviction");
            return false;
        } else if (opValCheckType == -1) {
            showFlashMsg("Please select type of the check");
            return false;
        } else if (opValDBSProcesser == -1) {
            showFlashMsg("Please answer the question about (By whom would you like this application to be processed)");
            return false;
        } else if (opValDBSProcesser == 1 && txtDBSProcessorEmployerName.getText().toString().equals("")) {
            showFlashMsg("Please state the employer's name that you want this application to be processed by");
            return false;
        }

        return true;
    }

    /**
     * Compresses the bitmap to PNG, where the quality value 100 has no effect because PNG is
     * lossless, then encodes it in Base64. The DEFAULT flag wraps output lines at 76 characters. A
     * null bitmap throws NullPointerException.
     */
    public static String imageString(Bitmap theImg) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        theImg.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * When true, the next validation reply only reports problems and never submits. success resets
     * it after each validation reply.
     */
    public Boolean toCheckAddresses = false;

    /**
     * Sends the current address list to the data manager. The reply comes back as a
     * DBSValidateAddressResponse in success.
     */
    public void validateAddresses() {
        DBSValidateAddressRequest dr = new DBSValidateAddressRequest();
        dr.addresses = dataArrAddress;
        AppController.getInstance().getDataManager().DBSValidateAddresses(dr, this, getContext());
    }

    /**
     * Chooses the action by the reply's runtime type. Any other type is ignored.
     */
    @Override
    public <T> void success(T data) {
        if (data instanceof DBSValidateAddressResponse) {
            DBSValidateAddressResponse dbsValidateAddressResponse = (DBSValidateAddressResponse) data;
            // Status 1 means the addresses were accepted. Any other status shows the server's
            // message and stops the chain.
            if (dbsValidateAddressResponse.status == 1) {
                if (!toCheckAddresses) { // means that it was called from submit, so proceed when address is valid
                    proceedSubmission();
                }
            } else {
                showInfoMsg(dbsValidateAddressResponse.message);
            }

            // Cleared after every validation reply, pass or fail, so the next reply after a Submit
            // press can continue to doSubmission.
            toCheckAddresses = false;
        } else if (data instanceof DBSSubmissionResponse) {
            DBSSubmissionResponse dbsSubmissionResponse = (DBSSubmissionResponse) data;
            // On success, selecting the home item in MainActivity's bottom navigation moves the
            // user off this form.
            if (dbsSubmissionResponse.status == 1) {
                showInfoMsg("Application Submitted Successfully");
                ((MainActivity)getActivity()).bottomNavigationView.setSelectedItemId(R.id.home);
            } else {
                // Not Success
                showInfoMsg(dbsSubmissionResponse.message);
            }
        }
    }

    /**
     * Failures are only logged. No dialog is shown, and the form keeps all its state for another
     * try.
     */
    @Override
    public void failure(Throwable throwable) {
        Log.e("Error", throwable.toString());
    }

    /**
     * The listener body is empty. Tapping OK just closes the dialog, since AlertDialog buttons
     * close it by default.
     */
    private void showInfoMsg(String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("ok", dialogClickListener).show();
    }

    private void showFlashMsg(String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("ok", dialogClickListener).show();
    }

    /**
     * Camera plus external storage read and write. hasPermissions needs all three before the image
     * chooser opens.
     */
    private String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private int PERMISSION_ALL = 1;

    /**
     * Below API 23 permissions are granted at install, so nothing is requested. The result goes to
     * the Activity passed in, because ActivityCompat.requestPermissions is called on it and not on
     * this fragment.
     */
    public void requestPermissionsSafely(String[] permissions, int requestCode, Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission not granted, and true only if all are granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                int get_perm = ActivityCompat.checkSelfPermission(context, permission);
                if (get_perm != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
