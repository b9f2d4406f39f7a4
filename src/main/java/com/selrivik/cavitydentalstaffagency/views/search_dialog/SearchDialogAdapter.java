/*
 * Keeps the full list given at construction and a shown list that starts as the same list.
 * updateList swaps in a filtered list and redraws every row, while a tap maps the tapped item back
 * to its place in the full list before reporting it.
 */
package com.selrivik.cavitydentalstaffagency.views.search_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;

import java.util.List;

/**
 * Rows of the searchable dialog. A tap reports the item and its position in the full list the
 * adapter was created with, so a filtered list still picks the right entry.
 */
public class SearchDialogAdapter extends RecyclerView.Adapter<SearchDialogAdapter.ViewHolder> {

    private final List<SearchListItem> allItems;
    private List<SearchListItem> shownItems;
    private final OnSearchItemSelected onSearchItemSelected;

    public SearchDialogAdapter(List<SearchListItem> searchListItems, OnSearchItemSelected onSearchItemSelected) {
        this.allItems = searchListItems;
        this.shownItems = searchListItems;
        this.onSearchItemSelected = onSearchItemSelected;
    }

    /**
     * The filtered list is kept as passed. notifyDataSetChanged rebinds all rows, since no finer
     * change is reported.
     */
    public void updateList(List<SearchListItem> filtered) {
        shownItems = filtered;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtItem.setText(shownItems.get(position).title);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItem;

        ViewHolder(View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition indexes the shown list, and indexOf then finds the first equal
            // item in the full list. With full [A, B, C] and shown [C], the callback gets 2; an
            // item missing from the full list gives -1.
            SearchListItem item = shownItems.get(getAdapterPosition());
            onSearchItemSelected.onClick(allItems.indexOf(item), item);
        }
    }
}
