/*
 * Runs one exercise of a challenge day. It reads the exercise for the current day and position
 * from a local SQLite plan, plays its animation frames from assets, counts reps and shows an
 * elapsed-time clock. A Handler drives a self-reposting frame runnable, while a CountDownTimer
 * adds one second to totalTime on each tick; both are stopped together on pause, detach, quit and
 * at the end of the exercise. A rep is counted whenever the frame index reaches one of two frames
 * unpacked from a stored number. After the last rep it hands stt+1 and the running time to a break
 * fragment, or, after the day's last exercise, records the day as done and shows the summary
 * fragment.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetix.gym.at.homes.MainActivity.ChoiNhacTheoYC;
import com.obbetix.gym.at.homes.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Doing_Play extends Fragment {

    private String[] ArrayGIF;
    /**
     * stt is this exercise's position within the day and picks the idN/repN columns; rep1 is the
     * rep target; nummex is compared with stt to decide whether more exercises follow.
     */
    private int id1, rep1, nummex, idCha, stt;
    private ImageView imgDoing;
    /**
     * 1-based index of the last shown frame; reset to 0 whenever the animation restarts.
     */
    private int mTime;
    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    private TextView txtRep, txtNameDoing, txtPauseResume, txtTimeRemaining, txtSkipinDoing;
    /**
     * True while the clock and animation run; the pause button and onPause flip it.
     */
    private boolean isPlaying = true;
    private String action, path;
    private CountDownTimer countDownTimer;
    /**
     * Elapsed milliseconds for the whole day, received in the arguments and passed to the next
     * fragment, so it keeps growing across exercises.
     */
    private int totalTime;
    private int timeDelayGIF;
    /**
     * Day row of the challenge being played; one less than the stored day when that day was
     * already completed today.
     */
    private int currentDay;
    private boolean isSoundOn, isScreen;
    /**
     * Alternates on each back-key event so that one press opens a single quit dialog.
     */
    private boolean chuaTaoDialog = true;
    private TextView txtDes;
    private ImageView imgOpenDes ;
    /**
     * Mirrors the stored "onOFF" preference that decides whether the description is visible.
     */
    boolean isOn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_play, container, false);
        // Gives the root view focus so it receives the back key.
        xuLyKhiNhanPhimBack(view);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("isSoundOn", "true").equals("true"))
            isSoundOn = true;
        else {
            isSoundOn = false;
        }
        if (sharedPreferences.getString("isScreen", "true").equals("true"))
            isScreen = true;
        else isScreen = false;

        // The preference is stored as the string "true" or "false"; when true, the display stays
        // awake during the exercise.
        if (isScreen)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: the arguments supply idCha and stt for the queries, and the views must be
        // bound before prepareExercise writes the name and description.
        layDuLieuTuFragmentTruoc();
        khaibaovaAnhxa(view);
        prepareExercise();
        // A new or restarted fragment starts counting reps at zero.
        numberRep = 0;
        isPlaying = true;
        demnguocthoiGian();
        // The handler must exist before ShowAnhFromAsset posts the first frame.
        mDemnguocHandler = new Handler();
        ShowAnhFromAsset(imgDoing, path);
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting rebuilds the view through onCreateView, so reps start from zero and
                // totalTime is reread from the arguments, dropping the time spent on this attempt.
                restartFragment();
            }
        });
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying == true) {
                    Toast.makeText(getActivity(), "Paused", Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("\u25BA");
                    isPlaying = false;
                    // Stops the clock and every pending frame post; any exception is logged
                    // instead of propagating.
                    try {
                        countDownTimer.cancel();
                        mDemnguocHandler.removeCallbacksAndMessages(null);
                    } catch (Exception e) {
                        Log.e("Exexepcion", e.toString());
                    }
                } else {
                    // Resuming creates a new timer and restarts the frame loop at the first frame,
                    // while numberRep keeps its count.
                    demnguocthoiGian();
                    Toast.makeText(getActivity(), "Doing", Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    ShowAnhFromAsset(imgDoing, path);
                }
            }
        });
        xuLyShowDes();
        return view;
    }

    private void xuLyShowDes() {
        final SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharePre.edit();
        // Defaults to 1, so the description shows until the user hides it.
        int onOFF = sharePre.getInt("onOFF", 1);
        if (onOFF > 0) {
            isOn = true;
        } else {
            isOn = false;
        }

        if (isOn) {
            txtDes.setVisibility(View.VISIBLE);
        } else {
            txtDes.setVisibility(View.GONE);
        }

        imgOpenDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOn) {
                    txtDes.setVisibility(View.GONE);
                    editor.putInt("onOFF", 0);    // tat
                    isOn = false;
                    // commit writes synchronously, so the choice is stored before the next
                    // exercise reads it.
                    editor.commit();
                } else {
                    txtDes.setVisibility(View.VISIBLE);
                    editor.putInt("onOFF", 1);   //  bat
                    isOn = true;
                    editor.commit();
                }
            }
        });
    }

    private void layDuLieuTuFragmentTruoc() {
        Bundle bundle = getArguments();
        // The key "toTalTime" matches the one written by StartDoingBREAK_02.
        totalTime = bundle.getInt("toTalTime");
        stt = bundle.getInt("stt");
        idCha = bundle.getInt("idCha");
    }

    private void restartFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Detaching and reattaching the same fragment destroys and re-creates its view, rerunning
        // onCreateView.
        ft.detach(this).attach(this).commit();
    }

    private void khaibaovaAnhxa(View view) {
        imgDoing = (ImageView) view.findViewById(R.id.imgDoingPlay);
        txtRep = (TextView) view.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing);
        txtSkipinDoing.setText("Restart");
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
        imgOpenDes = (ImageView) view.findViewById(R.id.imgOpenDes);
    }

    private void prepareExercise() {
        // The Challenge row holds the current day number and the date it was last advanced.
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"day","today"}, "idchallenge LIKE ?",
                new String[]{"" + idCha}, null, null, null);
        cursor.moveToFirst();
        currentDay = cursor.getInt(0);
        String s = cursor.getString(1);

        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String today = dateformat.format(Calendar.getInstance().getTime());
        if (s==null){
        }else {
            // End_Doing_Challenge advances the day and stamps today's date, so a match means
            // today's day is already done and this run replays it. For example, a stored day 8
            // with today's date plays day 7.
            if (s.equals(today)) currentDay=currentDay-1;
        }

        cursor.close();

        // Column names are built from stt, so stt 2 reads id2 and rep2 from this challenge's row
        // for the current day.
        Cursor cursor3 = database.query("DetailChallenge", new String[]{"id" + stt, "rep" + stt, "numex"}, "idchallenge LIKE ? AND day LIKE ?",
                new String[]{"" + idCha, "" + currentDay}, null, null, null);
        cursor3.moveToFirst();
        id1 = cursor3.getInt(0);
        rep1 = cursor3.getInt(1);
        nummex = cursor3.getInt(2);
        cursor3.close();
        database.close();

        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
        // The exercise row supplies the name, the asset folder of frames, a packed pair of frame
        // numbers and the description.
        Cursor cursor2 = database2.query("Sheet1", new String[]{"Action", "Path", "numsound", "Description"}, "ID LIKE ?", new String[]{"" + id1}, null, null, null, null);
        cursor2.moveToFirst();
        action = cursor2.getString(0);
        path = cursor2.getString(1);
        int numsound = cursor2.getInt(2);
        String description = cursor2.getString(3);
        // numsound packs two frame numbers as decimal digits: 37 gives numSound1 7 and numSound2
        // 3, so a rep is counted on frames 7 and 3 of each cycle.
        numSound1 = numsound % 10;
        numSound2 = numsound / 10;
        cursor2.close();
        database2.close();

        txtNameDoing.setText(action);
        txtDes.setText(description);
    }

    /**
     * numSound1 and numSound2 are the frames that count a rep; numberRep is the count so far and
     * is reset in onCreateView.
     */
    int numSound1, numSound2, numberRep;

    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {
        ArrayGIF = new String[]{};
        // These two folders animate at 180 ms per frame; all others at 800 ms.
        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks") ) {
            timeDelayGIF = 180;
        } else {
            timeDelayGIF = 800;
        }

        AssetManager assetManager = getActivity().getAssets();

        try {
            // Frame file names are listed from the asset folder; on IOException the empty array is
            // kept.
            ArrayGIF = assetManager.list(uRLAnhGIF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mDemnguocRun = new DemNguocRunnable(img, uRLAnhGIF);
        mTime = 0;
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        // The first frame appears after one frame delay; each run then reposts itself.
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
    }

    /**
     * Shows the next frame, counts reps on the trigger frames, and reposts itself until the rep
     * target is passed.
     */
    private class DemNguocRunnable implements Runnable {

        private ImageView img;
        private String pathGIF;

        public DemNguocRunnable(ImageView img, String pathGIF) {
            this.img = img;
            this.pathGIF = pathGIF;
        }

        @Override
        public void run() {
            mTime = mTime + 1;
            // mTime cycles from 1 to length-1: with 5 files it shows indices 0, 1, 2, 3 and then
            // returns to 0.
            if (mTime == (ArrayGIF.length)) {
                mTime = 1;
            }
            String path = pathGIF + "/" + ArrayGIF[mTime - 1];

            // With numSound1 7, numSound2 3 and rep1 10, reps 1 to 9 play a counting sound, rep 10
            // plays special cue 2, and the next trigger frame ends the exercise.
            if (mTime == numSound1 || mTime == numSound2) {
                numberRep++;
                if (numberRep < rep1+1) {
                    if (numberRep == rep1+0) {
                        ChoiNhacTheoYC.startSpecial(getActivity(), 2,isSoundOn);
                    } else {
                        ChoiNhacTheoYC.startPlayingSound(getActivity(), numberRep,isSoundOn);
                    }
                    txtRep.setText(numberRep + "/" + rep1 + " Reps");
                } else {
                    // END Exercise
                    try {
                        countDownTimer.cancel();
                        mDemnguocHandler.removeCallbacksAndMessages(null);
                    } catch (Exception e) {
                        Log.e("Exercise", e.toString());
                    }
                    // While stt is below nummex, another exercise follows after a break; otherwise
                    // the day ends.
                    if (stt < nummex) {
                        StartDoingBREAK_02();
                    } else  End_Doing_Challenge();
                    // Returning without reposting stops the frame loop.
                    return;
                }
            }
            InputStream stream = null;
            Bitmap bm = null;
            try {
                stream = getActivity().getAssets().open(path);
                bm = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
            // bm is null if the file failed to open or decode, and setting a null bitmap clears
            // the image.
            img.setImageBitmap(bm);
            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
        }
    }

    private void End_Doing_Challenge() {
        // Cue 3 marks the end of the day.
        ChoiNhacTheoYC.startSpecial(getActivity(), 3,isSoundOn);
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
        }

        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String today = dateformat.format(Calendar.getInstance().getTime());
        ContentValues cv = new ContentValues();
        cv.put("datedone", today);
        cv.put("timedoing", totalTime);
        // Records today's date and the total elapsed milliseconds on the finished day's row.
        database.update("DetailChallenge",cv, "day LIKE ? AND idchallenge LIKE ?", new String[]{""+currentDay,""+idCha});

        // tao moi ngay hom sau
        Cursor cursor = database.query("Challenge", new String[]{"today"}, "idchallenge LIKE ?",
                new String[]{"" + idCha}, null, null, null);
        cursor.moveToFirst();
        String s = cursor.getString(0);
        ContentValues contenValue;
        // The day advances only if the challenge was not already advanced today, capped at 30: day
        // 12 becomes 13 and day 30 stays 30. Replaying a day already done today leaves the day
        // unchanged.
        if (s==null ){
            contenValue=new ContentValues();
            if (currentDay>29) {
                contenValue.put("day",30 );
            }else contenValue.put("day", currentDay+1);
            contenValue.put("today", today);
            database.update("Challenge",contenValue,"idchallenge LIKE ?",new String[] {""+idCha});
        }
        if (s!=null ){
            if (!s.equals(today)) {
                contenValue=new ContentValues();
                if (currentDay>29) {
                    contenValue.put("day",30 );
                }else contenValue.put("day", currentDay+1);
                contenValue.put("today", today);
                database.update("Challenge",contenValue,"idchallenge LIKE ?",new String[] {""+idCha});
            }
        }
        cursor.close();
        database.close();

        // The summary fragment needs only the challenge id.
        Bundle bundle = new Bundle();
        bundle.putInt("idCha", idCha);
        Fragment fragment = new Frag_End_Challenge();
        fragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
        ft.replace(R.id.frag_challenactivity, fragment);
        ft.commit();
    }

    private void StartDoingBREAK_02() {
        Fragment fragment = new Doing_Break();
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // The next position and the running time go to the break fragment under the same keys this
        // fragment reads.
        bundle.putInt("stt", stt + 1);
        bundle.putInt("idCha", idCha);
        bundle.putInt("toTalTime", totalTime);
        fragment.setArguments(bundle);

        transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
        transaction.replace(R.id.frag_challenactivity, fragment, "START_DOING_CHALLENGE");
        transaction.commit();
    }

    private void demnguocthoiGian() {
        // With Integer.MAX_VALUE milliseconds as its length the timer runs about 24 days, so it
        // serves as a one-second ticker; onFinish does nothing.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            public void onTick(long l) {
                totalTime = totalTime + 1000;
                // For example, 75000 ms gives 1 minute and 75 - 60 = 15 seconds, shown as 01:15.
                // Minutes are not wrapped at an hour.
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                txtTimeRemaining.setText(hms);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Stops frame posts and the clock so that neither touches the view after detachment;
            // exceptions are logged.
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the exercise as the pause button does, so the user must tap
        // resume to continue.
        txtPauseResume.setText("\u25BA");
        isPlaying = false;
        try {
            countDownTimer.cancel();
            mDemnguocHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
        super.onPause();
    }

    private void xuLyKhiNhanPhimBack(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The listener receives both the down and the up event of a press and consumes
                // both; the flag lets the first build the dialog and the second reset it.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (chuaTaoDialog) {
                        AlertDialog myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    } else chuaTaoDialog = true;
                    return true;
                }
                return false;
            }
        });
    }

    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Quit");
        builder.setMessage("Are you sure want to quit?");
        // Not cancelable, so only the buttons close it; Cancel just dismisses it.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // onPause is called directly to stop the clock and animation before the activity
                // finishes.
                onPause();
                getActivity().finish();
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
