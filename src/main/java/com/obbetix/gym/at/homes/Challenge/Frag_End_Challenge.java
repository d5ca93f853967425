/*
 * Shows the summary after a challenge day ends: a 30-cell grid flagged by the stored current day,
 * the challenge name, and a list of every day row with its completion date and time spent. Both
 * parts query Plan.sqlite for the challenge id passed in the arguments, and the close text
 * finishes the activity.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.NonScrollListView;
import com.obbetix.gym.at.homes.R;
import com.obbetix.gym.at.homes.Summary.Day30;
import com.obbetix.gym.at.homes.Summary.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class Frag_End_Challenge extends Fragment {

    private int day,idCha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_end_challenge, container, false);

        TextView textView = (TextView)view.findViewById(R.id.txtClose);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        Bundle bundle = getArguments();
        // The id must be read before both queries, which filter on it.
        idCha = bundle.getInt("idCha");

        xuLy30Day(view);
        xulyListView30(view);

        return view;
    }

    private void xulyListView30(View view) {
        List<DayDone> list = new ArrayList<>();
        NonScrollListView listview = (NonScrollListView) view.findViewById(R.id.listViewEnd);
        // The adapter holds the same list object, so rows added after setAdapter appear once
        // notifyDataSetChanged is called.
        Day30TongKetAdapter adapter = new Day30TongKetAdapter(getActivity(),list);
        listview.setAdapter(adapter);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor c = database.query("DetailChallenge",new String[] {"day","datedone","timedoing"},"idchallenge LIKE ?",
                new String[] {""+idCha},null,null,null);
        list.clear();
        while (c.moveToNext()) {
            int day = c.getInt(0);
            String datedone = c.getString(1);
            int timedoing = c.getInt(2);

            list.add(new DayDone(day,datedone,timedoing));
        }
        c.close();
        database.close();
        // This call is needed because the list was filled after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    private void xuLy30Day(View view) {
        List<Day30> list = new ArrayList<>();
        ExpandableHeightGridView gridview = (ExpandableHeightGridView)view.findViewById(R.id.gridViewEnd);
        gridview.setExpanded(true);
        DayListAdapter adapter = new DayListAdapter(getActivity(),list);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge",new String[] {"day","namechallenge"},"idchallenge LIKE ?",
                new String[] {""+idCha},null,null,null);
        cursor.moveToFirst();
        day  = cursor.getInt(0);
        String s = cursor.getString(1);
        cursor.close();
        database.close();
        // Days below the stored day get true: with day 5, days 1 to 4 are true and 5 to 30 false.
        // Because End_Doing_Challenge has already advanced the day, the day just finished falls
        // below it, except when the day is capped at 30.
        for (int i = 1; i < 31; i++) {
            if (i<day) {
                list.add(new Day30(true,i));
            } else list.add(new Day30(false, i));
        }
        // The list is complete before the adapter is attached, so no change notification is
        // needed.
        gridview.setAdapter(adapter);
        TextView txt = (TextView) view.findViewById(R.id.nameChale);
        txt.setText(s);
    }
}
