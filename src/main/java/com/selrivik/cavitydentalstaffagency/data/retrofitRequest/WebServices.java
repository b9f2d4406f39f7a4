/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface from which a Retrofit
 * instance generates the implementation. Each method returns a Call that sends nothing until the
 * caller executes or enqueues it, and a single Call can run only once. Paths are relative and
 * resolve against the base URL the Retrofit instance is built with. Requests go out in three
 * shapes: a HashMap body handed to the registered converter, form-encoded fields, or multipart
 * parts mixing text and files. Each reply is converted into the bean type named in its Call.
 */
package com.selrivik.cavitydentalstaffagency.data.retrofitRequest;

import com.selrivik.cavitydentalstaffagency.data.model.EditProfileBean;
import com.selrivik.cavitydentalstaffagency.data.model.ExpenseHistoryBean;
import com.selrivik.cavitydentalstaffagency.data.model.ForgetPasswordBean;
import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistoryBean;
import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistory_CancelBean;
import com.selrivik.cavitydentalstaffagency.data.model.HolidayDiaryBean;
import com.selrivik.cavitydentalstaffagency.data.model.LoginBean;
import com.selrivik.cavitydentalstaffagency.data.model.ManagerEmailBean;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeLoginBean;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardsTree;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeSignupBean;
import com.selrivik.cavitydentalstaffagency.data.model.SeachExpensesModel.SearchExpensesBean;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerBean;
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceBean;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSFindAddressResponse;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionResponse;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressResponse;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesBean;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.GetPracticeBean;
import com.selrivik.cavitydentalstaffagency.data.model.myProfileModel.MyProfileBean;
import com.selrivik.cavitydentalstaffagency.data.model.notificationModel.NotificationBean;
import com.selrivik.cavitydentalstaffagency.data.model.practiceModel.AllPracticeBean;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileBean;
import com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel.SearchTimeBean;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetBean;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel.WorksheetReportBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Several endpoints share one response bean (WorksheetBean for the leave forms and worksheet
 * submissions, ForgetPasswordBean for password resets and gift submission), so changing such a
 * bean changes how every one of those replies is parsed.
 */
public interface WebServices {
    /**
     * The whole map goes to the converter, so its keys are the field names the server reads;
     * nothing in this declaration fixes which keys are required.
     */
    @POST("login")
    Call<LoginBean> loginUser(@Body HashMap<String, String> body);

    /**
     * Uses the same map-body shape as the staff login but a separate endpoint and reply bean, so
     * the two login flows parse different responses.
     */
    @POST("practice_login")
    Call<PracticeLoginBean> practiceLoginUser(@Body HashMap<String, String> body);

    /**
     * Each named RequestBody becomes a form part under that name. The unnamed file part must carry
     * its own name and filename, for example from MultipartBody.Part.createFormData, because
     * Retrofit takes those headers from the part itself. Retrofit leaves out any part whose
     * argument is null.
     */
    @Multipart
    @POST("register")
    Call<SetupProfileBean> setUpProfile(@Part("fname") RequestBody fname,
                                        @Part("lname") RequestBody lname,
                                        @Part("email") RequestBody email,
                                        @Part("area_manager") RequestBody area_manager,
                                        @Part("emp_type") RequestBody emp_type,
                                        @Part("gdc_number") RequestBody gdc_number,
                                        @Part("phone") RequestBody phone,
                                        @Part("dob") RequestBody dob,
                                        @Part MultipartBody.Part upload_file);

    /**
     * Differs from registration in sending user_id to pick the profile and in sending no email or
     * employment type part.
     */
    @Multipart
    @POST("edit_profile")
    Call<EditProfileBean> setEditProfile(@Part("fname") RequestBody fname,
                                         @Part("lname") RequestBody lname,
                                         @Part("area_manager") RequestBody area_manager,
                                         @Part("gdc_number") RequestBody gdc_number,
                                         @Part("phone") RequestBody phone,
                                         @Part("dob") RequestBody dob,
                                         @Part("user_id") RequestBody user_id,
                                         @Part MultipartBody.Part upload_file);

    @POST("forget")
    Call<ForgetPasswordBean> forgotPass(@Body HashMap<String, String> body);

    /**
     * Practice accounts reset through their own endpoint but share the ForgetPasswordBean reply
     * shape with staff resets.
     */
    @POST("practice_forget")
    Call<ForgetPasswordBean> practiceForgotPass(@Body HashMap<String, String> body);

    @POST("practice_rewards")
    Call<PracticeRewardsTree> practiceRewards(@Body HashMap<String, String> body);

    /**
     * A gift submission reply is parsed into ForgetPasswordBean, so it only exposes the fields
     * that bean declares.
     */
    @POST("practice_submit_gift")
    Call<ForgetPasswordBean> practiceSubmitGift(@Body HashMap<String, String> body);

    @POST("practice_register")
    Call<PracticeSignupBean> practiceSignupUser(@Body HashMap<String, String> body);

    @POST("my_profile")
    Call<MyProfileBean> showProfile(@Body HashMap<String, String> body);

    @POST("training_docs")
    Call<ComplianceBean> showTrainingDocs(@Body HashMap<String, String> body);

    /**
     * Training and compliance documents come back in the same ComplianceBean shape, so one parsing
     * path serves both lists.
     */
    @POST("compliance_doc")
    Call<ComplianceBean> showComplianceDocs(@Body HashMap<String, String> body);

    @POST("practice_detail")
    Call<ManagerEmailBean> showManagerEmail(@Body HashMap<String, String> body);

    @POST("notifications")
    Call<NotificationBean> showNotification(@Body HashMap<String, String> body);

    @POST("worksheet_reports")
    Call<WorksheetReportBean> showWorksheet(@Body HashMap<String, String> body);

    @POST("submit_worksheet")
    Call<WorksheetBean> addWorksheet(@Body HashMap<String, String> body);

    /**
     * Cancelled worksheets go to a separate endpoint but return the same WorksheetBean as normal
     * submissions.
     */
    @POST("submit_cancelled_worksheet")
    Call<WorksheetBean> addCancelledWorksheet(@Body HashMap<String, String> body);

    @POST("holiday_diary")
    Call<HolidayDiaryBean> holiday_diary(@Body HashMap<String, String> body);

    /**
     * The only GET here takes no parameters and sends no body; the area manager list comes back as
     * AreaManagerBean.
     */
    @GET("area_member")
    Call<AreaManagerBean> getAreaManager();

    /**
     * FieldMap sends each map entry as a form field. Retrofit throws IllegalArgumentException when
     * building the request if a key or value is null, so every entry must be filled before the
     * call.
     */
    @FormUrlEncoded
    @POST("forms_maternity_leave")
    Call<WorksheetBean> forms_maternity(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("forms_annual_leave")
    Call<WorksheetBean> forms_annual(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("forms_sickness_absence")
    Call<WorksheetBean> forms_sickness(@FieldMap HashMap<String, String> params);

    /**
     * Like the leave forms, this data change request is form-encoded and answered with a
     * WorksheetBean.
     */
    @FormUrlEncoded
    @POST ("submit_data_change_request")
    Call<WorksheetBean> personalInformationChange(@FieldMap HashMap<String, String> params);

    /**
     * Address lookup is sent as form fields, while the two DBS calls below send typed JSON
     * objects.
     */
    @FormUrlEncoded
    @POST ("dbs_find_address")
    Call<DBSFindAddressResponse> DBSFindAddress(@FieldMap HashMap<String, String> params);

    /**
     * The declared Content-Type makes Retrofit send the converted request object under a JSON
     * media type.
     */
    @Headers("Content-Type: application/json")
    @POST ("dbs_check_addresses")
    Call<DBSValidateAddressResponse> DBSValidateAddresses(@Body DBSValidateAddressRequest body);

    /**
     * The submission body is a typed request object rather than a map, so its field names are
     * fixed by DBSSubmissionRequest.
     */
    @Headers("Content-Type: application/json")
    @POST ("dbs_submit_application")
    Call<DBSSubmissionResponse> DBSSubmit( @Body DBSSubmissionRequest body);

    @POST("search_timesheet")
    Call<SearchTimeBean> searchTimesheet(@Body HashMap<String, String> body);

    /**
     * Paper and digital timesheet searches hit different endpoints but parse into the same
     * SearchTimeBean.
     */
    @POST("search_paper_timesheet")
    Call<SearchTimeBean> searchPaperTimesheet(@Body HashMap<String, String> body);

    @POST("upcoming_leaves_requests_history")
    Call<Forms_LeaveRequestsHistoryBean> fetchLeaveRequestsHistory(@Body HashMap<String, String> body);

    /**
     * Cancelling a leave request has its own reply bean, unlike the history fetch above it.
     */
    @POST("upcoming_leaves_requests_history_cancel")
    Call<Forms_LeaveRequestsHistory_CancelBean> fetchLeaveRequestsHistory_cancel(@Body HashMap<String, String> body);

    @POST("all_practice")
    Call<AllPracticeBean> showPractice(@Body HashMap<String, String> body);

    /**
     * Both endpoints list practices but parse into different beans, so callers must pick the one
     * whose shape they read.
     */
    @POST("all_practice_new")
    Call<GetPracticeBean> getPractice(@Body HashMap<String, String> body);

    @POST("expenses_history")
    Call<ExpenseHistoryBean> fetchExpensesHistory(@Body HashMap<String, String> body);

    /**
     * Amounts and the date go as text parts, and the ten receipt slots are fixed positional file
     * parts. A caller with fewer files can pass null for the remaining slots, which Retrofit
     * omits. For example, three receipts fill upload_file1 to upload_file3, followed by seven
     * nulls.
     */
    @Multipart
    @POST("add_expenses")
    Call<ExpensesBean> addExpenses(@Part("nurse_id") RequestBody nurse_id,
                                   @Part("mileage") RequestBody mileage,
                                   @Part("parking_fees") RequestBody parking_fees,
                                   @Part("fare") RequestBody fare,
                                   @Part("tolls") RequestBody tolls,
                                   @Part("extras") RequestBody extras,
                                   @Part("date") RequestBody date,
                                   @Part MultipartBody.Part upload_file1,
                                   @Part MultipartBody.Part upload_file2,
                                   @Part MultipartBody.Part upload_file3,
                                   @Part MultipartBody.Part upload_file4,
                                   @Part MultipartBody.Part upload_file5,
                                   @Part MultipartBody.Part upload_file6,
                                   @Part MultipartBody.Part upload_file7,
                                   @Part MultipartBody.Part upload_file8,
                                   @Part MultipartBody.Part upload_file9,
                                   @Part MultipartBody.Part upload_file10);

    @POST("search_expenses")
    Call<SearchExpensesBean> searchExpenses(@Body HashMap<String, String> body);

    /**
     * The morning and afternoon start, end and total times are all sent as caller-supplied text,
     * so no total is computed here. One image part carries the scanned sheet.
     */
    @Multipart
    @POST("paper_worksheet")
    Call<WorksheetBean> paperWorksheet(@Part("nurse_id") RequestBody nurse_id,
                                       @Part("area_manager") RequestBody area_manager,
                                       @Part("practice") RequestBody practice,
                                       @Part("date") RequestBody date,
                                       @Part("am_start_time") RequestBody am_start_time,
                                       @Part("am_end_time") RequestBody am_end_time,
                                       @Part("am_total_time") RequestBody am_total_time,
                                       @Part("pm_start_time") RequestBody pm_start_time,
                                       @Part("pm_end_time") RequestBody pm_end_time,
                                       @Part("pm_total_time") RequestBody pm_total_time,
                                       @Part MultipartBody.Part image1);
}
