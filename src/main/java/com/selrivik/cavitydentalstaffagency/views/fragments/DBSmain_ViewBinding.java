/*
 * Connects the DBS form's views to a DBSmain fragment. The constructor looks up each view by id in
 * the given root, casts it and stores it in the fragment's fields (42 of them). It keeps the 28
 * clickable views in its own fields, each with a debounced listener that forwards to the
 * fragment's single onClick. unbind reverses this in two passes: it nulls the fragment's fields,
 * then detaches and drops the 28 listeners. The constructor must finish before unbind is called.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.selrivik.cavitydentalstaffagency.R;
import com.velvefen.passbase_sdk.PassbaseButton;

/**
 * Binds the DBS form of DBSmain from the fragment's view and sends clicks on its uploaders, options,
 * checkboxes and buttons to target.onClick. unbind() undoes both and may run only once.
 */
public class DBSmain_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null check is what makes a second unbind fail.
   */
  private DBSmain target;

  /**
   * Each ...ClickView field keeps the view that got a listener, so unbind can still reach it after
   * the fragment's matching field has been nulled.
   */
  private View imgInsuranceNumberClickView;

  private View imgDrivingLicenseClickView;

  private View imgPassportClickView;

  private View imgRightToWorkClickView;

  private View imgAddress1ClickView;

  private View imgAddress2ClickView;

  private View imgVerifiedLicenseClickView;

  private View imgVerifiedPassportClickView;

  /**
   * From here the option, checkbox, processor, btnAddAddress and declaration-link views have no
   * field on the fragment, so these binding fields are their only stored reference.
   */
  private View opViewHasLicenseYesClickView;

  private View opViewHasLicenseNoClickView;

  private View opViewHasPassportYesClickView;

  private View opViewHasPassportNoClickView;

  private View opViewCriminalYesClickView;

  private View opViewCriminalNoClickView;

  private View opViewTypeStandardClickView;

  private View opViewTypeBasicClickView;

  private View opViewTypeEnhancedClickView;

  private View chViewAcceptDecClickView;

  private View chViewVerifiedDocsClickView;

  private View opViewDBSProcessorCavityClickView;

  private View opViewDBSProcessorEmployerClickView;

  private View txtDOBClickView;

  private View btnPrivacyClickView;

  private View btnFAQClickView;

  private View btnAddNameClickView;

  private View btnAddAddressClickView;

  private View btnSubmitClickView;

  private View txtDeclarationLinkClickView;

  /**
   * Any id missing from source throws at once, and the description string names the field or
   * method in the error. A wrong view type fails in castView or findRequiredViewAsType, so a
   * layout change must keep every id and type listed here.
   */
  public DBSmain_ViewBinding(final DBSmain target, View source) {
    this.target = target;

    View view;
    // Each clickable view uses the same four steps: find it once, cast it into the fragment field,
    // keep it in a ClickView field and attach a listener. Reusing one found view keeps the field
    // and the listener on the same object.
    view = Utils.findRequiredView(source, R.id.imgInsuranceNumber, "field 'imgInsuranceNumber' and method 'onClick'");
    target.imgInsuranceNumber = Utils.castView(view, R.id.imgInsuranceNumber, "field 'imgInsuranceNumber'", ImageView.class);
    imgInsuranceNumberClickView = view;
    // The library's debouncing listener drops a click that comes before its re-enable step has run
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 28 listeners call the same onClick with the clicked view, so the fragment must tell
        // them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDrivingLicense, "field 'imgDrivingLicense' and method 'onClick'");
    target.imgDrivingLicense = Utils.castView(view, R.id.imgDrivingLicense, "field 'imgDrivingLicense'", ImageView.class);
    imgDrivingLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPassport, "field 'imgPassport' and method 'onClick'");
    target.imgPassport = Utils.castView(view, R.id.imgPassport, "field 'imgPassport'", ImageView.class);
    imgPassportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRightToWork, "field 'imgRightToWork' and method 'onClick'");
    target.imgRightToWork = Utils.castView(view, R.id.imgRightToWork, "field 'imgRightToWork'", ImageView.class);
    imgRightToWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAddress1, "field 'imgAddress1' and method 'onClick'");
    target.imgAddress1 = Utils.castView(view, R.id.imgAddress1, "field 'imgAddress1'", ImageView.class);
    imgAddress1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field with no listener, so it has no ClickView field and unbind just nulls
    // it.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.imgAddress2, "field 'imgAddress2' and method 'onClick'");
    target.imgAddress2 = Utils.castView(view, R.id.imgAddress2, "field 'imgAddress2'", ImageView.class);
    imgAddress2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These op* images are field-only; clicks for the same choices come through the separate
    // opView* views bound near the end.
    target.opHasLicenseYes = Utils.findRequiredViewAsType(source, R.id.opHasLicenseYes, "field 'opHasLicenseYes'", ImageView.class);
    target.opHasLicenseNo = Utils.findRequiredViewAsType(source, R.id.opHasLicenseNo, "field 'opHasLicenseNo'", ImageView.class);
    target.opHasPassportYes = Utils.findRequiredViewAsType(source, R.id.opHasPassportYes, "field 'opHasPassportYes'", ImageView.class);
    target.opHasPassportNo = Utils.findRequiredViewAsType(source, R.id.opHasPassportNo, "field 'opHasPassportNo'", ImageView.class);
    target.opCriminalYes = Utils.findRequiredViewAsType(source, R.id.opCriminalYes, "field 'opCriminalYes'", ImageView.class);
    target.opCriminalNo = Utils.findRequiredViewAsType(source, R.id.opCriminalNo, "field 'opCriminalNo'", ImageView.class);
    target.opTypeEnhanced = Utils.findRequiredViewAsType(source, R.id.opTypeEnhanced, "field 'opTypeEnhanced'", ImageView.class);
    target.opTypeStandard = Utils.findRequiredViewAsType(source, R.id.opTypeStandard, "field 'opTypeStandard'", ImageView.class);
    target.opTypeBasic = Utils.findRequiredViewAsType(source, R.id.opTypeBasic, "field 'opTypeBasic'", ImageView.class);
    // Submit is a Button field and also a click source, so it is cleared in both passes of unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the op* images, these checkbox images are field-only; their clicks arrive through
    // chViewAcceptDec and chViewVerifiedDocs.
    target.chAcceptDec = Utils.findRequiredViewAsType(source, R.id.chAcceptDec, "field 'chAcceptDec'", ImageView.class);
    target.chVerifiedDocs = Utils.findRequiredViewAsType(source, R.id.chVerifiedDocs, "field 'chVerifiedDocs'", ImageView.class);
    // Cast to the SDK's own button class; no click is wired here.
    target.btnPassBaseVerifyMe = Utils.findRequiredViewAsType(source, R.id.btnPassBaseVerifyMe, "field 'btnPassBaseVerifyMe'", PassbaseButton.class);
    // Both lists are bound as plain fields here, with no adapter or listener set.
    target.recyclerAddresses = Utils.findRequiredViewAsType(source, R.id.recyclerAddresses, "field 'recyclerAddresses'", RecyclerView.class);
    target.recyclerNames = Utils.findRequiredViewAsType(source, R.id.recyclerNames, "field 'recyclerNames'", RecyclerView.class);
    // The verified-document images follow the clickable pattern, so taps on them also reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.imgVerifiedLicense, "field 'imgVerifiedLicense' and method 'onClick'");
    target.imgVerifiedLicense = Utils.castView(view, R.id.imgVerifiedLicense, "field 'imgVerifiedLicense'", ImageView.class);
    imgVerifiedLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVerifiedPassport, "field 'imgVerifiedPassport' and method 'onClick'");
    target.imgVerifiedPassport = Utils.castView(view, R.id.imgVerifiedPassport, "field 'imgVerifiedPassport'", ImageView.class);
    imgVerifiedPassportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.opDBSProcessorEmployer = Utils.findRequiredViewAsType(source, R.id.opDBSProcessorEmployer, "field 'opDBSProcessorEmployer'", ImageView.class);
    target.opDBSProcessorCavity = Utils.findRequiredViewAsType(source, R.id.opDBSProcessorCavity, "field 'opDBSProcessorCavity'", ImageView.class);
    // Plain text inputs: bound and cast, with no listener attached.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", EditText.class);
    target.txtSurname = Utils.findRequiredViewAsType(source, R.id.txtSurname, "field 'txtSurname'", EditText.class);
    target.txtForename = Utils.findRequiredViewAsType(source, R.id.txtForename, "field 'txtForename'", EditText.class);
    // The date-of-birth EditText is both a field and a click source, so a tap on it is routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.txtDOB, "field 'txtDOB' and method 'onClick'");
    target.txtDOB = Utils.castView(view, R.id.txtDOB, "field 'txtDOB'", EditText.class);
    txtDOBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.txtPlaceOfBirth, "field 'txtPlaceOfBirth'", EditText.class);
    target.txtInsuranceNo = Utils.findRequiredViewAsType(source, R.id.txtInsuranceNo, "field 'txtInsuranceNo'", EditText.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", EditText.class);
    target.txtContactEmail = Utils.findRequiredViewAsType(source, R.id.txtContactEmail, "field 'txtContactEmail'", EditText.class);
    target.txtDecName = Utils.findRequiredViewAsType(source, R.id.txtDecName, "field 'txtDecName'", EditText.class);
    target.txtCriminalUni = Utils.findRequiredViewAsType(source, R.id.txtCriminalUni, "field 'txtCriminalUni'", EditText.class);
    target.txtCriminalBusiness = Utils.findRequiredViewAsType(source, R.id.txtCriminalBusiness, "field 'txtCriminalBusiness'", EditText.class);
    target.txtCriminalCourse = Utils.findRequiredViewAsType(source, R.id.txtCriminalCourse, "field 'txtCriminalCourse'", EditText.class);
    // btnAddName is stored on the fragment, while its sibling btnAddAddress below is bound for
    // clicks only.
    view = Utils.findRequiredView(source, R.id.btnAddName, "field 'btnAddName' and method 'onClick'");
    target.btnAddName = Utils.castView(view, R.id.btnAddName, "field 'btnAddName'", Button.class);
    btnAddNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFAQ, "field 'btnFAQ' and method 'onClick'");
    target.btnFAQ = Utils.castView(view, R.id.btnFAQ, "field 'btnFAQ'", Button.class);
    btnFAQClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "field 'btnPrivacy' and method 'onClick'");
    target.btnPrivacy = Utils.castView(view, R.id.btnPrivacy, "field 'btnPrivacy'", Button.class);
    btnPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last field-only binding; everything after this adds listeners without setting any fragment
    // field.
    target.txtDBSProcessorEmployerName = Utils.findRequiredViewAsType(source, R.id.txtDBSProcessorEmployerName, "field 'txtDBSProcessorEmployerName'", EditText.class);
    // The description names only the method, since no fragment field receives this view; a missing
    // id still throws.
    view = Utils.findRequiredView(source, R.id.opViewHasLicenseYes, "method 'onClick'");
    opViewHasLicenseYesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewHasLicenseNo, "method 'onClick'");
    opViewHasLicenseNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewHasPassportYes, "method 'onClick'");
    opViewHasPassportYesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewHasPassportNo, "method 'onClick'");
    opViewHasPassportNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewCriminalYes, "method 'onClick'");
    opViewCriminalYesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewCriminalNo, "method 'onClick'");
    opViewCriminalNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewTypeStandard, "method 'onClick'");
    opViewTypeStandardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewTypeBasic, "method 'onClick'");
    opViewTypeBasicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewTypeEnhanced, "method 'onClick'");
    opViewTypeEnhancedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tappable areas for the two checkboxes, separate from the chAcceptDec and chVerifiedDocs
    // images bound earlier.
    view = Utils.findRequiredView(source, R.id.chViewAcceptDec, "method 'onClick'");
    chViewAcceptDecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chViewVerifiedDocs, "method 'onClick'");
    chViewVerifiedDocsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewDBSProcessorCavity, "method 'onClick'");
    opViewDBSProcessorCavityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opViewDBSProcessorEmployer, "method 'onClick'");
    opViewDBSProcessorEmployerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnAddAddress gets no fragment field, unlike btnAddName, so the fragment can only see it as
    // the argument to onClick.
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "method 'onClick'");
    btnAddAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the 28 click bindings; the counts in the constructor and unbind have to stay equal,
    // or a listener is left attached.
    view = Utils.findRequiredView(source, R.id.txtDeclarationLink, "method 'onClick'");
    txtDeclarationLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before the clearing runs.
    DBSmain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped first, so any later unbind hits the check above even if a
    // step below throws.
    this.target = null;

    // Nulls the 42 fragment fields in the order they were assigned. A field added to the
    // constructor needs a matching line here, or the fragment keeps holding that view.
    target.imgInsuranceNumber = null;
    target.imgDrivingLicense = null;
    target.imgPassport = null;
    target.imgRightToWork = null;
    target.imgAddress1 = null;
    target.signaturePad = null;
    target.imgAddress2 = null;
    target.opHasLicenseYes = null;
    target.opHasLicenseNo = null;
    target.opHasPassportYes = null;
    target.opHasPassportNo = null;
    target.opCriminalYes = null;
    target.opCriminalNo = null;
    target.opTypeEnhanced = null;
    target.opTypeStandard = null;
    target.opTypeBasic = null;
    target.btnSubmit = null;
    target.chAcceptDec = null;
    target.chVerifiedDocs = null;
    target.btnPassBaseVerifyMe = null;
    target.recyclerAddresses = null;
    target.recyclerNames = null;
    target.imgVerifiedLicense = null;
    target.imgVerifiedPassport = null;
    target.opDBSProcessorEmployer = null;
    target.opDBSProcessorCavity = null;
    target.txtTitle = null;
    target.txtSurname = null;
    target.txtForename = null;
    target.txtDOB = null;
    target.txtPlaceOfBirth = null;
    target.txtInsuranceNo = null;
    target.txtContactNo = null;
    target.txtContactEmail = null;
    target.txtDecName = null;
    target.txtCriminalUni = null;
    target.txtCriminalBusiness = null;
    target.txtCriminalCourse = null;
    target.btnAddName = null;
    target.btnFAQ = null;
    target.btnPrivacy = null;
    target.txtDBSProcessorEmployerName = null;

    // Each listener captures the fragment, so detaching it breaks the link from view to fragment;
    // the view is then dropped from this binding.
    imgInsuranceNumberClickView.setOnClickListener(null);
    imgInsuranceNumberClickView = null;
    imgDrivingLicenseClickView.setOnClickListener(null);
    imgDrivingLicenseClickView = null;
    imgPassportClickView.setOnClickListener(null);
    imgPassportClickView = null;
    imgRightToWorkClickView.setOnClickListener(null);
    imgRightToWorkClickView = null;
    imgAddress1ClickView.setOnClickListener(null);
    imgAddress1ClickView = null;
    imgAddress2ClickView.setOnClickListener(null);
    imgAddress2ClickView = null;
    imgVerifiedLicenseClickView.setOnClickListener(null);
    imgVerifiedLicenseClickView = null;
    imgVerifiedPassportClickView.setOnClickListener(null);
    imgVerifiedPassportClickView = null;
    // These field-less views are reachable only through the binding fields, so this pass is the
    // only place their listeners are removed.
    opViewHasLicenseYesClickView.setOnClickListener(null);
    opViewHasLicenseYesClickView = null;
    opViewHasLicenseNoClickView.setOnClickListener(null);
    opViewHasLicenseNoClickView = null;
    opViewHasPassportYesClickView.setOnClickListener(null);
    opViewHasPassportYesClickView = null;
    opViewHasPassportNoClickView.setOnClickListener(null);
    opViewHasPassportNoClickView = null;
    opViewCriminalYesClickView.setOnClickListener(null);
    opViewCriminalYesClickView = null;
    opViewCriminalNoClickView.setOnClickListener(null);
    opViewCriminalNoClickView = null;
    opViewTypeStandardClickView.setOnClickListener(null);
    opViewTypeStandardClickView = null;
    opViewTypeBasicClickView.setOnClickListener(null);
    opViewTypeBasicClickView = null;
    opViewTypeEnhancedClickView.setOnClickListener(null);
    opViewTypeEnhancedClickView = null;
    chViewAcceptDecClickView.setOnClickListener(null);
    chViewAcceptDecClickView = null;
    chViewVerifiedDocsClickView.setOnClickListener(null);
    chViewVerifiedDocsClickView = null;
    opViewDBSProcessorCavityClickView.setOnClickListener(null);
    opViewDBSProcessorCavityClickView = null;
    opViewDBSProcessorEmployerClickView.setOnClickListener(null);
    opViewDBSProcessorEmployerClickView = null;
    txtDOBClickView.setOnClickListener(null);
    txtDOBClickView = null;
    btnPrivacyClickView.setOnClickListener(null);
    btnPrivacyClickView = null;
    btnFAQClickView.setOnClickListener(null);
    btnFAQClickView = null;
    btnAddNameClickView.setOnClickListener(null);
    btnAddNameClickView = null;
    btnAddAddressClickView.setOnClickListener(null);
    btnAddAddressClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    // After this line every field of the binding and all 42 of the fragment's bound fields are
    // null.
    txtDeclarationLinkClickView.setOnClickListener(null);
    txtDeclarationLinkClickView = null;
  }
}
