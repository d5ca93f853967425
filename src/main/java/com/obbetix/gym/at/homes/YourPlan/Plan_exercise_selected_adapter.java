/*
 * Shows the exercises of one plan as cards, and lets the user edit an entry's reps or delete it
 * through a popup menu on each card's overflow icon. The plan id given to the constructor and each
 * entry's exercise id select the matching Sheet1 row in the Plan.sqlite database. After each
 * database write, the in-memory list is changed to match and the whole adapter is refreshed.
 * Deleting also sets the exercise's selected flag back to 0 in the dat1 database. Each menu click
 * opens Plan.sqlite, and it is closed when the dialog that follows is dismissed.
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.obbetix.gym.at.homes.R;

import java.util.List;

public class Plan_exercise_selected_adapter extends RecyclerView.Adapter<Plan_exercise_selected_adapter.MyViewHolder> {

    private Context mContext;
    private List<Plan> planList;
    /**
     * Plan id that, together with each entry's exercise id, picks the Sheet1 rows of Plan.sqlite
     * that edits and deletes change.
     */
    private int idPlanNow;

    /**
     * The whole card, the thumbnail, the title and the overflow icon all send clicks to onClick,
     * but only a click on the overflow icon does anything.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title, count, datecreate;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == overflow.getId()){
                // The position is read at click time, so the popup acts on the entry the card
                // shows now, not on the position it was first bound at.
                showPopupMenu(overflow, this.getAdapterPosition());
            }

        }
    }


    public Plan_exercise_selected_adapter(Context mContext, List<Plan> planList,int idPlanNow) {
        this.mContext = mContext;
        this.planList = planList;
        this.idPlanNow = idPlanNow;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.your_plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Plan plan = planList.get(position);
        holder.title.setText(plan.getName());
        holder.count.setText(plan.getReps() + " Reps");
        // Despite the view's name, it shows the description cut to at most 40 characters plus
        // "...": a 100-character text shows characters 0 to 39 then "...", and a 10-character text
        // shows in full followed by "...".
        holder.datecreate.setText(plan.getDescription().substring(0, Math.min(40, plan.getDescription().length())) + "...");

        // loading exercise icon using Picasso library
        String urlIMG = "file:///android_asset/"+plan.getDateCreate()+"/icon.png";
        // The value from getDateCreate serves as an asset folder name, and the icon is icon.png
        // inside that folder.
        Picasso.with(mContext).load(urlIMG).into(holder.thumbnail);

    }

    /**
     * The listener keeps pos, so the chosen action applies to the entry that was clicked.
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_editplan, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private  int pos;
        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Plan plan = planList.get(pos);
            // Opened on every menu click, and closed either by the dismiss listener of the dialog
            // that follows or right away for an unhandled item.
            SQLiteDatabase database2 = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
            // Set on both dialogs, so the database stays open while the dialog that writes to it
            // is showing.
            final DialogInterface.OnDismissListener closeDatabase = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    database2.close();
                }
            };
            switch (menuItem.getItemId()) {
                case R.id.action_editreps:
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

                    View dlView = LayoutInflater.from(mContext).inflate(R.layout.newnamedialog, null);
                    dialogBuilder.setView(dlView);

                    final EditText edtime =  (EditText) dlView.findViewById(R.id.edit);
                    // Passes 1 and 150 to PlanAdapter.InputFilterMinMax as the edit field's only
                    // input filter.
                    edtime.setFilters(new InputFilter[]{new PlanAdapter.InputFilterMinMax("1", "150")});

                    dialogBuilder.setTitle("Set Reps");
                    // A null listener here, with the real one attached to the button after show(),
                    // keeps the dialog from closing by itself. Only a non-empty entry reaches
                    // c.dismiss(). getButton returns the button only after the dialog is shown,
                    // which is why the order matters.
                    dialogBuilder.setPositiveButton("Done", null);
                    final AlertDialog c = dialogBuilder.create();
                    c.setOnDismissListener(closeDatabase);
                    c.show();
                    Button printbtn = c.getButton(AlertDialog.BUTTON_POSITIVE);
                    printbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) {
                                    String rest = edtime.getText().toString();
                                    String date = plan.getDateCreate();
                                    String name = plan.getName();
                                    int idPlan = plan.getIdPlan();
                                    String Des = plan.getDescription();

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("Reps", rest);
                                    // Matches the row by the entry's exercise id, taken from
                                    // getIdPlan, and by the current plan id. Reps is stored
                                    // exactly as typed.
                                    database2.update("Sheet1", contentValues, "ID LIKE ? AND IDPlan LIKE ?",
                                            new String[]{idPlan+"", idPlanNow+""});
                                    // Replaces the entry with a copy that carries the new reps and
                                    // keeps the id, name, date and description, so the card
                                    // updates without a reload from the database.
                                    planList.set(pos,new Plan(idPlan,name,rest,date,Des));
                                    notifyDataSetChanged();

                                    c.dismiss();
                                } else
                                    Toast.makeText(mContext, "Can not be empty", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return true;



                case R.id.action_delete:
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                    alertDialog.setTitle("Confirm delete?");

                    // Delete sits on the neutral button and Cancel on the positive one. After
                    // either button is pressed the dialog is dismissed and closeDatabase closes
                    // Plan.sqlite.
                    alertDialog.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            database2.delete("Sheet1", "ID LIKE ? AND IDPlan LIKE ?", new String[]{plan.getIdPlan() + "", idPlanNow + ""});
                            // remove(pos) shifts later entries down by one, and
                            // notifyDataSetChanged rebinds every card so that card positions match
                            // the list again.
                            planList.remove(pos);
                            notifyDataSetChanged();
                            // Clears the selected flag for this exercise id in dat1, using a
                            // separate connection that is closed right after the update.
                            SQLiteDatabase database = mContext.openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("selected", "0");
                            database.update("Sheet1", contentValues, "ID LIKE ?", new String[]{plan.getIdPlan() + ""});
                            database.close();
                        }
                    });


                    alertDialog.setPositiveButton("Cancel", null);

                    AlertDialog alert = alertDialog.create();
                    alert.setOnDismissListener(closeDatabase);
                    alert.show();
                    return true;

                default:
                    // Other items show no dialog, so the connection is closed here, and returning
                    // false reports the click as unhandled.
                    database2.close();
            }
            return false;
        }
    }


    @Override
    public int getItemCount() {
        // The card count follows the shared list, which the edit and delete paths change directly.
        return planList.size();
    }

}
