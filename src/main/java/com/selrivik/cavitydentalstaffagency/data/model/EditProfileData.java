/*
 * A plain holder for profile edit input that callers fill and read field by field; unlike the
 * reply models here, it carries no Gson annotations.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import android.net.Uri;

public class EditProfileData {

    public String userId;
    public Uri imageUri;
    public String imagePath;
    public String name;
    public String lastName;
    public String url;
    public String dob;
    public String gdc_number;
    public String phone;
    public String area_manager;


}
