/*
 * Single request to show the worksheet for the given user id.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface WorksheetReportInterface {
    void showWorkSheet(String userId);
}
