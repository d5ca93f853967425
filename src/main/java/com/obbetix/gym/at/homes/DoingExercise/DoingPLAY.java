/*
 * Runs one exercise of a workout plan. It loads the exercise's row from a local SQLite database
 * using the plan and exercise ids passed in the fragment arguments, then shows its name, its
 * description and a frame animation from an asset folder, and counts up the elapsed workout time
 * once per second. A Handler-driven runnable cycles the frames and counts reps on the frame
 * positions given by the two digits of the exercise's numsound value, playing a sound for each
 * rep. When the rep target is passed, or skip is tapped, it hands totalTime on to a rest fragment
 * with the next exercise id, or to an end fragment after the last exercise. Pausing and every
 * teardown callback stop both the timer and the handler, and quitting through the back key writes
 * a progress record before finishing the activity.
 */
package com.obbetix.gym.at.homes.DoingExercise;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoingPLAY extends Fragment {

    private TextView txtNameDoing, txtPauseResume, txtSkipinDoing, txtTimeRemaining, txtDes, txtRep;
    private ImageView imgDoing, imgOpenDes;
    /**
     * sttBAITAP is the zero-based position of this exercise in the plan, and totalTime is the
     * elapsed milliseconds carried across fragments. soBaiTapTrongPlan is filled by
     * prepareListExercise with the number of rows in the plan.
     */
    private int idPlanGet, idExerciseDangPlay, totalTime, soBaiTapTrongPlan,sttBAITAP, breakTimeGet;
    /**
     * numSound1 and numSound2 are frame positions at which a rep is counted. numberRep is shared
     * with the runnable, which increments it.
     */
    int numSound1, numSound2, numberRep;
    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    /**
     * chuaTaoDialog flips on each back-key event and decides whether the quit dialog is shown.
     */
    private boolean isPlaying = true, chuaTaoDialog = true, isSoundOn, isScreen;
    boolean isOn;
    private CountDownTimer countDownTimer;
    private ExerciseDangPlay exercise;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.frag_doing_play,container,false);
    khaiBaovaAnhXa(view);
    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
    // Both settings are stored as strings, and any value other than "true" turns the feature off.
    String soundSetting = sharedPreferences.getString("isSoundOn", "true");
    if (soundSetting.equals("true"))
        isSoundOn = true;
    else isSoundOn = false;


    String screenSetting = sharedPreferences.getString("isScreen", "true");
    if (screenSetting.equals("true"))
        isScreen = true;
    else isScreen = false;
    if (isScreen)
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    xuLyKhiNhanPhimBack(view);
    Bundle bundle = getArguments();
    sttBAITAP       = bundle.getInt("STTPLAY", -1);
    totalTime       = bundle.getInt("TotalTime", 0);
    // id2plan arrives as a string and is parsed here, so a non-numeric value throws.
    idPlanGet       = Integer.parseInt(bundle.getString("id2plan","0"));
    idExerciseDangPlay = bundle.getInt("idExerciseCurrent");
    breakTimeGet       = bundle.getInt("break2", 15);
    // This must run before the exercise fields are read below, and before StartDoingBREAK relies
    // on soBaiTapTrongPlan.
    prepareListExercise();
    // The two decimal digits are split apart: numsound 31 gives numSound1 = 1 and numSound2 = 3. A
    // single digit such as 5 gives numSound2 = 0, which the runnable's position never equals, so
    // only one rep is counted per cycle.
    numSound1 = (exercise.getNumsound()%10);
    numSound2 = (exercise.getNumsound()/10);
    txtNameDoing.setText(exercise.getNameExercise());
    txtDes.setText(exercise.getDesExercise());
    getActivity().setTitle(exercise.getNameExercise());
    numberRep = 0;
    ShowAnhFromAsset(imgDoing, exercise.getPathExercise());
    demnguocthoiGian();
    txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StartDoingBREAK();
        }
    });
    txtPauseResume.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Pausing stops both the clock and the animation. totalTime and numberRep stay in
            // their fields, so resuming continues from them.
            if (isPlaying) {
                Toast.makeText(getActivity(), "Paused", Toast.LENGTH_SHORT).show();
                txtPauseResume.setText("\u25BA");
                isPlaying = false;
                try {
                    countDownTimer.cancel();
                    mDemnguocHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    Log.e("Exexepcion",e.toString());
                }
            }
            else
                {
                // Resuming builds a new timer, and ShowAnhFromAsset reloads the frames and creates
                // a fresh runnable. As a result the frame position restarts at the first frame
                // while the rep count is kept.
                demnguocthoiGian();
                Toast.makeText(getActivity(),"Doing",Toast.LENGTH_SHORT).show();
                txtPauseResume.setText("||");
                isPlaying = true;
                ShowAnhFromAsset(imgDoing, exercise.getPathExercise());
            }
        }
    });
    xuLyShowDes();
    return view;
}
private void xuLyShowDes(){
    SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = sharePre.edit();
    // The visibility choice persists as an int, defaulting to 1 (shown), so it carries over to
    // later exercises.
    int onOFF = sharePre.getInt("onOFF", 1);
    if (onOFF > 0) {
        isOn = true;
    } else isOn = false;
    if (isOn) {
        txtDes.setVisibility(View.VISIBLE);
    } else txtDes.setVisibility(View.GONE);

    imgOpenDes.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isOn) {
                txtDes.setVisibility(View.GONE);
                editor.putInt("onOFF", 0);
                isOn = false;
                editor.commit();


            } else {
                txtDes.setVisibility(View.VISIBLE);
                editor.putInt("onOFF", 1);
                isOn = true;
                editor.commit();
            }

        }
    });
}
    private void demnguocthoiGian() {
    // A CountDownTimer of Integer.MAX_VALUE ms (about 24.8 days) serves as an open-ended
    // one-second ticker, so onFinish is not expected within a workout.
    countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

        public void onTick(long millisUntilFinished) {
            totalTime = totalTime + 1000;
            // Minutes are not wrapped into hours: 75000 ms gives "01:15", and 3725000 ms gives
            // "62:05".
            String hms = String.format("%02d:%02d"
                    , TimeUnit.MILLISECONDS.toMinutes(totalTime)
                    , TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)) );
            txtTimeRemaining.setText(hms);
        }

        public void onFinish() {
        }
    }.start();

}
private void StartDoingBREAK(){
    // Removing pending frames here stops the runnable from counting more reps once the transition
    // starts.
    mDemnguocHandler.removeCallbacksAndMessages(null);
    // The positions are zero-based, so this is true only for the last exercise. With 5 exercises,
    // position 4 > 3 goes to the end screen and position 3 goes to a rest.
    if(sttBAITAP > (soBaiTapTrongPlan - 2))
    {
        ChoiNhacTheoYC.startSpecial(getActivity(), 3, isSoundOn);
        Bundle bundle = new Bundle();
        bundle.putInt("TotalTime", totalTime);
        bundle.putInt("break2", breakTimeGet);
        bundle.putString("id2plan", idPlanGet + "");
        Fragment endFragment = new Fragment_End();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0);
        endFragment.setArguments(bundle);
        transaction.replace(R.id.fragdo, endFragment);
        transaction.commit();
    }
    else{
        Fragment newFragment = new DoingBREAK();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0);

        Bundle bundle = new Bundle();
        List<Integer> list = new ArrayList<Integer>();
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite",  Context.MODE_PRIVATE, null);
        list.clear();
        String table = "Sheet1" ;
        // Plan ids above 500 live in Sheet_Plan and the rest in Sheet1. prepareListExercise uses
        // the same rule, and the two must stay in step.
        if (idPlanGet > 500){
            table = "Sheet_Plan";
        }
        // The ids come back in query order, with no ORDER BY. Indexing with sttBAITAP + 1 assumes
        // that this order matches the plan positions.
        Cursor cursor = database.query(table, new String[]{"ID"}, "IDPlan LIKE ?", new String[]{ idPlanGet + ""}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(0));
        }
        cursor.close();
        database.close();
        bundle.putInt("TotalTime", totalTime);
        // The rest fragment receives the next position and the next exercise id, and passes them
        // on to the following play step.
        bundle.putInt("STTREST", sttBAITAP + 1);
        bundle.putInt("idExerciseCurrent", list.get(1+sttBAITAP));
        bundle.putInt("break2", breakTimeGet);
        bundle.putString("id2plan", idPlanGet + "");
        newFragment.setArguments(bundle);
        transaction.replace(R.id.fragdo, newFragment);
        transaction.commit();

    }


}

    private void prepareListExercise() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite",  Context.MODE_PRIVATE, null);
        String table = "Sheet1" ;
        if (idPlanGet > 500)
        {
            table = "Sheet_Plan";
        }
        // If several rows match, the loop keeps the last one. Reps and numsound are read as text
        // and parsed to int.
        Cursor cursor = database.query(table, new String[]{"Action", "Path", "Des", "ID", "Reps","numsound"}, "ID LIKE ? AND IDPlan LIKE ?", new String[]{idExerciseDangPlay + "",idPlanGet + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String TenBT = cursor.getString(0);
            String URLBT = cursor.getString(1);
            String desBT = cursor.getString(2);
            int id  = cursor.getInt(3);
            String rep   = cursor.getString(4);
            String numsound = cursor.getString(5);
            exercise = new ExerciseDangPlay(id, Integer.parseInt(rep), Integer.parseInt(numsound) ,TenBT, URLBT, desBT );
        }
        cursor.close();

        List<String> listAction = new ArrayList<String>();
        listAction.clear();
        // Only the number of rows for the plan is used, and it becomes soBaiTapTrongPlan.
        Cursor cursor1 = database.query(table, new String[]{"Action"}, "IDPlan LIKE ?", new String[]{idPlanGet + ""}, null, null, null);
        while (cursor1.moveToNext()) {
            String action = cursor1.getString(0);
            listAction.add(action);
        }
        cursor1.close();
        soBaiTapTrongPlan = listAction.size();

        database.close();
    }
private void khaiBaovaAnhXa(View view) {
    imgOpenDes = (ImageView) view.findViewById(R.id.imgOpenDes);
    txtDes = (TextView) view.findViewById(R.id.desCriptxt);
    imgDoing = (ImageView) view.findViewById(R.id.imgDoingPlay);
    txtRep = (TextView) view.findViewById(R.id.txtRepTotal);
    txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);
    txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing);
    txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);
    txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing);
}
    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF){
        // The empty default means a failed folder listing leaves the frame list empty.
        String [] ArrayGIF= {};
        List<Bitmap> list = new ArrayList<>();
        int timeDelay;
        // These two folders animate at 180 ms per frame, and every other folder at 800 ms.
        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks")) {
            timeDelay = 180;
        } else timeDelay = 800;
        AssetManager assetManager = getActivity().getAssets();

        try {
            ArrayGIF = assetManager.list(uRLAnhGIF);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Frames are decoded in the order AssetManager.list returns them. A file that fails to
        // open is skipped silently.
        for(int i = 0; i < ArrayGIF.length; i++){
            InputStream stream = null;
            try {
                stream = getActivity().getAssets().open(uRLAnhGIF + "/" + ArrayGIF[i]);
                Bitmap bm = BitmapFactory.decodeStream(stream);
                list.add(bm);
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {stream.close();}
                    catch (Exception e) {}
                }
            }
        }
        // A new Handler, bound to the calling thread's looper, replaces the field on each call.
        // Callers such as the resume path cancel the old handler's callbacks first, through pause.
        mDemnguocHandler =  new Handler();
        mDemnguocRun = new DemNguocRunnable( img,list,timeDelay);
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelay);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Stopping both here keeps the runnable and the ticker from touching views or
            // getActivity() after detachment.
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise",e.toString());
        }
    }


    @Override
    public void onPause() {
        // After onPause the fragment stays paused, and the user must tap ► to continue.
        txtPauseResume.setText("\u25BA");
        isPlaying = false;
        try {
            countDownTimer.cancel();
            mDemnguocHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e("Exercise",e.toString());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise",e.toString());
        }
        super.onDestroy();
    }






    private class DemNguocRunnable implements Runnable {
        /**
         * mTime is the one-based frame position.
         */
        int mTime = 0;
        private ImageView img;
        private List<Bitmap> listBitmap;
        private int timeDelayGIF;
        public DemNguocRunnable( ImageView img, List<Bitmap> listBitMap, int timeDelay) {
            this.img=img;
            this.listBitmap=listBitMap;
            this.timeDelayGIF = timeDelay;
        }

        @Override
        public void run() {
            mTime++;
            // With 4 frames, mTime runs 1, 2, 3 and then resets from 4 to 1, so it only takes the
            // values 1 to size − 1.
            if (mTime==listBitmap.size()) {
                mTime=1;
            }
            img.setImageBitmap(listBitmap.get(mTime-1));
            // Each time the position reaches one of the numsound digits, one rep is counted.
            if(mTime == numSound1  || mTime == numSound2) {
                numberRep++;

                // With rep = 3, counts 1 and 2 play numbered sounds and count 3 plays special
                // sound 2. The fourth count falls through to the else branch and moves to the next
                // step.
                if (numberRep < exercise.getRep() + 1){
                    if (numberRep == exercise.getRep()+0)
                    ChoiNhacTheoYC.startSpecial(getActivity(), 2, isSoundOn);
                    else ChoiNhacTheoYC.startPlayingSound(getActivity(), numberRep, isSoundOn);
                    txtRep.setText(numberRep + "/" + exercise.getRep() + " Reps");
                }
                else {
                    // Returning without reposting ends the animation loop.
                    mDemnguocHandler.removeCallbacks(mDemnguocRun);
                    StartDoingBREAK();
                    return;
                }


            }

            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
        }
    }


    private void xuLyKhiNhanPhimBack(View view){
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if (chuaTaoDialog) {
                        AlertDialog myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    }
                    else chuaTaoDialog = true;
                    // Returning true consumes the back key, so the fragment is not popped without
                    // confirmation.
                    return true;
                }
                return false;
            }
        } );
    }







    private AlertDialog taoMotAlertDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Tieu de, thong diep cua hoop thoai
        builder.setTitle(R.string.confirm_quit);
        builder.setMessage(R.string.confirm_quit_message);

        // Nut phu dinh
        builder.setNegativeButton(R.string.cancel, null);

        // Nut khang dinh, ghi de phuong thuc tuong tac voi nguoi dung
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ContentValues v = new ContentValues();
                SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3",  Context.MODE_PRIVATE, null);
                // The plan name is read from a separate database, and the last matching row wins.
                Cursor cc = db.query("Sheet1", new String[]{"NamePlan"}, "IDPlan LIKE ?", new String[]{ getArguments().getString("id2plan") }, null, null, null);
                while (cc.moveToNext()) {
                    String namePlan = cc.getString(0);
                    v.put("nameplan", namePlan);
                }
                cc.close();
                db.close();

                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                String datehhmm = df.format(Calendar.getInstance().getTime());
                v.put("timeend", datehhmm);
                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite",  Context.MODE_PRIVATE, null);

                // moveToLast selects the most recent Sheet2 row, and that row's idcheck picks the
                // row to update.
                Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
               cursor.moveToLast();
                String idcheck = cursor.getString(0);
                cursor.close();


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String date = simpleDateFormat.format(Calendar.getInstance().getTime());
                v.put("date", date);
                v.put("duration", totalTime + "");
                // Integer division gives the completed share: with sttBAITAP = 3 of 8 exercises,
                // 300 / 8 = 37.
                v.put("percentage",Math.round(((sttBAITAP*100) / soBaiTapTrongPlan)));
                v.put("idplan", getArguments().getString("id2plan"));
                v.put("feel", 0);
               // The update fills in the existing record instead of inserting a new one. The
               // duration is stored in milliseconds, as text.
               int rowsUpdated = database.update("Sheet2", v, "idcheck LIKE ?", new String[]{ idcheck });
                Log.d("HIHI", rowsUpdated + "");
                database.close();




                dialog.cancel();
                // Finishing the activity leaves the whole workout, not just this fragment.
                getActivity().finish();
            }

        });

        // Tao va tra ve hop thoai
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
