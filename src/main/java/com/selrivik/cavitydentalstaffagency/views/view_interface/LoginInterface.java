/*
 * Login request taking email, password, a device identifier and a token.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface LoginInterface {
    void loginUser(String email,String password,String deviceUDID,
                   String token);
}
