/*
 * Turns app calls into Retrofit requests on the WebServices interface and sends each one through
 * getResponse. getResponse checks connectivity, shows a progress dialog, queues the call and hands
 * the outcome to a ResponseCallback. Most methods pass a string map straight to one endpoint. The
 * profile, paper worksheet and expenses methods first turn each text field into a multipart form
 * part and pair it with file parts. The WebServices proxy lives in a field shared by all methods,
 * and every result arrives later, after the calling method has already returned.
 */
package com.selrivik.cavitydentalstaffagency.data.retrofitRequest;

import android.content.Context;

import com.selrivik.cavitydentalstaffagency.data.SharedPrefsHelper;
import com.selrivik.cavitydentalstaffagency.data.model.EditProfileData;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSSubmissionRequest;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSValidateAddressRequest;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel.PaperTimeData;
import com.selrivik.cavitydentalstaffagency.data.model.registerModel.SetupProfileData;
import com.selrivik.cavitydentalstaffagency.views.common.Common;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceHandler {
    /**
     * Source of the Retrofit instance; the multipart methods ask it for a fresh proxy before each
     * upload.
     */
    private ApiClient apiClient;
    /**
     * Proxy for WebServices used by every request method. The multipart methods replace it, so
     * later calls through any method go through the newest proxy.
     */
    private WebServices builder;
    /**
     * Shows the network error, the progress dialog and error messages for getResponse.
     */
    private Common common;

    private SharedPrefsHelper mSharedPrefsHelper;

    /**
     * Builds the first proxy at once, so the map-based methods can send without any earlier setup
     * call.
     */
    public ServiceHandler(ApiClient mApiClient, Common mCommon, SharedPrefsHelper sharedPrefsHelper) {
        this.common = mCommon;
        this.apiClient = mApiClient;
        this.mSharedPrefsHelper = sharedPrefsHelper;
        builder = apiClient.getRetrofit().create(WebServices.class);
    }

    /**
     * Sends profile setup as multipart form data. Each text field becomes its own form part in the
     * order setUpProfile expects, with body as the file part. The parts are built while the
     * arguments are evaluated, before getResponse starts, so an exception there reaches the caller
     * instead of getResponse's try block.
     */
    public void setSetupProfileData(ResponseCallback responseCallback, SetupProfileData setupProfileData, MultipartBody.Part body, Context context) {
        builder = apiClient.getRetrofit().create(WebServices.class);
        getResponse(builder.setUpProfile(createRequestBody(setupProfileData.name), createRequestBody(setupProfileData.lastName)
                , createRequestBody(setupProfileData.email), createRequestBody(setupProfileData.area_manager), createRequestBody(setupProfileData.emp_type)
                , createRequestBody(setupProfileData.gdc_number)
                , createRequestBody(setupProfileData.phone), createRequestBody(setupProfileData.dob), body), responseCallback, context);
    }
    /**
     * Uploads a paper worksheet the same way: ten text fields from paperTimeData, nurse ID first
     * and PM total time last, followed by the body part, whose file the caller chooses.
     */
    public void paperWorksheet(ResponseCallback responseCallback,PaperTimeData paperTimeData, MultipartBody.Part body, Context context) {
        builder = apiClient.getRetrofit().create(WebServices.class);
        getResponse(builder.paperWorksheet(createRequestBody(paperTimeData.nurseId), createRequestBody(paperTimeData.areaManager)
                , createRequestBody(paperTimeData.practice), createRequestBody(paperTimeData.date), createRequestBody(paperTimeData.am_start_time)
                , createRequestBody(paperTimeData.am_end_time), createRequestBody(paperTimeData.am_total_time), createRequestBody(paperTimeData.pm_start_time)
                , createRequestBody(paperTimeData.pm_end_time)
                , createRequestBody(paperTimeData.pm_total_time), body), responseCallback, context);
    }

    /**
     * Wraps a text value as a request body typed multipart/form-data, the content type that each
     * text part of the multipart calls carries.
     */
    private RequestBody createRequestBody(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }
    /**
     * Takes no request data, so this request is identical on every call and only the callback and
     * context differ.
     */
    public void getAreaManager(ResponseCallback responseCallback, Context context) {
        getResponse(builder.getAreaManager(), responseCallback, context);
    }
    /**
     * This method and each one below that takes a HashMap hand the map unchanged to the matching
     * WebServices method. The keys and values are whatever that endpoint expects, and nothing here
     * checks them.
     */
    public void forgotPass(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.forgotPass(stringStringHashMap), responseCallback, context);
    }
    public void loginUser(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.loginUser(stringStringHashMap), responseCallback, context);
    }

    public void practiceForgotPass(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.practiceForgotPass(stringStringHashMap), responseCallback, context);
    }
    public void practiceSubmitGift(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.practiceSubmitGift(stringStringHashMap), responseCallback, context);
    }

    public void practiceLoginUser(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.practiceLoginUser(stringStringHashMap), responseCallback, context);
    }
    public void practiceSignupUser(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.practiceSignupUser(stringStringHashMap), responseCallback, context);
    }
    public void showPracticeRewards(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.practiceRewards(stringStringHashMap), responseCallback, context);
    }

    public void showComplianceDocs(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showComplianceDocs(stringStringHashMap), responseCallback, context);
    }

    public void showTrainingDocs(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showTrainingDocs(stringStringHashMap), responseCallback, context);
    }
    public void showProfile(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showProfile(stringStringHashMap), responseCallback, context);
    }
    public void showNotification(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showNotification(stringStringHashMap), responseCallback, context);
    }
    public void showPractice(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showPractice(stringStringHashMap), responseCallback, context);
    }
    public void showManagerEmail(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showManagerEmail(stringStringHashMap), responseCallback, context);
    }
    public void searchTimesheet(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.searchTimesheet(stringStringHashMap), responseCallback, context);
    }
    public void searchPaperTimesheet(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.searchPaperTimesheet(stringStringHashMap), responseCallback, context);
    }
    public void getPractice(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.getPractice(stringStringHashMap), responseCallback, context);
    }
    /**
     * Sends a profile edit as multipart form data, like setSetupProfileData but without email and
     * employee type, and with the user ID added after date of birth.
     */
    public void setEditProfileData(ResponseCallback responseCallback, EditProfileData setupProfileData, MultipartBody.Part body, Context context) {
        builder = apiClient.getRetrofit().create(WebServices.class);
        getResponse(builder.setEditProfile(createRequestBody(setupProfileData.name), createRequestBody(setupProfileData.lastName)
                , createRequestBody(setupProfileData.area_manager), createRequestBody(setupProfileData.gdc_number)
                , createRequestBody(setupProfileData.phone), createRequestBody(setupProfileData.dob),
                createRequestBody(setupProfileData.userId), body), responseCallback, context);
    }
    /**
     * Uploads one expenses entry: seven text fields from expensesData, then ten file parts in a
     * fixed order, six meter readings followed by parking, fare, tolls and extras. All ten parts
     * share one type, so swapping two of them compiles but sends a file under the wrong slot.
     */
    public void addExpenses(ResponseCallback responseCallback, ExpensesData expensesData, MultipartBody.Part bodyMeterReading1, MultipartBody.Part bodyMeterReading2,
                            MultipartBody.Part bodyMeterReading3, MultipartBody.Part bodyMeterReading4, MultipartBody.Part bodyMeterReading5,
                            MultipartBody.Part bodyMeterReading6, MultipartBody.Part bodyParking,
                            MultipartBody.Part bodyFare, MultipartBody.Part bodyTolls, MultipartBody.Part bodyExtras, Context context) {
        builder = apiClient.getRetrofit().create(WebServices.class);
        getResponse(builder.addExpenses(createRequestBody(expensesData.nurse_id), createRequestBody(expensesData.mileage)
                , createRequestBody(expensesData.parking_fees), createRequestBody(expensesData.fare), createRequestBody(expensesData.tolls),
                createRequestBody(expensesData.extras),createRequestBody(expensesData.date), bodyMeterReading1, bodyMeterReading2, bodyMeterReading3, bodyMeterReading4,
                bodyMeterReading5, bodyMeterReading6,bodyParking,bodyFare,bodyTolls,bodyExtras), responseCallback, context);
    }
    public void searchExpenses(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.searchExpenses(stringStringHashMap), responseCallback, context);
    }
    public void showWorksheet(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.showWorksheet(stringStringHashMap), responseCallback, context);
    }

    public void fetchExpensesHistory(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.fetchExpensesHistory(stringStringHashMap), responseCallback, context);
    }
    public void fetchLeaveRequestsHistory(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.fetchLeaveRequestsHistory(stringStringHashMap), responseCallback, context);
    }
    public void fetchLeaveRequestsHistory_cancel(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.fetchLeaveRequestsHistory_cancel(stringStringHashMap), responseCallback, context);
    }
    public void addWorksheet(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.addWorksheet(stringStringHashMap), responseCallback, context);
    }
    public void addCancelledWorksheet(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.addCancelledWorksheet(stringStringHashMap), responseCallback, context);
    }
    /**
     * Each forms_ method calls a shorter-named endpoint: sickness absence goes to forms_sickness,
     * and the two below go to forms_maternity and forms_annual.
     */
    public void forms_addSicknessAbsence(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.forms_sickness(stringStringHashMap), responseCallback, context);
    }
    public void forms_addMaternityLeave(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.forms_maternity(stringStringHashMap), responseCallback, context);
    }
    public void forms_addAnnualLeave(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.forms_annual(stringStringHashMap), responseCallback, context);
    }
    public void holiday_diary(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.holiday_diary(stringStringHashMap), responseCallback, context);
    }
    public void personalInformationChange(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.personalInformationChange(stringStringHashMap), responseCallback, context);
    }

    public void DBSFindAddress(ResponseCallback responseCallback, HashMap<String, String> stringStringHashMap, Context context) {
        getResponse(builder.DBSFindAddress(stringStringHashMap), responseCallback, context);
    }
    /**
     * Unlike the map methods, this method and DBSSubmit take a request object, which the
     * WebServices method receives as it is.
     */
    public void DBSValidateAddresses(ResponseCallback responseCallback, DBSValidateAddressRequest stringStringHashMap, Context context) {
        getResponse(builder.DBSValidateAddresses(stringStringHashMap), responseCallback, context);
    }
    public void DBSSubmit(ResponseCallback responseCallback, DBSSubmissionRequest stringStringHashMap, Context context) {
        getResponse(builder.DBSSubmit(stringStringHashMap), responseCallback, context);
    }

    /**
     * Sends any call asynchronously and routes its result. When the device is offline it shows an
     * error and returns without calling the callback at all, so a caller waiting for a callback
     * gets none in that case. The dialog is shown and dismissed only when context is not null.
     * When responseCallback is null the result is dropped.
     */
    private <T> void getResponse(Call<T> call, final ResponseCallback responseCallback, final Context context) {

        try {
            // isNetworkConnected is static and takes no arguments, so the check cannot depend on
            // the given context; the error itself is shown through that context.
            if (!Common.isNetworkConnected()) {
                common.showError(context);
                return;
            }
            if (context != null) {
                common.showProgressDialog(context);
            }
            // enqueue returns at once. Retrofit runs one of the two callbacks later, on the
            // Android main thread by default, so exceptions thrown inside them are not caught by
            // the surrounding try.
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (context != null) {
                        common.dismissDialog();
                    }
                    if (responseCallback != null) {
                        // Retrofit gives a null body for non-2xx replies and for 204 or 205
                        // replies, so all of these go to onFalse with the raw Response for the
                        // caller to inspect.
                        if (response.body() != null) {
                            responseCallback.success(response.body());
                        } else {
                            responseCallback.onFalse(response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Retrofit calls onFailure for transport errors such as timeouts or a lost
                    // connection, and also for errors while converting the body. The message below
                    // is shown even when no callback is given.
                    if (context != null) {
                        common.dismissDialog();
                    }
                    // there is more than just a failing request (like: no internet connection)
                    common.showMsgOnUI("There is a server issue, please try again later", context);
                    if (responseCallback != null) {
                        // dismissDialog runs again here whenever a callback exists, including when
                        // context is null and the first dismiss was skipped.
                        common.dismissDialog();
                        responseCallback.failure(t);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only what happens before the request is queued, such as a failure while
            // showing the dialog; the exception is printed and no callback runs.
            e.printStackTrace();

        }
    }
}
