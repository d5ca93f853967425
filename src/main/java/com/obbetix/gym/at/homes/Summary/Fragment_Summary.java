/*
 * Shows a day-by-day workout summary read from the local SQLite table Sheet2, in three sections: a
 * list of the selected day's sessions with their total time, a row of daily totals for the last
 * seven days, and a grid for the last thirty days that marks each day with any session.
 * onCreateView binds the views, opens the database, hooks up the calendar and then fills all three
 * sections. The database handle is shared by every query method and is closed in onDetach. Dates
 * are matched as "MM/dd/yyyy" strings, and durations are summed as milliseconds and shown as
 * minutes and seconds.
 */
package com.obbetix.gym.at.homes.Summary;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.MainActivity.NonScrollListView;
import com.obbetix.gym.at.homes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Fragment_Summary extends Fragment{
    private NonScrollListView listView;
    /**
     * This is the same list object that SummaryAdapter holds, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<Summary> listSummary;
    private ImageView imgSelectDate;
    private TextView txtDuration;
    /**
     * Round counter used across rows inside docDulieuToday; it restarts at 1 on every call.
     */
    private int roundNumber;
    private SQLiteDatabase database;
    private SummaryAdapter adapter;
    private CompactCalendarView compactCalendarView;
    private TextView txtMonYearDisplay;

    /**
     * Month-and-year pattern used for the activity title and the initial month label.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        // Must run first, because the calendar and text views it binds are used right below.
        khoiTaoVaAnhXa(rootView);

        ////////// xử lý quảng cáo
        final NativeExpressAdView adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
        // The ad view is set visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        getActivity().setTitle(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        txtMonYearDisplay.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));


        // khởi tạo database
        database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);

        listSummary = new ArrayList<>();
        adapter = new SummaryAdapter(listSummary,getActivity());
        // The adapter must exist before docDulieuToday runs, because that method clears
        // listSummary and notifies this adapter.
        listView.setAdapter(adapter);


        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // The title shows the clicked day's month and the day list is reloaded for that
                // date, while the seven-day and thirty-day sections stay as built for today.
                getActivity().setTitle(dateFormatForMonth.format(dateClicked));
                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");

                String dateText = dateformat.format(dateClicked); // format lấy ngày tháng năm

                docDulieuToday(dateText);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                getActivity().setTitle(dateFormatForMonth.format(firstDayOfNewMonth));
                // This label uses "MMM yyyy", unlike the "MMM - yyyy" pattern used for the title.
                String dateString = new SimpleDateFormat("MMM yyyy").format(firstDayOfNewMonth); // hiển thị tháng
                txtMonYearDisplay.setText(dateString);
            }
        });

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");

        // Formatted with the same pattern as the stored dates so that the query can match them.
        String todayText = dateformat.format(cal.getTime());

        docDulieuToday(todayText);

        // Khởi tạo lịch sử 7 days
        StaticFor7days(rootView);

        // Khởi tạo Form 30day
        xuly30Days(rootView);

        return rootView;
    }

    /**
     * Builds thirty Day30 entries, from 29 days ago up to today, each flagged true when Sheet2 has
     * at least one row for that date. The second argument, i+30, runs from 1 to 30, so i = -29
     * gives 1 and today gives 30.
     */
    private void xuly30Days(View v){
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        List<Day30> list = new ArrayList<Day30>();

        ExpandableHeightGridView gridview = (ExpandableHeightGridView) v.findViewById(R.id.gridView);
        gridview.setExpanded(true);
        CustomAdapter adapter = new CustomAdapter(getActivity(),list);

        // for này để tạo ra 30 ngày ở từng ngay hôm nay trở về 29 ngày trước
        for (int i = -29;i<1;i++){

            //đây là dùng để lấy ngày
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i); // i là số ngày, DAY_OF_YEAR là contrant để cộng bao nhiêu ngày

            String today = df.format(calendar.getTime());

            // sau đó  lấy cái ngày Ví dụ như ngày hôm nay qua câu lệnh query
            Cursor c = database.query("Sheet2", null, "date LIKE ?", new String[]{today}, null, null, null, null);

            // nối lại để lấy kích thước m mảng biết khi nào đổi màu
            if (c.getCount() > 0)
                list.add(new Day30(true, i+30)); // xử lý màu
            else
                list.add(new Day30(false, i+30)); // xử lý màu
            // Closed on each pass, because a new cursor is opened for every day.
            c.close();

        }

        gridview.setAdapter(adapter);
    }

    /**
     * Fills seven day labels and seven duration labels, newest first. The loop stores entries
     * oldest first (index 0 is six days ago, index 6 is today), so the views are filled in reverse
     * order. The first two labels get fixed text, which leaves dayList entries 5 and 6 unshown.
     */
    private void StaticFor7days(View v) {
        TextView  tvday0= (TextView) v.findViewById(R.id.day0);
        TextView  tvday1= (TextView) v.findViewById(R.id.day1);
        TextView  tvday2= (TextView) v.findViewById(R.id.day2);
        TextView  tvday3= (TextView) v.findViewById(R.id.day3);
        TextView  tvday4= (TextView) v.findViewById(R.id.day4);
        TextView  tvday5= (TextView) v.findViewById(R.id.day5);
        TextView  tvday6= (TextView) v.findViewById(R.id.day6);

        TextView  tvtime0= (TextView) v.findViewById(R.id.time0);
        TextView  tvtime1= (TextView) v.findViewById(R.id.time1);
        TextView  tvtime2= (TextView) v.findViewById(R.id.time2);
        TextView  tvtime3= (TextView) v.findViewById(R.id.time3);
        TextView  tvtime4= (TextView) v.findViewById(R.id.time4);
        TextView  tvtime5= (TextView) v.findViewById(R.id.time5);
        TextView  tvtime6= (TextView) v.findViewById(R.id.time6);


        List<String> dayList = new ArrayList<String>();

        List<String> timeDurationList = new ArrayList<>();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy"); //đây là ngày từ nhỏ đến lứn, vì ngày hôm nay xuống đén 6 ngày trước
        SimpleDateFormat fd = new SimpleDateFormat("MM/dd");

        // for này để tạo ra 7 ngày ở từng ngay hôm nay trở về 6 ngày trước
        for (int i = -6;i<1;i++){

            //đây là dùng để lấy ngày
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i); // i là số ngày, DAY_OF_YEAR là contrant để cộng bao nhiêu ngày

            String today = df.format(calendar.getTime());
            String dayto = fd.format(calendar.getTime()); // hủy bỏ năm

            dayList.add(dayto);

            // sau đó  lấy cái ngày Ví dụ như ngày hôm nay qua câu lệnh query
            Cursor c = database.query("Sheet2", new String[]{"duration"}, "date LIKE ?", new String[]{today}, null, null, null, null);

            // Sum of the duration values for that date; it stays 0 when no row matches, which
            // shows as "00:00".
            int total =0;
            while (c.moveToNext()){
                int duration = c.getInt(0); //cột số 0
                total = total+duration;
            }

            // The total is treated as milliseconds: 95000 gives 1 minute and 95 - 60 = 35 seconds,
            // shown as "01:35". Minutes are not capped, so 100 minutes or more prints three
            // digits.
            String timeDuration = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(total),
                    TimeUnit.MILLISECONDS.toSeconds(total) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(total))
            );

            timeDurationList.add(timeDuration);
            c.close();

        }

        // The two lists are index-matched, so tvday2 and tvtime2 both take index 4, which is two
        // days ago.
        tvday0.setText("Today");
        tvday1.setText("Yesterday");
        tvday2.setText(dayList.get(4));
        tvday3.setText(dayList.get(3));
        tvday4.setText(dayList.get(2));
        tvday5.setText(dayList.get(1));
        tvday6.setText(dayList.get(0));

        tvtime0.setText(timeDurationList.get(6));
        tvtime1.setText(timeDurationList.get(5));
        tvtime2.setText(timeDurationList.get(4));
        tvtime3.setText(timeDurationList.get(3));
        tvtime4.setText(timeDurationList.get(2));
        tvtime5.setText(timeDurationList.get(1));
        tvtime6.setText(timeDurationList.get(0));
    }


    /**
     * Loads every Sheet2 row for one "MM/dd/yyyy" date into listSummary and shows their summed
     * duration. Rows come back sorted by idplan, so repeated runs of the same plan sit next to
     * each other and get numbered rounds.
     */
    private void docDulieuToday(String today) {

        Cursor c = database.query("Sheet2", new String[]{"duration", "nameplan","timestart","timeend","percentage","feel","idcheck","idplan","date"},
                "date LIKE ?" ,new String[]{today}, null, null,"idplan ASC", null); // lấy dữ liệu bảng 2
        int total = 0;
        // Cleared first so that switching days replaces the shown rows instead of appending to
        // them.
        listSummary.clear();
        roundNumber = 1;
        while (c.moveToNext()){
            // Columns are read by their position in the projection above, so reordering that
            // projection means changing these indexes.
            int duration = c.getInt(0);
            total = total+duration;

            String namePlan = c.getString(1);
            String timeStart = c.getString(2);
            String timeEnd = c.getString(3);
            String percentageComplete = c.getString(4);
            int feelingLevel = c.getInt(5);
            int idPlan = c.getInt(7);
            String date = c.getString(8);

            // A row with the same idplan as the previous row continues its round count; otherwise
            // the count restarts at 1. For idplans 2, 2, 5 the labels are Round 1, Round 2, Round
            // 1.
            if (listSummary.size() >0){
                if (idPlan == listSummary.get(listSummary.size()-1).getIdplan()){
                    roundNumber = roundNumber + 1;
                }else
                    roundNumber = 1;

            }

            // The round label and the percentage are joined into one string, which is stored as
            // the completion text.
            listSummary.add(new Summary(namePlan,timeStart,timeEnd,duration,"Round "+roundNumber+": "+percentageComplete+"%",feelingLevel,idPlan,date));
        }
        c.close();
        // Needed because the adapter reads listSummary directly and is not otherwise told of the
        // in-place changes.
        adapter.notifyDataSetChanged();

        String timDurationString = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(total),
                TimeUnit.MILLISECONDS.toSeconds(total) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(total))
        );

        txtDuration.setText(timDurationString);
    }

    /**
     * Binds the day list, the duration label and the calendar, and sets the calendar to start
     * weeks on Monday with three-letter day headers.
     */
    private void khoiTaoVaAnhXa(View v) {
        txtDuration = (TextView)v.findViewById(R.id.timeduration);
        listView = (NonScrollListView)v.findViewById(R.id.listPlanofDay);

        //calendar
        txtMonYearDisplay = (TextView) v.findViewById(R.id.txtMonYearDisplay);

        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setShouldDrawDaysHeader(true);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the handle opened in onCreateView; the query methods cannot run after this.
        database.close();
    }
}
