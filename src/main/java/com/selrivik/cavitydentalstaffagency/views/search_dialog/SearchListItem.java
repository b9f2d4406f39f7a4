/*
 * Plain row pairing an id with a title; SearchableDialog filters rows by title only.
 */
package com.selrivik.cavitydentalstaffagency.views.search_dialog;

public class SearchListItem {
    public String id, title;

    public SearchListItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

}
