/*
 * Shows the workout-completed screen and records the finished session. On view creation it formats
 * the "TotalTime" argument (milliseconds) for display and wires the action texts and back button.
 * It then writes end time, date, duration, a percentage of 100, the "id2plan" argument and feel 0
 * into a row of Sheet2 in myplan5.sqlite. Each later radio choice overwrites only that row's feel
 * column. Both writes pick the row whose idcheck comes last in an unordered query, so a row for
 * the current session must already exist.
 */
package com.obbetix.gym.at.homes.DoingExercise;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.SettingAndReminderActivity;
import com.obbetix.gym.at.homes.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Fragment_End extends Fragment {

    private TextView txbtn_do_it_again, txbtn_reminder, txbtn_share, txbtn_feedback;
    private TextView txt_totalTime;
    /**
     * Set to 0 only in onCreateView and used only for the first write; radio choices go straight
     * to the database and leave this field unchanged.
     */
    private int feelingLEVEL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__end_doing, container, false);

        khoiTaoVaAnhXa(view);

        batSuKienTrenCactxtButton();

        // Reset before ghiDuLieuVaoDataBase runs, so the row starts with feel 0 until the user
        // picks a level.
        feelingLEVEL = 0;
        // Despite its name, this call only registers the change listener on the group found inside
        // the whole fragment view.
        onRadioButtonClicked(view);

        getActivity().setTitle("Workout Completed");

        // Runs on every onCreateView, so rebuilding the view rewrites the same last row with a
        // fresh end time and feel 0.
        ghiDuLieuVaoDataBase();

        return view;
    }

    /**
     * Opens the database, reads the idcheck of the last row in SQLite's default query order and
     * sets that row's feel. Sheet2 must hold at least one row, otherwise moveToLast fails and
     * getString throws.
     */
    private void updateDatabase(int feelingNew) {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();

        String idcheck = cursor.getString(0);
        cursor.close();
        ContentValues contentValues = new ContentValues();

        contentValues.put("feel", feelingNew);
        // LIKE with idcheck as the pattern matches equal values as long as idcheck contains no %
        // or _ wildcards.
        database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
        database.close();
    }

    private void ghiDuLieuVaoDataBase() {
        ContentValues contentValues = new ContentValues();

        // 24-hour clock with zero-padded fields, so a quarter past two in the afternoon is stored
        // as 14:15.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//kiểu hour:min
        String datehhmm = df.format(Calendar.getInstance().getTime());
        contentValues.put("timeend", datehhmm);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();

        String idcheck = cursor.getString(0);
        cursor.close();
        // Month/day/year with zero-padded fields, taken from the device clock at the moment this
        // screen is built.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());

        // Falls back to 0 if the argument is absent; it is stored as text through the string
        // concatenation below.
        int totalTime=getArguments().getInt("TotalTime",0);

        contentValues.put("date", date);
        contentValues.put("duration", totalTime + "");
        // The session is recorded as fully done regardless of how far the exercises actually went.
        contentValues.put("percentage", 100);
        contentValues.put("idplan", getArguments().getString("id2plan"));
        contentValues.put("feel", feelingLEVEL);

        database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
        database.close();
    }

    public void onRadioButtonClicked(View view) {
        // find the feeling radio group
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.feel_level);

        // store the selected feeling level (1-5) for the latest workout row
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {

                // Maps the five radio ids to levels 1 to 5, for example feel_level2 gives 3. Any
                // other id, such as -1 when the group is cleared, matches no case and writes
                // nothing.
                switch (id) {
                    case R.id.feel_level0:
                        updateDatabase(1);
                        break;

                    case R.id.feel_level1:
                        updateDatabase(2);
                        break;
                    case R.id.feel_level2:
                        updateDatabase(3);
                        break;
                    case R.id.feel_level3:
                        updateDatabase(4);
                        break;
                    case R.id.feel_level4:
                        updateDatabase(5);
                        break;
                }
            }
        });

    }

    private void batSuKienTrenCactxtButton() {
        txbtn_do_it_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate is available from API 11. Older devices finish the activity and start
                // it again with its original intent, which also rebuilds the workout from the
                // start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getActivity().recreate();
                } else {
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                }
            }
        });
        txbtn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        SettingAndReminderActivity.class);
                intent.putExtra("ReSe", "Reminder");
                startActivity(intent);
            }
        });
        txbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I've done my workout to day!\n\n"
                + "https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        txbtn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailto = "mailto:"+getString(R.string.email);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(mailto));
                // ACTION_SENDTO with a mailto URI limits handlers to email apps. If none is
                // installed, the exception is only logged and the screen stays as it is.
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e("Exeption",e.toString());
                }
            }
        });
    }

    /**
     * Must run before batSuKienTrenCactxtButton, which sets listeners on the fields assigned here.
     */
    private void khoiTaoVaAnhXa(View view) {
        txt_totalTime = (TextView) view.findViewById(R.id.txt_totalTime);
        int totalTime=getArguments().getInt("TotalTime",0);
        // Example: 125000 ms gives toMinutes 2 and toSeconds 125, and 125 minus 120 leaves 5
        // seconds, so the text reads 02:05. Beyond 99 minutes the minute part simply prints more
        // digits.
        String totalTimetring=String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(totalTime),
                TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
        txt_totalTime.setText("Workout completed in: "+totalTimetring);

        txbtn_do_it_again = (TextView) view.findViewById(R.id.button_do_it_again);
        txbtn_reminder = (TextView) view.findViewById(R.id.button_reminder);
        txbtn_share = (TextView) view.findViewById(R.id.button_share);
        txbtn_feedback = (TextView) view.findViewById(R.id.button_feedback);

        // Closes the host activity; the database row has already been written by this point.
        Button backButton = (Button) view.findViewById(R.id.backToback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
