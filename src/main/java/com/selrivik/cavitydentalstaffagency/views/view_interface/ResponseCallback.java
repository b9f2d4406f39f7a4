/*
 * Three-way result callback: success, onFalse for a non-success response, and failure with a
 * Throwable.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface ResponseCallback {

    <T> void success(T response);
    <T> void onFalse(T response);
    void failure(Throwable t);
}
