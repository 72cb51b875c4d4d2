/*
 * Feeds a ListView from a list of title maps, with a second list deciding which rows are headers.
 * Both lists are held by reference, so getCount, getItem and getItemViewType read them as they are
 * at the time of each call.
 */
package com.garbeno.myapplication003;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbeno.shuxuebubian202.R;

import java.util.List;
import java.util.Map;

/**
 * Course list adapter: one row for each map of all, showing its "itemTitle". The maps that are
 * also in headers are the section headers and use their own look.
 */
public class MyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, String>> all;
    private List<Map<String, String>> headers;

    public MyAdapter(Context context, List<Map<String, String>> all, List<Map<String, String>> headers) {
        this.inflater = LayoutInflater.from(context);
        this.all = all;
        this.headers = headers;
    }

    @Override
    public int getCount() {
        return all.size();
    }

    @Override
    public Object getItem(int position) {
        return all.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // contains compares maps with equals, so a row whose keys and values match a header map
        // gets the header look even when it is a different object.
        return headers.contains(all.get(position)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Two view types are declared, so the list only hands back a recycled view of the same
        // type as this position. A reused view already has the right layout and only needs new
        // text.
        if (convertView == null) {
            int layout = getItemViewType(position) == 1 ? R.layout.item_header : R.layout.item_lesson;
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(all.get(position).get("itemTitle"));
        return convertView;
    }
}
