/*
 * Turns a list of Day30 into TextView cells for an AdapterView. Each cell shows its day number,
 * with the bg_blue background when the day is done and bg_xam otherwise. The list is held by
 * reference, so callers change it and then call notifyDataSetChanged to redraw.
 */
package com.obbetix.gym.at.homes.Summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetix.gym.at.homes.R;

import java.util.List;

// One cell per day of a 30-day grid, marked when the day is done
public class CustomAdapter extends BaseAdapter {
    private List<Day30> list;
    private LayoutInflater inflater;

    public CustomAdapter(Context context, List<Day30> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, so item_day30 must inflate to a bare TextView or
        // these casts fail.
        TextView txtDay = (TextView) convertView;
        if (txtDay == null) {
            txtDay = (TextView) inflater.inflate(R.layout.item_day30, parent, false);
        }
        Day30 day = list.get(position);
        txtDay.setText(day.getDay() + "");
        txtDay.setBackgroundResource(day.isDone() ? R.drawable.bg_blue : R.drawable.bg_xam);
        return txtDay;
    }
}
