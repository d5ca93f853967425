/*
 * Shows the rest countdown before one exercise. It reads the session position, plan id, exercise
 * id and break length from its arguments, and loads that exercise's name, image folder and
 * description from Plan.sqlite. It then announces the exercise by text-to-speech, cycles its image
 * frames from assets and counts the break down on a progress bar. When the countdown ends or Skip
 * is tapped, it replaces itself with DoingPLAY and hands on the same values. The back key opens a
 * quit dialog that completes the history row DoingActivity inserted and then finishes the
 * activity.
 */
package com.obbetix.gym.at.homes.DoingExercise;

import android.app.Fragment;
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.ChoiNhacTheoYC;
import com.obbetix.gym.at.homes.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DoingBREAK extends Fragment {

    /**
     * File names listed in the exercise's asset folder; DemNguocRunnable shows them one after
     * another.
     */
    private String[] ArrayGIF;
    /**
     * One-based position of the frame DemNguocRunnable last showed; it is reset to 0 whenever a
     * new animation starts.
     */
    private int mTime;
    private int breakTimeGet;
    /**
     * Delay in milliseconds between frames, chosen in ShowAnhFromAsset.
     */
    private int timeDelayGIF;
    /**
     * Last whole second shown by the countdown; onTick compares against it so the display and bar
     * change once per second rather than on every 100 ms tick.
     */
    int secondsLeft;
    int progressCount = 0;

    private boolean isScreen;
    boolean isOn;
    private boolean isSoundOn;

    /**
     * Position of the exercise within the session; 0 means the first exercise. It is also used as
     * the count of finished exercises in the quit percentage.
     */
    private int sttBAITAP;
    /**
     * Session time carried between fragments unchanged here, and saved as the duration on quit.
     */
    private int totalTime;
    private ExerciseDangPlay exercise;
    private int idExerciseDangPlay;
    private int idPlanGet;
    private TextToSpeech tts;

    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    private CountDownTimer countDownTimer;

    AlertDialog myAlertDialog;
    /**
     * Flips on every back key event, so only every other back event builds and shows a new quit
     * dialog.
     */
    private boolean chuaTaoDialog = true;

    TextView txtButton;
    TextView txt_cd_break;
    TextView txt_nameExercise;
    private TextView txtDes;
    private ImageView imgGIF;
    private ImageView imgOpenDes;
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_doing_break, container, false);

        xuLyKhiNhanPhimBack(view);

        SharedPreferences sP = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);

        // Settings are stored as the strings "true" or "false"; a missing value counts as on.
        String soundSetting = sP.getString("isSoundOn", "true");
        if (soundSetting.equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }

        String screenSetting = sP.getString("isScreen","true");
        if(screenSetting.equals("true")){
            isScreen = true;
        }else {isScreen = false;}

        // While this flag is set, the screen is kept on during the break.
        if(isScreen){getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}

        khaiBaoVaAnhXa(view);
        Bundle bundle = getArguments();

        // A missing STTREST reads as -1, which is not 0 and so gives the "Take a break"
        // announcement.
        sttBAITAP = bundle.getInt("STTREST", -1);
        totalTime = bundle.getInt("TotalTime", 0);
        idPlanGet = Integer.parseInt(bundle.getString("id2plan","0"));
        idExerciseDangPlay = bundle.getInt("idExerciseCurrent");
        breakTimeGet = bundle.getInt("break2", 15);

        // This must run before any use of exercise below, since it is the only place that field is
        // set.
        prepareListExercise();

        // Breaks of 6 seconds or less are not announced, because there would not be enough time
        // for the speech.
        if (breakTimeGet > 6) {
            if (sttBAITAP == 0) {
                playTTS("Prepare for first exercise: " + exercise.getNameExercise());
            } else {
                playTTS("Take a break. Next Exercise: " + exercise.getNameExercise());
            }
        }

        ShowAnhFromAsset(imgGIF,exercise.getPathExercise());

        txt_nameExercise.setText(exercise.getNameExercise());
        txtDes.setText(exercise.getDesExercise());

        //lay ra va hien thi ten cua bai tap dang thuc hien
        getActivity().setTitle(exercise.getNameExercise());
        //progress bar
        mProgressBar.setMax(breakTimeGet + 1);
        mProgressBar.setProgress(progressCount);
        // secondsLeft starts at 0 so the first tick, for example about 15000 ms rounding to 15,
        // differs from it and draws the first value.
        secondsLeft = 0;
        // The timer ticks every 100 ms, and rounding millisUntilFinished to whole seconds turns
        // these ticks into a once-per-second update.
        countDownTimer = new CountDownTimer(breakTimeGet * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (Math.round(millisUntilFinished / 1000.0f) != secondsLeft) {
                    progressCount++;
                    mProgressBar.setProgress(progressCount);
                    secondsLeft = Math.round(millisUntilFinished / 1000.0f);
                    txt_cd_break.setText(secondsLeft + " sec");
                    // During the last three seconds and at zero, ChoiNhacTheoYC.startPlayingSound
                    // is called with the current second, and zero is shown as "Go".
                    if (secondsLeft < 4) {
                        ChoiNhacTheoYC.startPlayingSound(getActivity(), secondsLeft, isSoundOn);
                        if (secondsLeft == 0) {
                            txt_cd_break.setText("Go");
                        } else {
                            txt_cd_break.setText(secondsLeft + " sec");
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                progressCount++;
                mProgressBar.setProgress(progressCount);
                txt_cd_break.setText("Go");
                // The DoingPLAY fragment is started when the countdown completes.
                StartDoingPlayFragment();

            }
        }.start();

        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping replaces this fragment at once. The speech engine is stopped, and
                // inside that check the timer is cancelled.
                StartDoingPlayFragment();
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                    countDownTimer.cancel();
                }
            }
        });

        xuLyShowDes();

        return view;
    }

    private void xuLyKhiNhanPhimBack(View view) {

        // The root view has to be focusable and focused to receive key events through this
        // listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(chuaTaoDialog){
                        myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    }else{
                        chuaTaoDialog = true;
                    }
                    // Every back key event is consumed, so back never pops the fragment or closes
                    // the activity from here.
                    return true;
                } else {
                    return false;
                }
            }
        } );
    }

    private AlertDialog taoMotAlertDialog() {
        // The dialog cannot be cancelled by touching outside it; Cancel just closes it and Quit
        // saves progress and finishes the activity.
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                //set message and title
                .setTitle(R.string.confirm_quit)
                .setMessage(R.string.confirm_quit_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        //Lưu quá trình
                        ContentValues values = new ContentValues();

                        //lấy tên plan
                        SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3",Context.MODE_PRIVATE,null);
                        Cursor cc = db.query("Sheet1",new String[]{"NamePlan"},"IDPlan LIKE ?",
                                new String[]{getArguments().getString("id2plan")},null,null,null);
                        while (cc.moveToNext()){
                            String namePlan = cc.getString(0);
                            values.put("nameplan",namePlan);
                        }
                        cc.close();
                        db.close();

                        //lấy time trên điện thoai ghi vào database
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        String dateTime = df.format(Calendar.getInstance().getTime());
                        values.put("timeend", dateTime);

                        //search database luu thong tin lich su
                        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite",Context.MODE_PRIVATE,null);
                        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"},
                                null, null, null, null, null);

                        //move to last row on database
                        cursor.moveToLast();
                        String id = cursor.getString(0);
                        cursor.close();

                        //get date
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        String time = simpleDateFormat.format(Calendar.getInstance().getTime());

                        //lấy số lượng bài tập luyện tương ứng mỗi planId
                        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("Plan.sqlite",Context.MODE_PRIVATE,null);
                        String table;
                        if(idPlanGet > 500){table = "Sheet_Plan";}
                        else {table = "Sheet1";}
                        Cursor cursor2 = database2.query(table,new String[]{"Action"},"IDPlan LIKE ?",
                                new String[]{idPlanGet + ""},null,null,null);

                        List<String> listAction = new ArrayList<String>();
                        while (cursor2.moveToNext()){
                            String action = cursor2.getString(0);
                            listAction.add(action);
                        }
                        cursor2.close();
                        // The plan size is the number of exercise rows for this plan id, taken
                        // from the same table choice as prepareListExercise.
                        int sizePlan = listAction.size();
                        database2.close();

                        values.put("date", time);
                        values.put("duration", totalTime + "");
                        // Integer arithmetic gives the whole percent of exercises reached. For
                        // example, quitting at position 3 of a 10-exercise plan gives 3 * 100 / 10
                        // = 30.
                        values.put("percentage", Math.round((sttBAITAP * 100) / (sizePlan)));
                        Bundle bundle2 = getArguments();
                        values.put("idplan", bundle2.getString("id2plan"));
                        values.put("feel", 0);
                        // The update matches on idcheck, so it changes every Sheet2 row with that
                        // value.
                        database.update("Sheet2",values,"idcheck LIKE ?",new String[]{id});
                        database.close();

                        //Đóng dailog myAlertDialog BAN ĐÂU tránh lỗi window leaked
                        try {
                            // The stored dialog is dismissed before the activity finishes, so its
                            // window is not left open when the activity closes.
                            if(myAlertDialog != null && myAlertDialog.isShowing() ){myAlertDialog.dismiss();}
                        }catch (Exception ex){ex.printStackTrace();}

                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }

    private void xuLyShowDes() {

        SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharePre.edit();
        // The description is shown by default: a missing onOFF reads as 1. The preference holds 1
        // for shown and 0 for hidden.
        int onOFF = sharePre.getInt("onOFF",1);
        if(onOFF> 0){isOn = true;}
        else {isOn = false;}

        if (isOn) {
            txtDes.setVisibility(View.VISIBLE);
        } else {
            txtDes.setVisibility(View.GONE);
        }

        imgOpenDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOn) {
                    txtDes.setVisibility(View.GONE);
                    editor.putInt("onOFF",0);
                    isOn = false;
                    // commit writes the preference synchronously, so the choice is saved before
                    // the next break screen reads it.
                    editor.commit();
                } else {
                    txtDes.setVisibility(View.VISIBLE);
                    editor.putInt("onOFF",1);
                    isOn = true;
                    editor.commit();
                }
            }
        });
    }

    private void khaiBaoVaAnhXa(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        txt_cd_break = (TextView) view.findViewById(R.id.txt_cd_break);
        txt_nameExercise = (TextView) view.findViewById(R.id.txtNameExercise_Break);
        imgGIF = (ImageView) view.findViewById(R.id.img_IMGGIF);
        txtButton = (TextView) view.findViewById(R.id.textButtonSkip);

        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
        imgOpenDes = (ImageView) view.findViewById(R.id.imgOpenDes);
    }

    private void prepareListExercise() {
        SQLiteDatabase db = getActivity().openOrCreateDatabase( "Plan.sqlite",Context.MODE_PRIVATE,null);
        String table;
        if(idPlanGet > 500){table = "Sheet_Plan";}
        else {table = "Sheet1";}

        // The query selects the row matching both exercise id and plan id. If several rows match,
        // the last one read is kept.
        Cursor cursor = db.query(table, new String[]{"Action", "Path", "Des", "ID", "Reps","numsound"},
                "ID LIKE ? AND IDPlan LIKE ?", new String[]{"" + idExerciseDangPlay,"" + idPlanGet},
                null, null, null);
        while (cursor.moveToNext()) {
            String nameExercise = cursor.getString(0);
            String pathExercise = cursor.getString(1);
            String desExercise = cursor.getString(2);
            int idExercise= cursor.getInt(3);
            String reps = cursor.getString(4);
            String numsound = cursor.getString(5);
            // Reps and numsound are stored as text and must parse as ints.
            exercise = new ExerciseDangPlay(idExercise,Integer.parseInt(reps),Integer.parseInt(numsound),nameExercise, pathExercise, desExercise);
        }
        cursor.close();
        db.close();
    }

    private void StartDoingPlayFragment() {
        Fragment newFragment = new DoingPLAY();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Zero pop animations are set, and the transaction is not added to the back stack.
        transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0);
        transaction.replace(R.id.fragdo, newFragment);
        Bundle bd = new Bundle();
        bd.putInt("TotalTime", totalTime);
        // The position is passed under the key STTPLAY, which DoingPLAY reads, instead of STTREST.
        bd.putInt("STTPLAY", sttBAITAP);
        bd.putInt("idExerciseCurrent", exercise.getIdExercise());
        bd.putInt("break2", breakTimeGet);
        bd.putString("id2plan", idPlanGet + "");
        newFragment.setArguments(bd);
        transaction.commit();
    }

    private void playTTS(final String stringToPlay) {

        if (isSoundOn) {

            // A new engine is created for each announcement. The text is spoken only after onInit
            // reports success, since speaking before initialisation has finished would not be
            // heard.
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(Locale.US);

                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            // An unsupported US English voice is only logged, and speak is still
                            // attempted afterwards.
                            Log.e("TTS", "This Language is not supported");
                        }
                        speak(stringToPlay);
                    } else {
                        Log.e("TTS", "Initilization Failed!");
                    }

                }
            });
        }
    }

    private void speak(String text) {

        // From API 21 the four-argument speak is used with a null utterance id; older versions use
        // the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }


    }

    /**
     * Animates the exercise image by showing asset files in turn, posting itself again on
     * mDemnguocHandler after each frame.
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

            mTime++;
            // When mTime reaches ArrayGIF.length it is reset to 1, which keeps the index mTime - 1
            // inside the array.
            if (mTime == ArrayGIF.length) {
                mTime = 1;
            }

            String path = pathGIF + "/" + ArrayGIF[mTime - 1];
            InputStream stream = null;
            Bitmap bm = null;

            try {
                stream = getActivity().getAssets().open(path);
                bm = BitmapFactory.decodeStream(stream);
            } catch (Exception ex) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ex) {
                    }
                }
            }

            img.setImageBitmap(bm);
            // The runnable re-posts itself every timeDelayGIF ms; onDetach stops it by removing
            // everything queued on this Handler.
            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
        }
    }

    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {

        ArrayGIF = new String[]{};

        // These two exercises get 200 ms between frames; every other folder gets 700 ms.
        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks")) {
            timeDelayGIF = 200;
        } else {
            timeDelayGIF = 700;
        }
        AssetManager assetManager = getActivity().getAssets();
        try {
            // If listing the folder fails, ArrayGIF keeps the empty array assigned above.
            ArrayGIF = assetManager.list(uRLAnhGIF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mDemnguocHandler = new Handler();

        mDemnguocRun = new DemNguocRunnable(img, uRLAnhGIF);
        mTime = 0;
        // Any queued run of this runnable is removed before the first frame is posted.
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);

    }

    @Override
    public void onDetach() {

        //Đóng dailog myAlertDialog BAN ĐÂU tránh lỗi window leaked
        try {
            // The quit dialog is cancelled before the fragment leaves its activity, so its window
            // is not left behind.
            if(myAlertDialog != null && myAlertDialog.isShowing() ){myAlertDialog.cancel();}
        }catch (Exception ex){ex.printStackTrace();}
        super.onDetach();
        // The frame loop, the countdown and the speech engine are all stopped here, so none of
        // them calls getActivity after the fragment is gone.
        mDemnguocHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void onDestroy() {
        //Đóng dailog myAlertDialog BAN ĐÂU tránh lỗi window leaked
        try {
            // The dialog is also dismissed on destroy in case it is still showing at that point.
            if(myAlertDialog != null && myAlertDialog.isShowing() ){myAlertDialog.dismiss();}
        }catch (Exception ex){ex.printStackTrace();}
        super.onDestroy();
    }

}
