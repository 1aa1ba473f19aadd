/*
 * Fills each list row with one NewspaperItem, showing its icon and title. A row is inflated from
 * layoutResource only when no recycled view is given. Its ImageView and TextView are then found
 * once and kept in a ViewHolder stored as the view's tag. Recycled rows get the holder back from
 * the tag and skip the lookups.
 */
package com.galririx.allmalaysiannewspapers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NewspaperAdapter extends ArrayAdapter<NewspaperItem> {
    int layoutResource;
    Context context;
    NewspaperItem[] items = null;

    public NewspaperAdapter(Context context, int layoutResource, NewspaperItem[] items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing false uses parent only for layout parameters, because the list attaches the
            // row itself.
            view = inflater.inflate(layoutResource, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.liv1);
            holder.title = (TextView) view.findViewById(R.id.ltv1);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();

        }
        // position indexes the same array that was given to the superclass, so it stays within the
        // item count.
        NewspaperItem item = items[position];
        holder.title.setText(item.title);

        holder.icon.setImageResource(item.imageResId);
        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
