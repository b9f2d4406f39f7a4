/*
 * Single no-argument, no-result request for area manager data.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface AreaManagerInterface {
    void getAreaManager();
}
