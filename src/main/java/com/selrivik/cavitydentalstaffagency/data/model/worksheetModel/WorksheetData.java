/*
 * Holds one worksheet entry as public strings, with AM and PM start, end and total times kept as
 * separate text fields.
 */
package com.selrivik.cavitydentalstaffagency.data.model.worksheetModel;

public class WorksheetData {

    public String shift_type,date,am_type,pm_type
            ,areaManager,practice
            ,managerEmail,managerName,comments,signature,id;

    public String am_start_time,am_end_time,am_total_time
            ,pm_start_time,pm_end_time,pm_total_time, isCompleted;


}
