/*
 * Lists exercises that can be added to or removed from the plan being built. Each entry's
 * numberSound value holds the drawable shown on its button, and that drawable also records its
 * state: btn_add means it is not in the plan, and otherwise it is treated as added. Tapping the
 * button runs updateList. Adding asks for reps, sets selected to 1 in dat1 and inserts a row into
 * Plan.sqlite. Removing sets selected to 0 and deletes the plan's row. Tapping anywhere else on
 * the card opens Frag_View_Exercise in the hosting SelectExerciseYourPlan activity. The database
 * handles and e are fields shared by updateList and its dialog callbacks.
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.obbetix.gym.at.homes.Coach.Frag_View_Exercise;
import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.R;

import java.util.List;

public class ThemHoacXoaBaiTapAdapter extends RecyclerView.Adapter<ThemHoacXoaBaiTapAdapter.ExViewHolder> {
    private Context mContext;
    private List<Exercise> exerciseList;
    /**
     * Id of the plan being built, written as IDPlan on inserted rows and used to match rows on
     * delete.
     */
    private int planDangXuLy;
    private Exercise e;

    private SQLiteDatabase database,database2;

    public ThemHoacXoaBaiTapAdapter(Context mContext, List<Exercise> exerciseList,int idPlan) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.planDangXuLy = idPlan;
    }


    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_createyourplan_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        exercise = exerciseList.get(position);

        holder.tvnameEx.setText(exercise.getNameExercise());
        // numberSound is a drawable resource id here, btn_add or btn_delete, so the button image
        // shows whether the exercise is in the plan.
        holder.txtAddtoPlan.setImageResource(exercise.getNumberSound());


        // loading exercise icon using Picasso library
        String urlIMG = "file:///android_asset/"+exercise.getPathExercise()+"/1.png";
        // Each exercise's icon is 1.png inside its asset folder, whose name comes from
        // getPathExercise.
        Picasso.with(mContext).load(urlIMG).into(holder.imgICON);
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvnameEx;
        private ImageView imgICON;
        private ImageView txtAddtoPlan;

        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
            txtAddtoPlan = (ImageView) itemView.findViewById(R.id.txtaddtobttn);
            itemView.setOnClickListener(this);
            txtAddtoPlan.setOnClickListener(this);
            txtAddtoPlan.setClickable(true);
            txtAddtoPlan.setFocusable(true);
        }

        @Override
        public void onClick(final View v) {
            // The add/remove button and the rest of the card share this handler and are told apart
            // by view id.
            if (v.getId() == txtAddtoPlan.getId()){
                updateList(exerciseList,this.getAdapterPosition());
            }else {//show frag info
                Exercise exercise = exerciseList.get(this.getAdapterPosition());
                // The cast requires the context passed to the constructor to be a
                // SelectExerciseYourPlan.
                SelectExerciseYourPlan myActivity = (SelectExerciseYourPlan) mContext;
                Fragment fragment = new Frag_View_Exercise();
                FragmentManager fragmentManager = myActivity.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_create_your_plan, fragment);

                // Khởi tạo gói tinh vô bao
                Bundle bundle = new Bundle();
                // Frag_View_Exercise receives the exercise's name, description and asset path
                // under the keys name, des and path.
                bundle.putString("name", exercise.getNameExercise());
                bundle.putString("des", exercise.getDesExercise());
                bundle.putString("path", exercise.getPathExercise());


                fragment.setArguments(bundle);
                // Adding to the back stack lets Back bring the list back after the info fragment
                // replaces it.
                transaction.addToBackStack("s");

                // Start the transition.
                transaction.commit();
            }
        }

    }
    private Exercise exercise;
    /**
     * Drawable id that will be stored on the updated entry: btn_delete after an add and btn_add
     * after a removal.
     */
    int txtAddtobtnChange;
    private int soPlanDaTao;
    /**
     * Toggles the exercise at pos. The state is chosen by its current drawable: btn_add leads to
     * the add dialog, and anything else removes it at once.
     */
    public void updateList(final List<Exercise> list, final int pos) {
        e = list.get(pos);
        soPlanDaTao = planDangXuLy;
        database = mContext.openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
        // Both databases are opened on every call. They are closed on cancel, after a successful
        // Done, or at the end of the remove branch.
        database2 = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        txtAddtobtnChange = e.getNumberSound();
        if (txtAddtobtnChange == R.drawable.btn_add){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.addexercisedialog, null);
            dialogBuilder.setView(dialogView);

            final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
            edt.setFilters(new InputFilter[]{new PlanAdapter.InputFilterMinMax("1", "150")});
            dialogBuilder.setTitle("Set Reps");
            dialogBuilder.setPositiveButton("Done", null);
            final AlertDialog b = dialogBuilder.create();
            // Back or an outside touch cancels the dialog. b.dismiss() does not count as a cancel,
            // so the Done path closes the databases itself.
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    database.close();
                    database2.close();
                }
            });
            b.show();
            // Attaching the listener to the button after show() keeps the dialog open until a
            // non-empty value is entered.
            Button printbtn = b.getButton(AlertDialog.BUTTON_POSITIVE);
            printbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edt.getText() != null) {
                        if (edt.getText().toString().length() > 0) {
                            txtAddtobtnChange = R.drawable.btn_delete;
                            // update on DB

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("selected", "1");
                            // Rows in dat1 are matched by exercise name here, not by id.
                            database.update("Sheet1", contentValues, "Action LIKE ?",
                                    new String[]{e.getNameExercise()});

                            // add to plan

                            contentValues = new ContentValues();
                            contentValues.put("IDPlan", soPlanDaTao);
                            contentValues.put("ID",e.getIdExercise());
                            contentValues.put("Action",e.getNameExercise());
                            contentValues.put("Path",e.getPathExercise());
                            contentValues.put("Reps",edt.getText().toString());
                            contentValues.put("Des",e.getDesExercise());

                            // numsound is copied from the exercise's dat1 row, looked up by id,
                            // into the new plan row.
                            Cursor dulieu = database.query("Sheet1", new String[]{"numsound"},
                                    "ID LIKE ?", new String[]{e.getIdExercise()+""},
                                    null, null, null);
                            dulieu.moveToFirst();
                            contentValues.put("numsound",dulieu.getInt(0));
                            dulieu.close();

                            database2.insert("Sheet1", null, contentValues);

                            b.dismiss();

                            // Storing btn_delete makes the next tap on this card take the remove
                            // branch.
                            list.set(pos, new Exercise(e.getIdExercise(), e.getNameExercise(), e.getDesExercise(), e.getPathExercise(), txtAddtobtnChange));
                            // Keeps the field pointing at the list that was just changed. Callers
                            // in this adapter pass exerciseList itself.
                            exerciseList = list;
                            notifyDataSetChanged();
                            database.close();
                            database2.close();
                        } else
                            Toast.makeText(mContext, "Can not be empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else{
                    // Runs without a dialog: the exercise is cleared in dat1 by name, then its row
                    // is deleted from this plan in Plan.sqlite.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("selected", "0");
                    database.update("Sheet1", contentValues, "Action LIKE ?",
                            new String[]{e.getNameExercise()});
                    database.close();
            // Matches by plan id and exercise name, so every row in this plan with that name is
            // removed. The count is only logged.
            int rowsDeleted = database2.delete("Sheet1", "IDPlan LIKE ? AND Action LIKE ?", new String[]{soPlanDaTao+""
                    , e.getNameExercise()});
            database2.close();
            txtAddtobtnChange = R.drawable.btn_add;

            Log.d("D_xo Row anh huong khi delete", rowsDeleted+"");

            // Storing btn_add makes the card offer adding again.
            list.set(pos, new Exercise(e.getIdExercise(), e.getNameExercise(), e.getDesExercise(), e.getPathExercise(), txtAddtobtnChange));
            exerciseList = list;
            notifyDataSetChanged();

        }
    }
}
