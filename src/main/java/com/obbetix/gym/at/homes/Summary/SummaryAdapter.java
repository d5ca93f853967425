/*
 * Feeds a list of Summary rows into a list view, one item_summary row per entry. The list passed
 * in is kept by reference, so its owner changes it in place and then calls notifyDataSetChanged.
 * Each row's views are looked up once, cached in a ViewHolder stored as the view's tag, and
 * refilled whenever the view is reused.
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
import java.util.concurrent.TimeUnit;

public class SummaryAdapter extends BaseAdapter{

    private List<Summary> summaryList;
    private LayoutInflater inflater = null;
    private Context mContext;

    /**
     * Index n shows n filled stars out of five; for example, a feeling level of 3 gives three
     * filled stars and two empty ones.
     */
    private String[] Star = {"✩✩✩✩✩","✭✩✩✩✩","✭✭✩✩✩","✭✭✭✩✩","✭✭✭✭✩","✭✭✭✭✭"};


    public SummaryAdapter(List<Summary> summaryList, Context mContext) {
        this.summaryList = summaryList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return summaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return summaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder; // khởi tạo viewholder
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_summary, null);

            holder = new ViewHolder();

            holder.txtNamePlan = (TextView) vi.findViewById(R.id.planName);
            holder.txtTimeDate = (TextView) vi.findViewById(R.id.timeDate);

            holder.txtPercentage_completed = (TextView) vi.findViewById(R.id.round);
            holder.txtDuration = (TextView) vi.findViewById(R.id.duration);
            holder.txtTimeEnd = (TextView) vi.findViewById(R.id.endTime);
            holder.txtTimeStart = (TextView) vi.findViewById(R.id.startTime);
            holder.img_feeling_level = (TextView) vi.findViewById(R.id.feelingLevel);


            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // phải luôn luôn là function getitem(position), nó lấy dữ liệu theo size listView
        Summary summary = (Summary) getItem(position);

        if (summary != null) {
            // khởi tạo và gán tương ứng
            holder.txtTimeStart.setText(summary.getTimeStart());
            holder.txtTimeDate.setText(summary.getDate());
            holder.txtTimeEnd.setText(summary.getTimeEnd());
            holder.txtNamePlan.setText(summary.getNamePlanSummary());

            // Same minutes:seconds conversion as in the fragment; for example, a duration of 61000
            // ms shows "01:01".
            String timDurationString = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(summary.getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(summary.getDuration()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(summary.getDuration()))
            );

            holder.txtDuration.setText("Time duration: "+timDurationString);
            holder.txtPercentage_completed.setText(summary.getPercentage_completed());
            // A feeling level outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
            holder.img_feeling_level.setText(Star[summary.getFeeling_level()]);

        }

        return vi;
    }

    /**
     * Caches the seven text views of one row; img_feeling_level is a TextView that holds the star
     * string.
     */
    class ViewHolder {
        TextView txtNamePlan;
        TextView txtTimeStart;
        TextView txtTimeEnd;
        TextView txtTimeDate;
        TextView txtDuration;
        TextView txtPercentage_completed;
        TextView img_feeling_level;

    }
}
