/*
 * Plain holder for profile setup fields, each sent as text by ServiceHandler.setSetupProfileData.
 */
package com.selrivik.cavitydentalstaffagency.data.model.registerModel;

import android.net.Uri;

public class SetupProfileData {

    public String area_manager,emp_type,gdc_number,phone,dob,email,lastName,name
    ,imagePath;

    public Uri imageUri;


}
