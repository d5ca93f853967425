/*
 * Binds Exercise items to cards that show the exercise name and an icon image. It keeps the
 * caller's list instead of a copy, so the item count and contents follow that list and the caller
 * must notify after changing it. Each icon is the first frame in the exercise's asset folder,
 * loaded through Picasso.
 */
package com.obbetix.gym.at.homes.Coach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.R;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder>
{

    private Context mContext;
    /**
     * Caller-owned list; getItemCount and onBindViewHolder read it directly.
     */
    private List<Exercise> exerciseList;
    public class ExViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvnameEx;
        public ImageView imgICON;

        public ExViewHolder(View view)
        {
            super(view);
            tvnameEx = (TextView) view.findViewById(R.id.tv_nameExercise);
            imgICON=(ImageView)view.findViewById(R.id.img_iconExercise);
        }

    }

    public ExerciseAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Exercise exercise = exerciseList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());
        // laays duongdan
        String urlIMG="file:///android_asset/"+exercise.getPathExercise()+"/1.png";


        // loading exercise icon using Picasso library
        Picasso.with(mContext).load(urlIMG).into(holder.imgICON);

    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }
}
