/*
 * Single request that takes the email for a forgotten password.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface ForgotPasswordInterface {
    void forgotPass(String email);
}
