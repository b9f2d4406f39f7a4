/*
 * Timesheet contract that covers toggling a checkbox ImageView with a paid-time value, and
 * requesting practices for a start and end date. It also covers submitting a worksheet, showing a
 * chosen practice with its manager email, and showing a management email alone. Separate searches
 * cover regular timesheets and paper timesheets over a date range, and paper worksheet data is
 * submitted with an admin id.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.widget.ImageView;

import com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel.PaperTimeData;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetData;

public interface TimeSheetInterface {
    void checkBox(ImageView checkbox, int paidTime);
    void getPractice(String startDate,String endDate);
    void addWorksheet(WorksheetData worksheetData);
    void showPractice(String practiceIdDate,String practiceName,String managerEmail);
    void showManagerEmail(String management_email);
    void searchTimesheet(String startDate,String endDate);
    void paperWorksheet(PaperTimeData paperTimeData, String adminId);
    void searchPaperTimesheet(String startDate,String endDate);
}
