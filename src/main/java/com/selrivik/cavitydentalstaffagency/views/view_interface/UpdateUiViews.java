/*
 * UI update contract for success and onFalse responses of any type, a footer name, an error
 * message and the action bar title; each generic method fixes T per call.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface UpdateUiViews {
    <T> void updateViews(T response);
    <T> void onFalseViews(T response);
    void setFooterName(String footerName);
    void error(String errorMsg);
    void setActionBarData(String title);
}
