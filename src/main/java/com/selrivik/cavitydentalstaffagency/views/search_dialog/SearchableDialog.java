/*
 * Shows a non-cancelable AlertDialog with a title, a search box and a RecyclerView of
 * SearchListItem rows, and filters the rows as the user types. The caller builds it with the full
 * list, calls show() to inflate the layout and create the dialog, then calls setOnItemSelected()
 * to attach the adapter and the selection callback. That order matters because the RecyclerView
 * only exists after show(). Each edit builds a new filtered list from the stored items and passes
 * it to the adapter, and the stored list itself is only read.
 */
package com.selrivik.cavitydentalstaffagency.views.search_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableDialog {

    private OnSearchItemSelected onSearchItemSelected;
    private List<SearchListItem> searchListItems;
    private Activity activity;
    /**
     * dTitle becomes the dialog title; editValue is used as the search box hint, not as its
     * starting text.
     */
    private String dTitle, editValue;
    private AlertDialog alertDialog;
    private RecyclerView listView;
    private SearchDialogAdapter searchListAdapter;

    public SearchableDialog(Activity activity, List<SearchListItem> searchListItems,
                            String hintTitle, String editValue) {
        this.searchListItems = searchListItems;
        this.activity = activity;
        this.dTitle = hintTitle;
        this.editValue = editValue;
    }

    /**
     * The adapter starts with the full unfiltered list, and afterTextChanged updates this same
     * adapter, so it must be set before the user types.
     */
    public void setOnItemSelected(OnSearchItemSelected onSearchItemSelected) {
        this.onSearchItemSelected = onSearchItemSelected;
        searchListAdapter = new SearchDialogAdapter(searchListItems, onSearchItemSelected);
        listView.setAdapter(searchListAdapter);
    }

    public void show() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.search_dialog_layout, null);
        ImageView closeImage = view.findViewById(R.id.close);
        TextView title = view.findViewById(R.id.spinerTitle);
        title.setText(dTitle);
        listView = view.findViewById(R.id.list);
        listView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        EditText searchBox = view.findViewById(R.id.searchBox);
        searchBox.setHint(editValue);
        alert.setView(view);
        alertDialog = alert.create();
        // Back presses and outside taps leave it open; in this code only the close icon or
        // dismiss() closes it.
        alertDialog.setCancelable(false);
        // A transparent window background means only the inflated layout's own background is
        // visible around the content.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                List<SearchListItem> newFiltered = new ArrayList<>();
                for (int i = 0; i < searchListItems.size(); i++) {
                    if (searchListItems.get(i) != null) {
                        final SearchListItem item = searchListItems.get(i);
                        // This is a case-insensitive substring match on trimmed text, and an empty
                        // or all-space query matches every item; for example, the query " DEN"
                        // becomes "den" and matches the title "Smile Dental".
                        if (item.title.toLowerCase().trim().contains(searchBox.getText().toString().toLowerCase().trim())) {
                            newFiltered.add(item);
                        }
                    }
                }
                searchListAdapter.updateList(newFiltered);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        closeImage.setOnClickListener(clickedView -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * The guard means that calling this before show(), or after the dialog has closed, does
     * nothing.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
