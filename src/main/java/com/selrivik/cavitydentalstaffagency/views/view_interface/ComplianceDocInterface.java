/*
 * Single hook that receives a URL of compliance documents to show.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface ComplianceDocInterface {
    void showComplianceDocs(String url);
}
