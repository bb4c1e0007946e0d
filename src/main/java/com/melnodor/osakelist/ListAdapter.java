/*
 * Fills each row of a list from a listItem, inflating the layout given at construction unless the
 * list hands back a recycled row, and writing the item's title and sub into the row's two
 * TextViews.
 */
package com.melnodor.osakelist;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each listItem in the given layout: the title in R.id.title and the sub in R.id.sub.
 */
public class ListAdapter extends ArrayAdapter<listItem> {

    /**
     * Kept because getView inflates this layout itself, since a row here holds two TextViews
     * rather than the single one ArrayAdapter binds by default.
     */
    private int resource;

    public ListAdapter(Context context, int resource, List<listItem> objects, Resources res) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // With attachToRoot false the ListView adds the row itself, while parent still
            // supplies the layout params.
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Both texts are set on every call, so a recycled row never keeps the previous item's
        // title or sub.
        listItem item = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.sub)).setText(item.getSub());
        return view;
    }
}
