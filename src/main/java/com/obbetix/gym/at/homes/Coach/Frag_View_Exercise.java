/*
 * Shows one exercise's name and description and animates it by cycling through the image files in
 * the exercise's asset folder. The path, name and description come from the fragment arguments. A
 * Handler on the main thread reposts DemNguocRunnable after each frame, so the loop runs until
 * onDetach clears the handler's queue. The first frame is posted with a delay, so addControll and
 * addEvent have set the image view and frame list by the time it runs.
 */
package com.obbetix.gym.at.homes.Coach;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.R;

import java.io.IOException;
import java.io.InputStream;

public class Frag_View_Exercise extends Fragment {
    private TextView tv_name,tv_des;
    private ImageView img_Gif;

    // demnguoc
    private Handler mDemnguocHandler;
    /**
     * A single runnable instance, so removeCallbacks in showDemNguoc can cancel an earlier pending
     * post before scheduling a new one.
     */
    private DemNguocRunnable mDemnguocRun;
    /**
     * 1-based position of the current frame; handleDemnguoc shows mangExercise[mTime - 1].
     */
    private int mTime;


    /**
     * File names in the exercise's asset folder, as listed by AssetManager in addEvent.
     */
    private String[] mangExercise;
    private String duongdanExercise;

    // lay Extra da cruyen stuf onclick recyc.


    Bundle bundle;
    /**
     * Milliseconds between frames, chosen from the path in onCreateView.
     */
    private int timeDelayGIF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.frag_view_exercise, container, false);

        final NativeExpressAdView adView = (NativeExpressAdView)view.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        mDemnguocHandler =new Handler();
        mDemnguocRun=new DemNguocRunnable();

        bundle=getArguments();
        duongdanExercise=bundle.getString("path");
        // The two listed paths advance every 180 ms; every other path advances every 750 ms.
        if(duongdanExercise.equals("actionimg/high_knees")||duongdanExercise.equals("actionimg/jumping_jacks")) timeDelayGIF=180;
        else timeDelayGIF=750;

        // Only schedules the first frame, which runs on the main looper after onCreateView
        // returns, by which point the views and the frame list below are set.
        showDemNguoc();
        addControll(view);

        addEvent();

        return view;
    }

    private void addEvent() {
        AssetManager assetManager=getActivity().getAssets();
        // Starts as an empty array so the field is not null if listing the folder throws.
        mangExercise=new String[]{};
        try {
            mangExercise=assetManager.list(duongdanExercise);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addControll(View view) {

        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_des=(TextView)view.findViewById(R.id.tv_des);

        // Đưa dữ liệu vào tv
        String name=bundle.getString("name");
        getActivity().setTitle(name);
        String des=bundle.getString("des");
        tv_des.setText(des);
        tv_name.setText(name);
        img_Gif=(ImageView)view.findViewById(R.id.img_Gif);


    }

    /**
     * Resets mTime to 0 so that the first handleDemnguoc call shows index 0.
     */
    private void showDemNguoc(){
        // dòm COUNTDOWN
        mTime=0;
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun,timeDelayGIF);

    }

    private void ShowAnhGif(String string){
        // AssetManager.list returns bare file names, so the folder path is prefixed to open each
        // one.
        Bitmap bm=loadBitmapFromAssets(duongdanExercise+"/"+string);
        img_Gif.setImageBitmap(bm);
    }

    private void handleDemnguoc(){
            mTime++;

        // Wraps mTime back to 1 when it reaches the array length; with 4 files mTime runs 1, 2, 3,
        // 1, 2, 3, so indices 0 to 2 are shown.
        if(mTime==mangExercise.length)  mTime=1;
        ShowAnhGif(mangExercise[mTime-1]);
        mDemnguocHandler.postDelayed(mDemnguocRun,timeDelayGIF);
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // Drops every pending post of the runnable, which ends the repost loop once the fragment
        // leaves its activity.
        mDemnguocHandler.removeCallbacksAndMessages(null);
    }


    private class DemNguocRunnable implements Runnable{


        @Override
        public void run() {
            handleDemnguoc();
        }
    }
    /**
     * Decodes an asset image from a path relative to the assets root. Any exception during open or
     * decode yields null, and the finally block closes the stream whether or not decoding
     * succeeded.
     */
    public Bitmap loadBitmapFromAssets(String strName){
        InputStream open=null;
        Bitmap bitmap=null;
        try {
            open=getActivity().getAssets().open(strName);
            bitmap= BitmapFactory.decodeStream(open);
        } catch (Exception e) {
        }finally {
            if(open!=null){
                try {
                    open.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }


}
