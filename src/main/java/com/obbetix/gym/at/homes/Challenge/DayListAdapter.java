package com.obbetix.gym.at.homes.Challenge;

import android.content.Context;

import com.obbetix.gym.at.homes.Summary.CustomAdapter;
import com.obbetix.gym.at.homes.Summary.Day30;

import java.util.List;

// The challenge's 30-day grid: the same cells as the summary's
public class DayListAdapter extends CustomAdapter {
    public DayListAdapter(Context context, List<Day30> list) {
        super(context, list);
    }
}
