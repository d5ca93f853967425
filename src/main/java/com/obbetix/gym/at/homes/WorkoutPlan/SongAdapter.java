/*
 * Binds a list of Song objects to song_row rows of a RecyclerView. Each row shows the song's image
 * resource, its getNamePlan text and its getDes text. Each holder looks up its three views once in
 * its constructor, so onBindViewHolder only sets values.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetix.gym.at.homes.R;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    /**
     * Held by reference, not copied, so callers that change the list must notify the adapter.
     */
    private List<Song> mSongs;
    private LayoutInflater mLayoutInflater;

    public SongAdapter(Context context, List<Song> datas) {
        this.mSongs = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.song_row, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = mSongs.get(position);
        // getImgAnh must return a drawable resource id, because the value goes to
        // setImageResource.
        holder.imgSong.setImageResource(song.getImgAnh());
        holder.tvName.setText(song.getNamePlan());
        holder.tvDes.setText(song.getDes());
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSong;
        private TextView tvName;
        private TextView tvDes;

        public SongViewHolder(View itemView) {
            super(itemView);
            imgSong = itemView.findViewById(R.id.img_song);
            tvName = itemView.findViewById(R.id.tv_song_name);
            tvDes = itemView.findViewById(R.id.tv_song_des);
        }
    }
}
