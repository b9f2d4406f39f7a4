/*
 * Single request to show notifications for the given user id.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

public interface NotificationInterface {
    void showNotification(String userId);
}
