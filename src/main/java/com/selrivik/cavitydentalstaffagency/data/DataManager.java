/*
 * Turns screen-level inputs into request payloads and hands each one, with the caller's
 * ResponseCallback and Context, to ServiceHandler; no method returns data, so results arrive only
 * through the callback. Image uploads become multipart parts: the picture is resolved from a
 * content Uri when its source string is "Gallery", otherwise from a file path. An empty part is
 * sent when neither path nor Uri is set. Expense submission sorts up to ten tagged images into
 * fixed form fields. Other calls pack their arguments into string maps keyed by wire field names,
 * or pass caller-built maps and DBS request objects straight through.
 */
package com.selrivik.cavitydentalstaffagency.data;

import android.content.Context;
import android.net.Uri;

import com.selrivik.cavitydentalstaffagency.data.model.EditProfileData;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressRequest;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ImagesBean;
import com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel.PaperTimeData;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileData;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetData;
import com.selrivik.cavitydentalstaffagency.data.retrofitRequest.ServiceHandler;
import com.selrivik.cavitydentalstaffagency.views.common.Common;
import com.selrivik.cavitydentalstaffagency.views.common.FileUtils;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DataManager {

    /**
     * Supplied once through the constructor together with the service handler and Common; the
     * request-building methods below call only mServiceHandler.
     */
    private SharedPrefsHelper mSharedPrefsHelper;
    private ServiceHandler mServiceHandler;
    private Common common;


    /**
     * Collaborators arrive ready-made and are not null-checked, so a null serviceHandler only
     * shows up as a NullPointerException on the first request method called.
     */
    public DataManager(SharedPrefsHelper sharedPrefsHelper, ServiceHandler serviceHandler, Common common) {
        this.mSharedPrefsHelper = sharedPrefsHelper;
        this.common = common;
        this.mServiceHandler = serviceHandler;
    }

    /**
     * selectedIndex picks the image source: exactly "Gallery" resolves imageUri through FileUtils,
     * and any other string uses imagePath. The resulting part is always named "profile_pic". A
     * null selectedIndex throws at the equals call.
     */
    public void setSetupProfileData(SetupProfileData setupProfileData, ResponseCallback callback, Context context, String selectedIndex) {

        File file;

        // The file is resolved before the emptiness test, so this lookup runs even when the empty
        // branch below discards the result.
        if (selectedIndex.equals("Gallery")) {
            file = FileUtils.getFile(context, setupProfileData.imageUri);
        } else {
            file = new File(setupProfileData.imagePath);
        }

        MultipartBody.Part part;

        // The image counts as empty only when both checks hold. For example, imagePath "" with a
        // non-null imageUri still takes the upload branch. A null imagePath throws here rather
        // than counting as empty.
        if (setupProfileData.imagePath.equals("") && setupProfileData.imageUri == null) {
            part = MultipartBody.Part.createFormData("profile_pic", "",
                    RequestBody.create(MediaType.parse("image/*"), ""));
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);
        }

        mServiceHandler.setSetupProfileData(callback, setupProfileData, part, context);
    }

    /**
     * Same source and emptiness rules as setSetupProfileData, but the part is named "paper_image"
     * and goes to the paper worksheet call.
     */
    public void paperWorksheet(PaperTimeData paperTimeData, ResponseCallback callback, Context context, String selectedIndex) {

        File file;

        if (selectedIndex.equals("Gallery")) {
            file = FileUtils.getFile(context, paperTimeData.imageUri);
        } else {
            file = new File(paperTimeData.imagePath);
        }

        MultipartBody.Part part;

        if (paperTimeData.imagePath.equals("") && paperTimeData.imageUri == null) {
            part = MultipartBody.Part.createFormData("paper_image", "",
                    RequestBody.create(MediaType.parse("image/*"), ""));
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData("paper_image", file.getName(), requestFile);
        }

        mServiceHandler.paperWorksheet(callback, paperTimeData, part, context);
    }


    /**
     * Identical flow to setSetupProfileData, also using the "profile_pic" field, routed to the
     * edit-profile call instead.
     */
    public void setEditProfileData(EditProfileData editProfileData, ResponseCallback callback, Context context, String selectedIndex) {

        File file;

        if (selectedIndex.equals("Gallery")) {
            file = FileUtils.getFile(context, editProfileData.imageUri);
        } else {
            file = new File(editProfileData.imagePath);
        }

        MultipartBody.Part part;

        if (editProfileData.imagePath.equals("") && editProfileData.imageUri == null) {
            part = MultipartBody.Part.createFormData("profile_pic", "",
                    RequestBody.create(MediaType.parse("image/*"), ""));
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);
        }

        mServiceHandler.setEditProfileData(callback, editProfileData, part, context);
    }

    /**
     * Sorts each ImagesBean into one of ten named parts by its isClickedValue tag. Each bean
     * carries its own isSelectView, so gallery and path images can be mixed in one submission.
     */
    public void addExpenses(ExpensesData expensesData, ResponseCallback callback, Context context, ArrayList<ImagesBean> allImagesList) {
        // All ten slots start null. A slot that no bean fills is passed to ServiceHandler as null
        // rather than as an empty part.
        MultipartBody.Part parking_part = null;
        MultipartBody.Part fare_part = null;
        MultipartBody.Part toll_part = null;
        MultipartBody.Part extra_part = null;

        MultipartBody.Part parking_part_sec = null;
        MultipartBody.Part fare_part_sec = null;
        MultipartBody.Part toll_part_sec = null;
        MultipartBody.Part extra_part_sec = null;


        MultipartBody.Part petrol_part = null;
        MultipartBody.Part petrol_part_sec = null;

        // An empty list skips the loop entirely, leaving all ten slots null.
        if (allImagesList.size() > 0) {
            for (int i = 0; i < allImagesList.size(); i++) {
                // Beans are processed in list order. Two beans with the same tag write the same
                // slot, so only the later one is sent.
                ImagesBean imagesBean = allImagesList.get(i);

                //petrol
                if (imagesBean.isClickedValue.equals("petrol")) {
                    // Same emptiness rule as the single-image methods: an explicitly empty bean
                    // yields an empty named part, unlike a missing bean, which leaves null.
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        petrol_part = makeEmptyRequestBody("petrol_image");
                    } else {
                        petrol_part = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "petrol_image");
                    }
                } else if (imagesBean.isClickedValue.equals("petrolSec")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        petrol_part_sec = makeEmptyRequestBody("pm_petrol_image");
                    } else {
                        petrol_part_sec = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "pm_petrol_image");
                    }
                }


                // parking
                else if (imagesBean.isClickedValue.equals("park")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        parking_part = makeEmptyRequestBody("parking_image");
                    } else {
                        parking_part = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "parking_image");
                    }
                }
                // pm parking
                else if (imagesBean.isClickedValue.equals("parkSec")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        parking_part_sec = makeEmptyRequestBody("pm_parking_image");
                    } else {
                        parking_part_sec = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "pm_parking_image");
                    }
                }


                //fare
                else if (imagesBean.isClickedValue.equals("fare")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        fare_part = makeEmptyRequestBody("fare_image");
                    } else {
                        fare_part = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "fare_image");
                    }
                }

                // pm fare
                else if (imagesBean.isClickedValue.equals("fareSec")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        fare_part_sec = makeEmptyRequestBody("pm_fare_image");
                    } else {
                        fare_part_sec = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "pm_fare_image");
                    }
                }

                //toll
                else if (imagesBean.isClickedValue.equals("toll")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        toll_part = makeEmptyRequestBody("toll_image");
                    } else {
                        toll_part = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "toll_image");
                    }
                }

                // pm toll
                else if (imagesBean.isClickedValue.equals("tollSec")) {
                    // Trace: tag "tollSec" with imagePath "/a/t.jpg" and isSelectView "Camera"
                    // reaches createBodyRequestMethod. That builds new File("/a/t.jpg") and a part
                    // named "pm_toll_image" with filename "t.jpg".
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        toll_part_sec = makeEmptyRequestBody("pm_toll_image");
                    } else {
                        toll_part_sec = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "pm_toll_image");
                    }
                }


                //extra
                else if (imagesBean.isClickedValue.equals("extra")) {
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        extra_part = makeEmptyRequestBody("extras_image");
                    } else {
                        extra_part = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "extras_image");
                    }
                }

                // anything else is treated as pm extra
                else {
                    // Any tag not matched by the nine tests above, including a misspelled one,
                    // lands in the pm_extras slot. Two unrecognised tags therefore overwrite each
                    // other.
                    if (imagesBean.imagePath.equals("") && imagesBean.imageUri == null) {
                        extra_part_sec = makeEmptyRequestBody("pm_extras_image");
                    } else {
                        extra_part_sec = createBodyRequestMethod(context, imagesBean.isSelectView, imagesBean.imageUri, imagesBean.imagePath, "pm_extras_image");
                    }
                }
            }
        }

        // The ten parts share one type and are positional, so the compiler cannot catch a swapped
        // pair. The order is parking, fare, toll and extra, then their Sec counterparts, then
        // petrol and petrolSec.
        mServiceHandler.addExpenses(callback, expensesData, parking_part, fare_part, toll_part, extra_part, parking_part_sec, fare_part_sec, toll_part_sec, extra_part_sec, petrol_part, petrol_part_sec, context);
    }

    /**
     * Called only for non-empty beans. It applies the same Gallery-or-path resolution as the
     * single-image methods, with the caller's field name and the bean's own source string.
     */
    private MultipartBody.Part createBodyRequestMethod(Context context, String isSelectView, Uri imageUri, String imagePath, String name) {


        File file;
        MultipartBody.Part part;

        if (isSelectView.equals("Gallery")) {
            file = FileUtils.getFile(context, imageUri);
        } else {
            file = new File(imagePath);
        }

        // OkHttp reads a File body when the request is written, not here, so the file must still
        // exist and be readable when the call is actually sent.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        part = MultipartBody.Part.createFormData(name, file.getName(), requestFile);

        return part;
    }

    private MultipartBody.Part makeEmptyRequestBody(String name) {
        MultipartBody.Part part;

        part = MultipartBody.Part.createFormData(name, "",
                RequestBody.create(MediaType.parse("image/*"), ""));

        return part;
    }

    /**
     * Takes no parameters and only forwards the callback and Context.
     */
    public void getAreaManager(ResponseCallback callback, Context context) {
        mServiceHandler.getAreaManager(callback, context);
    }

    /**
     * The address is sent under the single key "email", unvalidated.
     */
    public void forgotPass(String email, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        mServiceHandler.forgotPass(callback, params, context);
    }

    /**
     * The four values go in as given under email, password, device_type and device_token. The keys
     * must match the server's field names exactly.
     */
    public void loginUser(String email, String password, String deviceType, String deviceToken, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("device_type", deviceType);
        params.put("device_token", deviceToken);
        mServiceHandler.loginUser(callback, params, context);
    }

    /**
     * Same single "email" key as forgotPass, but routed to the practice-side reset call.
     */
    public void practiceForgotPass(String email, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        mServiceHandler.practiceForgotPass(callback, params, context);
    }

    /**
     * Mirrors loginUser key for key; only the ServiceHandler call differs.
     */
    public void practiceLoginUser(String email, String password, String deviceType, String deviceToken, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("device_type", deviceType);
        params.put("device_token", deviceToken);
        mServiceHandler.practiceLoginUser(callback, params, context);
    }

    /**
     * The wire keys differ from the parameter names: password goes under "pwd", birthDate under
     * "birthdate", and postalCode stays camelCase as "postalCode".
     */
    public void practiceSignupUser(String pname, String postalCode, String email, String password, String birthDate, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pname", pname);
        params.put("postalCode", postalCode);
        params.put("email", email);
        params.put("pwd", password);
        params.put("birthdate", birthDate);
        mServiceHandler.practiceSignupUser(callback, params, context);
    }

    /**
     * Forwards to showPracticeRewards with the id under "user_id".
     */
    public void practiceRewards(String user_id, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        mServiceHandler.showPracticeRewards(callback, params, context);
    }

    /**
     * pGift is sent under "selected_gift" next to the user and card ids.
     */
    public void practiceSubmitGift(String userId, String cardId, String pGift, ResponseCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("card_id", cardId);
        params.put("selected_gift", pGift);
        mServiceHandler.practiceSubmitGift(callback, params, context);
    }

    /**
     * The date string is forwarded unchanged, so its format is the caller's responsibility. The id
     * is keyed as "nurse_id".
     */
    public void searchExpenses(String id, String date, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", id);
        hashMap.put("date", date);
        mServiceHandler.searchExpenses(callback, hashMap, context);
    }

    /**
     * Compliance, training, profile and notification lookups key the id as "user_id", whereas the
     * timesheet, worksheet and expense lookups use "nurse_id".
     */
    public void showComplianceDocs(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        mServiceHandler.showComplianceDocs(callback, hashMap, context);
    }

    public void showTrainingDocs(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        mServiceHandler.showTrainingDocs(callback, hashMap, context);
    }


    public void showProfile(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", id);
        mServiceHandler.showProfile(callback, map, context);
    }

    public void showNotification(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        mServiceHandler.showNotification(callback, hashMap, context);
    }


    /**
     * area_manager_id is sent under "manager_id" together with the nurse id and the date.
     */
    public void showPractice(String nurse_id, String date, String area_manager_id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", nurse_id);
        hashMap.put("date", date);
        hashMap.put("manager_id", area_manager_id);
        mServiceHandler.showPractice(callback, hashMap, context);
    }

    public void showManagerEmail(String practiceId, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("practice_id", practiceId);
        mServiceHandler.showManagerEmail(callback, hashMap, context);
    }

    /**
     * Takes the area manager first and the nurse second, the reverse of showPractice. Both go out
     * under "manager_id" and "nurse_id".
     */
    public void getPractice(String area_manager, String nurse_id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("manager_id", area_manager);
        hashMap.put("nurse_id", nurse_id);
        mServiceHandler.getPractice(callback, hashMap, context);
    }

    /**
     * Same two keys as searchExpenses and searchPaperTimesheet; only the endpoint differs.
     */
    public void searchTimesheet(String id, String date, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", id);
        hashMap.put("date", date);
        mServiceHandler.searchTimesheet(callback, hashMap, context);
    }

    public void searchPaperTimesheet(String id, String date, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", id);
        hashMap.put("date", date);
        mServiceHandler.searchPaperTimesheet(callback, hashMap, context);
    }

    /**
     * Sends only the nurse id, with no date filter.
     */
    public void showWorksheet(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", id);
        mServiceHandler.showWorksheet(callback, hashMap, context);
    }

    public void fetchExpensesHistory(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", id);
        mServiceHandler.fetchExpensesHistory(callback, hashMap, context);
    }

    /**
     * Leave history is keyed by "user_id", unlike expense history, which uses "nurse_id".
     */
    public void fetchLeaveRequestsHistory(String id, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        mServiceHandler.fetchLeaveRequestsHistory(callback, hashMap, context);
    }

    /**
     * leaveType and reqId are sent as "request_type" and "request_id" to identify the single
     * request to cancel.
     */
    public void fetchLeaveRequestsHistory_cancel(String id, String leaveType, String reqId, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        hashMap.put("request_type", leaveType);
        hashMap.put("request_id", reqId);
        mServiceHandler.fetchLeaveRequestsHistory_cancel(callback, hashMap, context);
    }

    /**
     * Copies eighteen WorksheetData fields into wire keys; for example, id becomes "nurse_id" and
     * managerName becomes "practice_manager_name". HashMap accepts null values, so an unset field
     * still becomes an entry, and how that entry is sent is up to ServiceHandler.
     */
    public void addWorksheet(WorksheetData worksheetData, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", worksheetData.id);
        hashMap.put("area_manager", worksheetData.areaManager);
        hashMap.put("practice", worksheetData.practice);
        hashMap.put("date", worksheetData.date);
        hashMap.put("am_type", worksheetData.am_type);
        hashMap.put("am_start_time", worksheetData.am_start_time);
        hashMap.put("am_end_time", worksheetData.am_end_time);
        hashMap.put("am_total_time", worksheetData.am_total_time);
        hashMap.put("pm_type", worksheetData.pm_type);
        hashMap.put("pm_start_time", worksheetData.pm_start_time);
        hashMap.put("pm_end_time", worksheetData.pm_end_time);
        hashMap.put("pm_total_time", worksheetData.pm_total_time);
        hashMap.put("is_completed", worksheetData.isCompleted);
        hashMap.put("comments", worksheetData.comments);
        hashMap.put("practice_manager_name", worksheetData.managerName);
        hashMap.put("practice_manager_email", worksheetData.managerEmail);
        hashMap.put("signature", worksheetData.signature);
        hashMap.put("shift_type", worksheetData.shift_type);
        mServiceHandler.addWorksheet(callback, hashMap, context);
    }

    /**
     * Builds exactly the same eighteen keys as addWorksheet and differs only in the ServiceHandler
     * call. A field added to one map has to be added to the other as well.
     */
    public void addCancelledWorksheet(WorksheetData worksheetData, ResponseCallback callback, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nurse_id", worksheetData.id);
        hashMap.put("area_manager", worksheetData.areaManager);
        hashMap.put("practice", worksheetData.practice);
        hashMap.put("date", worksheetData.date);
        hashMap.put("am_type", worksheetData.am_type);
        hashMap.put("am_start_time", worksheetData.am_start_time);
        hashMap.put("am_end_time", worksheetData.am_end_time);
        hashMap.put("am_total_time", worksheetData.am_total_time);
        hashMap.put("pm_type", worksheetData.pm_type);
        hashMap.put("pm_start_time", worksheetData.pm_start_time);
        hashMap.put("pm_end_time", worksheetData.pm_end_time);
        hashMap.put("pm_total_time", worksheetData.pm_total_time);
        hashMap.put("is_completed", worksheetData.isCompleted);
        hashMap.put("comments", worksheetData.comments);
        hashMap.put("practice_manager_name", worksheetData.managerName);
        hashMap.put("practice_manager_email", worksheetData.managerEmail);
        hashMap.put("signature", worksheetData.signature);
        hashMap.put("shift_type", worksheetData.shift_type);
        mServiceHandler.addCancelledWorksheet(callback, hashMap, context);
    }

    /**
     * The forms and diary methods forward the caller-built map unchanged, so the keys and values
     * are entirely the caller's to get right.
     */
    public void forms_addSickness(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.forms_addSicknessAbsence(callback, map, context);
    }

    public void forms_addMaternity(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.forms_addMaternityLeave(callback, map, context);
    }

    public void forms_addAnnual(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.forms_addAnnualLeave(callback, map, context);
    }

    public void holiday_diary(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.holiday_diary(callback, map, context);
    }

    public void personalInformationChange(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.personalInformationChange(callback, map, context);
    }

    /**
     * Like the forms methods, the address lookup passes its map straight through.
     */
    public void DBSFindAddress(HashMap<String, String> map, ResponseCallback callback, Context context) {
        mServiceHandler.DBSFindAddress(callback, map, context);
    }

    /**
     * The DBS calls take typed request objects instead of maps and forward them untouched.
     */
    public void DBSValidateAddresses(DBSValidateAddressRequest apiData, ResponseCallback callback, Context context) {
        mServiceHandler.DBSValidateAddresses(callback, apiData, context);
    }

    public void DBSSubmit(DBSSubmissionRequest apiData, ResponseCallback callback, Context context) {
        mServiceHandler.DBSSubmit(callback, apiData, context);
    }

}
