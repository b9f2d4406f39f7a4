/*
 * Single request to show the profile of the given user id.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface MyProfileInterface {
    void showProfile(String userId);
}
