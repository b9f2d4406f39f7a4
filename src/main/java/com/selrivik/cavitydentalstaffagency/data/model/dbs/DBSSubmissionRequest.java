/*
 * Request body for a DBS check submission, written by Gson with each field under its
 * @SerializedName key, so a key string can change only in step with the server. Personal details,
 * declaration fields and upload fields are strings. The has* fields are primitive ints, so they
 * are sent even when never set, while unset String and List fields stay null. Other names and
 * addresses travel as nested lists of DBSOtherNameBean and DBSAddressBean.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DBSSubmissionRequest {

    @SerializedName("type_of_check")
    @Expose
    public String TypeOfCheck;

    /**
     * Serialized under the key written in the annotation, not under the field name passbaseKey.
     */
    @SerializedName("passbase_verificatoin_key")
    @Expose
    public String passbaseKey;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("forename")
    @Expose
    public String forename;

    @SerializedName("surname")
    @Expose
    public String surname;

    @SerializedName("other_names")
    @Expose
    public List<DBSOtherNameBean> otherNames;

    @SerializedName("DOB")
    @Expose
    public String DOB;

    @SerializedName("place_of_birth")
    @Expose
    public String placeOfBirth;

    @SerializedName("national_insurance_no")
    @Expose
    public String nationalInsurance;

    @SerializedName("contact_no")
    @Expose
    public String contactNo;

    @SerializedName("contact_email")
    @Expose
    public String contactEmail;

    @SerializedName("criminal_uni")
    @Expose
    public String crminialUni;

    @SerializedName("criminal_course")
    @Expose
    public String criminalCourse;

    @SerializedName("criminal_business")
    @Expose
    public String crminialBusiness;

    @SerializedName("dec_name")
    @Expose
    public String decName;

    @SerializedName("dbs_processor")
    @Expose
    public String dbsProcessor;

    @SerializedName("dbs_processor_employer_name")
    @Expose
    public String dbsProcessorEmployerName;

    /**
     * A primitive int, so if it is never assigned it is sent as 0 rather than left out; the other
     * has* fields behave the same way.
     */
    @SerializedName("has_verified_docs")
    @Expose
    public int hasVerifiedDocs;

    @SerializedName("upload_verified_license")
    @Expose
    public String uploadVerifiedLicense;

    @SerializedName("upload_verified_passport")
    @Expose
    public String uploadVerifiedPassport;

    @SerializedName("has_passport")
    @Expose
    public int hasPassport;

    @SerializedName("upload_passport")
    @Expose
    public String uploadPassport;

    @SerializedName("upload_proof_address1")
    @Expose
    public String uploadAddress1;

    @SerializedName("upload_proof_address2")
    @Expose
    public String uploadAddress2;

    @SerializedName("has_driving_license")
    @Expose
    public int hasDrivingLicense;

    @SerializedName("upload_license")
    @Expose
    public String uploadLicense;

    @SerializedName("upload_right_to_work")
    @Expose
    public String uploadRightToWork;

    @SerializedName("upload_national_insurance")
    @Expose
    public String uploadInsurance;

    @SerializedName("has_accepted_dec")
    @Expose
    public int hasAcceptedDec;

    @SerializedName("has_criminal_record")
    @Expose
    public int hasCriminalRecord;


    /**
     * Uses the same DBSAddressBean type as DBSValidateAddressRequest, so a list built for
     * validation fits here unchanged.
     */
    @SerializedName("addresses")
    @Expose
    public List<DBSAddressBean> addresses;

    /**
     * Sent under the key signature, although the Java field is named uploadSignature.
     */
    @SerializedName("signature")
    @Expose
    public String uploadSignature;

}
