/*
 * Application subclass that initializes Firebase, the ThreeTen time data and the Universal Image
 * Loader, then wires a SharedPrefsHelper, an ApiClient and a Common into a ServiceHandler and one
 * DataManager.
 */
package com.selrivik.cavitydentalstaffagency;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selrivik.cavitydentalstaffagency.data.DataManager;
import com.selrivik.cavitydentalstaffagency.data.SharedPrefsHelper;
import com.selrivik.cavitydentalstaffagency.data.retrofitRequest.ApiClient;
import com.selrivik.cavitydentalstaffagency.data.retrofitRequest.ServiceHandler;
import com.selrivik.cavitydentalstaffagency.views.common.Common;

/**
 * The application: builds the one DataManager that every presenter reaches through getInstance().
 */
public class AppController extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static AppController mInstance;
    private DataManager dataManager;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of setup, so getInstance already works for anything initialized
        // below.
        mInstance = this;
        FirebaseApp.initializeApp(this);
        AndroidThreeTen.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The same SharedPrefsHelper and Common objects go to both ServiceHandler and DataManager,
        // so the two share preferences and helpers.
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(PreferenceManager.getDefaultSharedPreferences(this));
        Common common = new Common();
        ServiceHandler serviceHandler = new ServiceHandler(new ApiClient(), common, sharedPrefsHelper);
        dataManager = new DataManager(sharedPrefsHelper, serviceHandler, common);
    }

    public DataManager getDataManager() {
        return dataManager;
    }
}
