/*
 * Binds each Song in a shared list to a workout_row view that shows its code, its name and a
 * shortened description. The list is held by reference, so the caller's later changes appear only
 * after it notifies the adapter.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetix.gym.at.homes.R;

import java.util.List;

public class WorkoutPlanAdapter extends RecyclerView.Adapter<WorkoutPlanAdapter.WorkoutViewHolder>{

    private List<Song> mSongs;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public WorkoutPlanAdapter(Context context, List<Song> datas) {
        this.mContext = context;
        this.mSongs = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public WorkoutPlanAdapter.WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.workout_row, parent, false);
        return new WorkoutPlanAdapter.WorkoutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WorkoutPlanAdapter.WorkoutViewHolder holder, int position) {
        // position comes from RecyclerView and is always below getItemCount, which is
        // mSongs.size().
        Song song = mSongs.get(position);
        holder.tvCode.setText(song.getCode());
        // Next comes the description: one of 100 characters shows its first 70 plus "...", 73
        // characters in all, while one of exactly 70 shows unchanged. getDes must not be null.
        holder.tvTitle.setText(song.getNamePlan());
        // Long descriptions are cut to 70 characters
        if (song.getDes().length()>70)
            holder.tvLyric.setText(song.getDes().substring(0,70)+"...");
        else
            holder.tvLyric.setText(song.getDes());
    }



    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    /**
     * Holds the three TextViews of one row, so binding does not have to search the row view each
     * time.
     */
    class WorkoutViewHolder extends RecyclerView.ViewHolder{

        private TextView tvCode;

        private TextView tvTitle;
        private TextView tvLyric;

        public WorkoutViewHolder(View itemView) {
            super(itemView);

            tvCode = itemView.findViewById(R.id.tv_workout_code);
            tvTitle = itemView.findViewById(R.id.tv_title_workout);
            tvLyric = itemView.findViewById(R.id.tv_lyric_workout);
        }
    }
}
