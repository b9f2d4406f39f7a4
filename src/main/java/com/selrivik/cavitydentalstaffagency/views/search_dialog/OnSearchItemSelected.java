/*
 * Callback handed to SearchDialogAdapter, receiving a picked row's position and item.
 */
package com.selrivik.cavitydentalstaffagency.views.search_dialog;

public interface OnSearchItemSelected {
    void onClick(int position, SearchListItem searchListItem);
}
