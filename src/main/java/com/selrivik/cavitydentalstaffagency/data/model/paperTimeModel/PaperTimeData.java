/*
 * Collects a paper worksheet's text fields and image, ready for the multipart upload that
 * ServiceHandler.paperWorksheet builds.
 */
package com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel;

import android.net.Uri;

public class PaperTimeData {


    public String nurseId,areaManager,practice,date,am_start_time,am_end_time,am_total_time,pm_start_time,pm_end_time,pm_total_time
    ,imagePath;
    public Uri imageUri;


}
