/*
 * List adapter for a grid or list of DayDone entries, showing the day number, time spent as mm:ss
 * and the date done. Row views are reused through a ViewHolder stored in each view's tag, so
 * inflation and view lookups only happen for new views.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetix.gym.at.homes.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Day30TongKetAdapter extends BaseAdapter {

    private Context context;
    private List<DayDone> list;

    private LayoutInflater inflater = null;

    public Day30TongKetAdapter(Context context, List<DayDone> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is passed in.
        if (view == null) {
            view = inflater.inflate(R.layout.item_challenge_summary, null);
            holder = new ViewHolder();

            holder.txtDay = (TextView) view.findViewById(R.id.dayf);
            holder.txtTimeDoing = (TextView) view.findViewById(R.id.timef);
            holder.txtDatecrete = (TextView) view.findViewById(R.id.datecreatef);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DayDone c = (DayDone) getItem(i);
        if(c!= null){
            holder.txtDay.setText("Day "+c.getDaydone());
            int timedoingMili = c.getTimedoing();
            // The time is in milliseconds: 125000 gives 2 minutes and 125 − 120 = 5 seconds, shown
            // as "02:05". Zero or a negative value shows blank, and past 99 minutes the minutes
            // field simply grows wider.
            if(timedoingMili>0){
                String timedoing = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(timedoingMili),
                        TimeUnit.MILLISECONDS.toSeconds(timedoingMili) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timedoingMili)));
                holder.txtTimeDoing.setText(timedoing);
            } else holder.txtTimeDoing.setText("");
            holder.txtDatecrete.setText(c.getDatedone());
        }

        return view;
    }
    class ViewHolder {
        TextView txtDay,txtTimeDoing,txtDatecrete;
    }
}
