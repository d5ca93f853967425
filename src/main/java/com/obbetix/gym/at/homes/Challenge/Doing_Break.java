/*
 * Runs the rest screen shown before the next challenge exercise, then replaces itself with a
 * Doing_Play fragment that gets the same arguments. onCreateView reads the sound and
 * keep-screen-on settings from the "YourPlan" preferences and the challenge arguments. It then
 * finds the exercise in two SQLite databases, loops the exercise frames from assets on a Handler,
 * and starts a 15-second countdown. When the countdown ends or Skip is tapped, the play fragment
 * takes over. The lifecycle callbacks and the quit dialog cancel the timer, the frame loop and
 * speech.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import java.util.Calendar;
import java.util.Locale;

public class Doing_Break extends Fragment {
    TextView txt_cd_break, txt_nameExercise, txtButton;
	private ImageView imgGIF;
	private Handler mDemnguocHandler;
	/**
	 * Self-rescheduling frame loop; it keeps posting itself on mDemnguocHandler until its
	 * callbacks are removed.
	 */
	private DemNguocRunnable mDemnguocRun;
	private String[] ArrayGIF;
	/**
	 * One-based frame counter shared with DemNguocRunnable; it is reset to 0 each time
	 * ShowAnhFromAsset starts a loop.
	 */
	private int mTime;
	private int timeDelayGIF;
	ProgressBar mProgressBar;
	private CountDownTimer countDownTimer;
	private TextToSpeech tts;


    private String action, path;
    private TextView txtDes;
	/**
	 * progressCount only grows, by one per displayed second and once more on finish. secondsLeft
	 * holds the last rounded second shown.
	 */
	int progressCount = 0, secondsLeft;
	private int idCha, totalTime, stt;
	private ImageView imgOpenDes;
	boolean isOn;
	private boolean isScreen, isSoundOn;

	/**
	 * True while no quit dialog is up; the back-key listener flips it on every back event.
	 */
	private boolean chuaTaoDialog = true;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_break, container, false);
		// Set before the rest of the setup so the root view takes focus and receives the back key.
		xuLyKhiNhanPhimBack(view);
		// Lấy dữ liệu từ SharPre
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
		// Kiểm tra âm thanh có bật ko?
		String soundSetting = sharedPreferences.getString("isSoundOn","true");
		// The flag is stored as the string "true", not as a boolean; any other value, including
		// "false", turns sound off.
		if(soundSetting.equals("true"))
		{
			isSoundOn = true;
		}else
		{
			isSoundOn = false;
		}
		// Kiểm tra màn hình
		String isScreenOnBreak = sharedPreferences.getString("isScreen", "true");
		if(isScreenOnBreak.equals("true"))
		{
			isScreen = true;
		}else{isScreen = false;}

		if(isScreen)
		{
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Order matters: the arguments give idCha and stt for the queries, the views must exist
		// before prepareTextImage sets text, and path and action are only set by prepareTextImage.
		layDuLieu();
		// Chuẩn bị tên bài tập với ảnh
		khaiBaoVaAnhXa(view);
        prepareTextImage();
		// Show ảnh
        ShowAnhFromAsset(imgGIF, path);
		// Xử lý CountDown
		mProgressBar.setMax(16);
		// The bar's maximum of 16 leaves room for the counted seconds plus the extra step added in
		// onFinish.
		mProgressBar.setProgress(this.progressCount);
		// Starting at 0 makes the first tick count: about 14900 ms left rounds to 15, which
		// differs from 0, so the bar advances and "15 sec" is shown.
		this.secondsLeft = 0;
		countDownTimer = new CountDownTimer(15000, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks come every 100 ms, so this rounded value stays the same for several ticks;
				// only a change in the second updates the UI.
				int mTime = Math.round(millisUntilFinished / 1000.0f);
				if (mTime != secondsLeft) {
					progressCount++;
					mProgressBar.setProgress(progressCount);
					secondsLeft = Math.round(millisUntilFinished / 1000.0f);
					txt_cd_break.setText(secondsLeft + " sec");
                    // For the last seconds (3, 2, 1 and a rounded 0), the sound helper gets the
                    // second count and the sound flag, and 0 shows "Go".
                    if(secondsLeft < 4) {
                        ChoiNhacTheoYC.startPlayingSound(getActivity(),secondsLeft, isSoundOn);
                        if (secondsLeft == 0) {
                            txt_cd_break.setText("Go");
                        }
                        else {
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
				StartDoingPlayFragment();
			}
		}.start();

        // Xử lý khi button click
		txtButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartDoingPlayFragment();
				// The timer is cancelled here only when a TTS engine exists; if sound is off, the
				// timer is stopped in onPause when this fragment is replaced.
				if (tts != null) {
					tts.stop();
					tts.shutdown();
					countDownTimer.cancel();
				}
			}
		});
		// phát âm thanh
		String TTS = "Take a break. Prepare for Exercise: " + action;
		playTTS(TTS);
		// Ẩn hiện Des
		xuLyShowDes();
        return view;
    }

	private void xuLyShowDes() {
		SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharePre.edit();
		// Stored as an int with default 1, so the description shows until the user hides it; any
		// value above zero counts as shown.
		int onOFF = sharePre.getInt("onOFF", 1);
		if(onOFF > 0){isOn = true;}else {isOn = false;};
		if(isOn) {txtDes.setVisibility(View.VISIBLE);}else txtDes.setVisibility(View.GONE);
		imgOpenDes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOn)
				{
					txtDes.setVisibility(View.GONE);
					editor.putInt("onOFF", 0);
					isOn = false;
					// commit writes the choice synchronously, so the next break or play screen
					// reads the updated visibility.
					editor.commit();
				}
				else
				{
					txtDes.setVisibility(View.VISIBLE);
					editor.putInt("onOFF",1);
					isOn = true;
					editor.commit();
				}
			}
		});
	}

	private void layDuLieu() {
		Bundle bundle2 = getArguments();
		idCha = bundle2.getInt("idCha");
		totalTime = bundle2.getInt("toTalTime");
		stt = bundle2.getInt("stt");

	}

	/**
	 * Passes idCha, stt and toTalTime on unchanged, so the play screen loads the same exercise
	 * slot.
	 */
	private void StartDoingPlayFragment() {
		Fragment fragment = new Doing_Play();
		FragmentManager fragmentManager = getActivity().getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);

		Bundle bundle = new Bundle();
		bundle.putInt("idCha", idCha);
		bundle.putInt("stt", stt);
		bundle.putInt("toTalTime", totalTime); //tính progress di chuyển sang fragment play
		fragment.setArguments(bundle);

		transaction.replace(R.id.frag_challenactivity, fragment);
		transaction.commit();
	}

	private void prepareTextImage() {

		SQLiteDatabase planDatabase = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
		// Khai báo lấy dữ liệu từ bảng ngày
		Cursor cc = planDatabase.query("Challenge", new String[]{"day", "today"}, "idchallenge LIKE ?", new String[]{"" + idCha}, null, null, null);
		cc.moveToFirst();
		int currentDay = cc.getInt(0);
		String today = cc.getString(1);
		SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");

		String today2 = dateformat.format(Calendar.getInstance().getTime());
		// If the saved date equals today in MM/dd/yyyy form, the previous day's exercises are
		// used. For example, a stored day 5 with today's date reads day 4.
		if (today2.equals(today)) {
			currentDay--;
		}
		cc.close();

		// Lấy dữ liêu bài tâp trong bảng Detail
		Cursor c = planDatabase.query("DetailChallenge", new String[]{"id" + stt}, "day LIKE ? AND idchallenge LIKE ?", new String[]{"" + currentDay, "" + idCha}, null, null, null);
		c.moveToFirst();
		int idBaiTap = c.getInt(0);
		c.close();
		// đóng database
		planDatabase.close();

		SQLiteDatabase database = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
		// The exercise ID then finds its name, asset folder and description in the second
		// database.
		Cursor cursor = database.query("Sheet1", new String[]{"Action", "Path", "Description"}, "ID LIKE ?", new String[]{"" + idBaiTap}, null, null, null, null);
		cursor.moveToFirst();
		action = cursor.getString(0);
		path = cursor.getString(1);
		String description = cursor.getString(2);
		cursor.close();
		database.close();

		//setText
		txtDes.setText(description);
		txt_nameExercise.setText(action);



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

	private void ShowAnhFromAsset(ImageView img, String URLAnhGIF) {
        ArrayGIF = new String[]{};
		// These two folders animate at 200 ms per frame; every other folder uses 700 ms.
		if (URLAnhGIF.equals("actionimg/high_knees") || URLAnhGIF.equals("actionimg/jumping_jacks")) {
			timeDelayGIF = 200;
		} else {
			timeDelayGIF = 700;
		}
		AssetManager assetManager = getActivity().getAssets();
		try {
			// If listing fails, ArrayGIF stays the empty array set above.
			ArrayGIF = assetManager.list(URLAnhGIF);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mDemnguocHandler = new Handler();
		mDemnguocRun = new DemNguocRunnable(img, URLAnhGIF);
		mTime = 0;
		// Clearing pending posts first means only one loop runs on this handler.
		mDemnguocHandler.removeCallbacks(mDemnguocRun);
		mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
	}

	private class DemNguocRunnable implements Runnable {

		private String pathGIF;
		private ImageView img;

		public DemNguocRunnable(ImageView img, String pathGIF) {
			this.img = img;
			this.pathGIF = pathGIF;
		}

		@Override
		public void run() {
			mTime++;
			// The counter wraps back to 1 when it reaches the number of listed files; the frame
			// index is counter minus one.
			if (mTime == ArrayGIF.length) {
				mTime = 1;
			}
			String path = pathGIF + "/" + ArrayGIF[mTime - 1];
			InputStream stream = null;
			Bitmap bm = null;
			try {
				stream = getActivity().getAssets().open(path);
				// If the open or decode fails, bm stays null and the image view is cleared for
				// this frame, but the loop goes on.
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
			// Reposting keeps the animation running at timeDelayGIF until
			// removeCallbacksAndMessages is called.
			mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the frame loop and the timer; the try block absorbs any exception they throw.
		try{
		mDemnguocHandler.removeCallbacksAndMessages(null);
		countDownTimer.cancel();
		} catch (Exception e) {}
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

	}


    private void playTTS(final String stringToPlay) {
        if (isSoundOn) {
            // The engine is created only when sound is on, so tts stays null otherwise. Speech
            // starts from onInit because the engine cannot speak before it is ready.
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(Locale.US);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "This Language is not supported");
                        }
                        // Speaks even when US English data is missing or unsupported; that case is
                        // only logged.
                        speak(stringToPlay);
                    } else {
                        Log.e("TTS", "Initilization Failed!");
                    }
                }
            });
        }
    }

    private void speak(String text) {
        // From Lollipop on, the four-argument speak is used; older versions use the three-argument
        // one. QUEUE_FLUSH drops any queued speech.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
        else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

	@Override
	public void onDetach() {
		super.onDetach();
		try{
			mDemnguocHandler.removeCallbacksAndMessages(null);
			countDownTimer.cancel();
		} catch (Exception e) {Log.e("Exercise", e.toString());}
		if(tts != null){
			tts.stop();
			tts.shutdown();
		}
	}

	@Override
	public void onPause() {
		try{
			// Stopping here also covers replacing this fragment, so the countdown cannot fire
			// again after the play screen takes over.
			countDownTimer.cancel();
			mDemnguocHandler.removeCallbacksAndMessages(null);
		} catch (Exception e) {Log.e("Exercise", e.toString());}
		super.onPause();
	}

	private void xuLyKhiNhanPhimBack(View view) {
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK ){
					if(chuaTaoDialog) {
						AlertDialog myAlertDialog = taoMotAlertDialog();
						myAlertDialog.show();
						chuaTaoDialog = false;
					} else {
						chuaTaoDialog = true;
					}
					// Consuming every back event stops the back key from leaving the screen;
					// leaving happens only through the dialog's quit button.
					return true;
				}else{
					return false;
				}
			}
		});

	}

	/**
	 * The dialog cannot be cancelled by touching outside it. The cancel button has no listener, so
	 * it only closes the dialog.
	 */
	private AlertDialog taoMotAlertDialog(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			// set title
			alertDialogBuilder.setTitle("Confirm Quit...");
			// set dialog message
			alertDialogBuilder
					.setMessage("Are you sure want to quit?")
					.setCancelable(false)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// onPause is called first so the timer and the frame loop stop before
							// the activity finishes.
							onPause();
							getActivity().finish();
							dialog.dismiss();
						}
					});
		AlertDialog dialog = alertDialogBuilder.create();
		return dialog;
	}
}
