/*
 * RecyclerView adapter that lists challenges from a list it shares with its caller. Each row shows
 * name, day, days left and start date. Tapping a row anywhere except the overflow icon opens
 * Activity_showChallenge_2 for that challenge's id. The overflow popup offers two actions: a
 * progress view that swaps in Frag_End_Challenge on the back stack, and a confirmed reset that
 * clears the challenge in Plan.sqlite and recreates the activity. Both popup actions cast mContext
 * to an Activity, so the adapter must be built with one.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetix.gym.at.homes.R;

import java.util.List;

public class Challenge_Adapter extends RecyclerView.Adapter<Challenge_Adapter.MyViewHolder> {
    /**
     * Serves as the inflation context, color source, database opener and, in the popup actions,
     * the host Activity.
     */
    private Context mContext;

    /**
     * Held by reference, so reset updates the caller's list as well.
     */
    private List<Challenge> challengeList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtnameChallenge, txtdayNumber, txtDateCreate,txtDayLeft_percentDone;
        private ImageView overflow;
        public MyViewHolder(final View view) {
            super(view);
            txtnameChallenge = (TextView) view.findViewById(R.id.title);
            txtDayLeft_percentDone = (TextView) view.findViewById(R.id.count);
            txtdayNumber = (TextView) view.findViewById(R.id.thumbnail);
            txtDateCreate = (TextView) view.findViewById(R.id.datecreate);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            // The row and four of its children all share one listener, so a tap on any of them is
            // routed through onClick.
            view.setOnClickListener(this);
            txtdayNumber.setOnClickListener(this);
            txtDayLeft_percentDone.setOnClickListener(this);
            overflow.setOnClickListener(this);
            txtDateCreate.setOnClickListener(this);


        }
        @Override
        public void onClick(View v) {
            // Only the overflow icon opens the menu; every other registered view opens the
            // challenge screen.
            if(v.getId()==overflow.getId()){
                // The position is captured at click time and kept by the menu listener until an
                // item is chosen.
                showPopupMenu(overflow,getAdapterPosition());
            }else{
                Intent intent = new Intent(mContext,Activity_showChallenge_2.class);
                intent.putExtra("idCha",challengeList.get(getAdapterPosition()).getId());
                mContext.startActivity(intent);
            }
        }



    }

    /**
     * Inflates the reset_challenge menu anchored on the overflow icon and binds the clicked
     * position to the item listener.
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reset_challenge, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Index into challengeList, fixed when the popup was opened.
         */
        private int pos;
        public MyMenuItemClickListener(int position){
            pos = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            boolean rs;
            switch (menuItem.getItemId()) {
                case R.id.action_progress:
                    // This cast requires mContext to be an Activity.
                    android.app.Activity activity = (android.app.Activity)mContext;

                    android.app.FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idCha",challengeList.get(pos).getId());

                    android.app.Fragment fragment = new Frag_End_Challenge();
                    fragment.setArguments(bundle);
                    ft.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
                    ft.replace(R.id.frag_challenactivity,fragment);
                    // With the back stack entry, Back returns from the progress fragment to the
                    // list.
                    ft.addToBackStack(null);
                    ft.commit();
                    // Reports the click as not handled for progress and as handled for reset.
                    rs = false;
                    break;

                case R.id.action_reset:
                    //Reset data in database: set day = 1, clear today, datecreate, datedone and timedoing
                    new AlertDialog.Builder(mContext)
                            .setTitle("Delete data")
                            .setMessage("Are you sure you want to delete record?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SQLiteDatabase database = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE,null);
                                    ContentValues cv = new ContentValues();
                                    // Reset puts the challenge back to day 1 and clears today and
                                    // datecreate. The next update then clears datedone and
                                    // timedoing on every DetailChallenge row with this challenge
                                    // id.
                                    cv.put("day",1);
                                    cv.putNull("today");
                                    cv.putNull("datecreate");
                                    database.update("Challenge",cv,"idchallenge LIKE ?",
                                            new String[] {""+challengeList.get(pos).getId()});
                                    ContentValues cv1 = new ContentValues();
                                    cv1.putNull("datedone");
                                    cv1.putNull("timedoing");
                                    database.update("DetailChallenge",cv1,"idchallenge LIKE ?",
                                            new String[] {""+challengeList.get(pos).getId()});
                                    database.close();
                                    // The list entry is updated locally too, so the in-memory data
                                    // matches the database before the activity is rebuilt.
                                    Challenge challenge = challengeList.get(pos);
                                    challenge.setDoneDay(1);
                                    challengeList.set(pos,challenge );
                                    notifyDataSetChanged();
                                    android.app.Activity activity = (android.app.Activity)mContext;
                                    // Recreating the activity rebuilds the screen from scratch
                                    // after the database change.
                                    activity.recreate();
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    rs = true;
                    break;
                default:
                    rs = false;
            }
            return rs;
        }
    }

    public Challenge_Adapter(Context mContext, List<Challenge> challengeList) {
        this.mContext = mContext;
        this.challengeList = challengeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A doneDay above 1 shows the started style: green name, overflow icon, start date, blue
        // badge and 31 − doneDay days left, so day 5 shows "26 days left". Otherwise the row is
        // gray and shows "Not Ready". Each branch resets every visibility, color and size the
        // other branch changes, because recycled holders keep their previous values.
        Challenge challenge = challengeList.get(position);
        int doneDay = challenge.getDoneDay();
        holder.txtdayNumber.setText("Day "+ doneDay);
        if(doneDay>1){
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.overflow.setVisibility(View.VISIBLE);
            holder.txtDateCreate.setVisibility(View.VISIBLE);
            holder.txtDayLeft_percentDone.setText(31-doneDay+" days left");
            holder.txtDayLeft_percentDone.setTextSize(14);
            holder.txtDateCreate.setText("Date started: " +challenge.getDatecreate());

            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_blue);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            // INVISIBLE rather than GONE keeps the row layout the same size in both states.
            holder.overflow.setVisibility(View.INVISIBLE);
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.txtDateCreate.setVisibility(View.INVISIBLE);
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_xam);

            holder.txtDayLeft_percentDone.setText("Not Ready");
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.txtDayLeft_percentDone.setTextSize(12);

        }





    }

    @Override
    public int getItemCount() {
        return challengeList.size();
    }


}
