package com.obbetix.gym.at.homes.MainActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// A ListView that takes the height of all its rows, for lists inside a scrolling page
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
    }
}
