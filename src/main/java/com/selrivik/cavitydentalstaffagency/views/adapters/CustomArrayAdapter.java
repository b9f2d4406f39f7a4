/*
 * Shows the title of each AreaManagerData in the nameTxt view of the given row layout. The same
 * method builds the selected view and every drop-down row.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<AreaManagerData> {

  private final Context mContext;
  private final int mResource;
  private final LayoutInflater mInflater;
  private final List <AreaManagerData> items;

  /**
   * The same list is passed to ArrayAdapter and kept in items, so the count the adapter reports
   * matches the entries that createItemView reads. Because the List type is unchecked, each
   * element must really be an AreaManagerData.
   */
  public CustomArrayAdapter(Context context, int resource, List items) {

    super(context, resource, 0, items);

    mContext = context;
    mInflater = LayoutInflater.from(context);
    mResource = resource;
    this.items = items;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {

    return createItemView(position, convertView, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    return createItemView(position, convertView, parent);
  }

  private View createItemView(int position, View convertView, ViewGroup parent){

    // Inflating against parent without attaching gives the row the parent's layout params.
    // Inflating every call means convertView is ignored.
    final View view = mInflater.inflate(mResource, parent, false);

    TextView offTypeTxt = view.findViewById(R.id.nameTxt);
    offTypeTxt.setText(this.items.get(position).title);

    return view;
  }
}
