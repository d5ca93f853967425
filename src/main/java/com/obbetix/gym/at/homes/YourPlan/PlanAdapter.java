/*
 * Binds the user's saved plans to cards and handles every action on a card. onBindViewHolder fills
 * each card from the list and from two database lookups: the exercise count from "Plan.sqlite" and
 * the break time from "myplan3". Tapping a card opens Frag_show_your_create in the hosting
 * YourPlanActivity with the plan's id, break time, name and a description. Tapping the overflow
 * icon opens a popup whose listener renames the plan, deletes it, or edits its break time in
 * "myplan3". Each of these edits also updates planList in place and calls notifyDataSetChanged, so
 * the cards and the database stay in step.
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
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {

    /**
     * Must be a YourPlanActivity, because card taps cast it to one to reach its fragment manager.
     */
    private Context mContext;
    /**
     * Held by reference; the menu actions replace and remove items in this same list.
     */
    private List<Plan> planList;

    /**
     * Listening on the child views as well as the card lets a tap anywhere on it reach onClick;
     * only the overflow icon is told apart, by its view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title, count, datecreate;
        public TextView thumbnail;
        public ImageView overflow;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate=(TextView)view.findViewById(R.id.datecreate);
            thumbnail = (TextView)view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);



        }

        @Override
        public void onClick(View v) {
            if (v.getId() == overflow.getId()) {
                showPopupMenu(overflow,getAdapterPosition());
            } else {
                // The position is read when the card is tapped, not when it was bound, so inserts
                // and removals made since binding are taken into account.
                YourPlanActivity myActivity = (YourPlanActivity) mContext;
                Fragment fragment = new Frag_show_your_create();


                FragmentManager fragmentManager = myActivity.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Plan plan = planList.get(getAdapterPosition());
                String s ="PLAN: " + plan.getName() + "\nBreak time: " + plan.getReps() + " seconds" ;
                Bundle bundle = new Bundle();
                bundle.putInt("IDPLANSELECT", plan.getIdPlan());  // id cua plan dang mo
                // The plan's reps field holds the break time here, and parseInt needs a whole
                // number: "30" becomes 30 and reads "Break time: 30 seconds" in the description.
                bundle.putInt("RESTTIMESELECT", Integer.parseInt(plan.getReps())); // gan thoi gian nghi cho fragment
                bundle.putString("DescribePlan" ,s);
                bundle.putString("YourNamePlan2", planList.get(getAdapterPosition()).getName());
                fragment.setArguments(bundle);

                transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
                // Replacing the frag_show container and adding the change to the back stack lets
                // the back button return to the plan list.
                transaction.replace(R.id.frag_show, fragment);
                transaction.addToBackStack("1");
                transaction.commit();

            }
        }
    }


    public PlanAdapter(Context mContext, List<Plan> planList) {
        this.mContext = mContext;
        this.planList = planList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Stays empty if myplan3 has no row for this plan, so the card then reads "Time break:
        // secs".
        String resttimex = "";
        Plan plan = planList.get(position);
        holder.title.setText("Plan " + (position + 1) + " : " + plan.getName());
        holder.datecreate.setText(plan.getDateCreate());
        SQLiteDatabase database;
        // Both databases are opened and closed on every bind, so each card shown costs two
        // queries.
        database = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        SQLiteDatabase database2;
        database2 = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);


        // A decimal id contains no % or _ wildcards, so LIKE matches only the same id text: plan 1
        // does not pick up the rows of plan 12.
        Cursor cusorSl = database.query("Sheet1",
                new String[]{"ID"},
                "IDPlan LIKE ?", new String[]{plan.getIdPlan() + ""}, null, null, null);
        // Only the number of matched IDs is used: three rows give "3 exercises".
        List<String> idPlanSelected = new ArrayList<>();
        /*  Query so luong items trong the loai****************/
        idPlanSelected.clear(); // Begin add Items to the List
        String id;
        while (cusorSl.moveToNext()) {
            id = cusorSl.getString(0);
            idPlanSelected.add(id);
        }
        cusorSl.close();
        database.close();

        Cursor cusorResttime = database2.query("Sheet1",
                new String[]{"Resttime"},
                "IDPlan LIKE ?", new String[]{plan.getIdPlan() + ""}, null, null, null);

        // If several rows share the plan id, the last one read wins.
        while (cusorResttime.moveToNext()) {
            resttimex = cusorResttime.getString(0);
        }
        cusorResttime.close();
        database2.close();

        holder.count.setText(idPlanSelected.size() + " exercises\n"+"Time break: " + resttimex + " secs");


        /* Set 1 ki tu dau vao textview*/
        char kitu1 = plan.getName().charAt(0);   /*get ki tu dau tien vd k bo dau 'thanh cong' - > lay t*/
        // charAt(0) needs a non-empty name; the rename dialog keeps this true by refusing empty
        // text.
        holder.thumbnail.setText(String.valueOf(kitu1));
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view, int posi) {

        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        // The menu comes from menu_album, whose item ids are the ones switched on in
        // MyMenuItemClickListener.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // The position is fixed here, when the menu opens, and is then used by whichever item gets
        // chosen.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(posi));
        popup.show();
    }

    /**
     * Click listener cho popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int pos;

        public MyMenuItemClickListener(int posi) {
            pos = posi;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            final Plan plan = planList.get(pos);
            final SQLiteDatabase database3;
            // Opened before the item is known; the dialog branches close it through closeDatabase
            // when their dialog is dismissed, and the default branch closes it at once because it
            // shows no dialog.
            database3 = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
            final DialogInterface.OnDismissListener closeDatabase = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    database3.close();
                }
            };

            // Returns true for the three handled items and false for any other.
            switch (menuItem.getItemId()) {
                // Opens a dialog for the plan's new name.
                case R.id.action_add_favourite:
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    final View dialogView = inflater.inflate(R.layout.newnamedialog, null);
                    dialogBuilder.setView(dialogView);

                    final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
                    dialogBuilder.setTitle("New name");
                    // A null listener still adds the button; its real handler is attached after
                    // show().
                    dialogBuilder.setPositiveButton("Done", null);

                    final AlertDialog b = dialogBuilder.create();
                    b.setOnDismissListener(closeDatabase);
                    // getButton returns the button only once the dialog is shown, and a listener
                    // set directly on it replaces the default one, so empty text leaves the dialog
                    // open.
                    b.show();
                    b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (edt.getText() != null) {
                                if (edt.getText().toString().length() > 0) { // nếu ko nhap gi timea ddc
                                    int i = plan.getIdPlan();
                                    final String name = edt.getText().toString();
                                    final String date = plan.getDateCreate();
                                    final String rest = plan.getReps();
                                    ContentValues contentValues = new ContentValues();
                                    // Rewrites all four columns of every row whose IDPlan matches,
                                    // copying the id, break time and date unchanged.
                                    contentValues.put("IDPlan", "" + plan.getIdPlan());
                                    contentValues.put("NamePlan", edt.getText().toString());
                                    contentValues.put("Resttime", plan.getReps());
                                    contentValues.put("Datecreate", date);

                                    database3.update("Sheet1", contentValues, "IDPlan LIKE ?", new String[]{i + ""});
                                    // Rebuilds the list entry from the new name and the old break
                                    // time and date, with an empty last argument, so the card
                                    // redraws without reading the database again.
                                    planList.set(pos, new Plan(i, name, rest, date, ""));
                                    notifyDataSetChanged();

                                    // Dismissing fires closeDatabase, after the update has run.
                                    b.dismiss();

                                } else {
                                    Toast.makeText(mContext, "Can not be empty", Toast.LENGTH_SHORT).show();
                                }

                            }


                        }
                    });
                    return true;

                // Asks for confirmation, then removes the plan's rows from myplan3 and its card
                // from the list.
                case R.id.action_play_next:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Confirm delete?");
                    // This handler runs before the dialog dismisses itself, so database3 is still
                    // open for the delete.
                    builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            database3.delete("Sheet1", "IDPlan LIKE ?", new String[]{plan.getIdPlan() + ""});
                            // pos is the position from when the menu opened; removing it shifts
                            // every later item up by one.
                            planList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    // Cancel only dismisses the dialog, which still closes database3 through the
                    // dismiss listener.
                    builder.setPositiveButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.setOnDismissListener(closeDatabase);
                    dialog.show();
                    return true;

                case R.id.action_editrest:
                    final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater2 = LayoutInflater.from(mContext);
                    final View dlView2 = inflater2.inflate(R.layout.newnamedialog, null);
                    dialogBuilder2.setView(dlView2);

                    final EditText edtime = (EditText) dlView2.findViewById(R.id.edit);
                    // Each keystroke is checked against 1 to 120: typing 1, 2, 0 builds 120, a
                    // further 5 (1205) is refused, and a leading 0 is refused because 0 is below
                    // 1.
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});

                    dialogBuilder2.setTitle("Set break time");

                    dialogBuilder2.setPositiveButton("Done", null);


                    final AlertDialog c = dialogBuilder2.create();
                    c.setOnDismissListener(closeDatabase);

                    c.show();
                    // Same pattern as the rename dialog: empty text keeps the dialog open and
                    // shows a toast.
                    c.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) { // nếu ko nhap gi timea ddc
                                    int i = plan.getIdPlan();
                                    final String rest = edtime.getText().toString();
                                    final String date = plan.getDateCreate();
                                    final String name = plan.getName();

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("IDPlan", "" + plan.getIdPlan());
                                    // Stores the typed text, which the filter has kept within 1 to
                                    // 120.
                                    contentValues.put("Resttime", edtime.getText().toString());
                                    contentValues.put("NamePlan", plan.getName());
                                    contentValues.put("Datecreate", date);
                                    database3.update("Sheet1", contentValues, "IDPlan LIKE ?", new String[]{i + ""});
                                    // The new break time goes into the slot that onClick reads
                                    // through getReps, so the next tap on the card passes it on.
                                    planList.set(pos, new Plan(i, name, rest, date, ""));
                                    notifyDataSetChanged();


                                    c.dismiss();

                                } else {
                                    Toast.makeText(mContext, "Can not be empty", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }
                    });
                    return true;

                // No dialog will be dismissed to close the database, so it is closed here.
                default:
                    database3.close();
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    /**
     * EditText filter. De characters nhap vao nam trong range cho truoc
     */
    static class InputFilterMinMax implements InputFilter {
        /**
         * Inclusive bounds; either order works because isInRange checks both ways.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Bounds given as text must be decimal integers, or parseInt throws.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Returning null keeps the edit as typed; returning "" puts nothing in place of the
         * inserted text, which rejects it.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Rebuilds the text the field would hold after the edit: the part before dstart,
                // then the new characters, then the part after dend. For dest "12" with "0"
                // inserted at 2, this gives "120".
                String result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                // An empty result, as after deleting everything, is allowed so that the user can
                // clear the field and type again.
                if (result.isEmpty()) return null;
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                // not a number: reject the input below
            }
            // Reached for out-of-range numbers and for text that is not a number, such as a lone
            // minus sign.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts c within a and b whichever is larger: (1, 120, 50) and (120, 1, 50) both
            // give true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


}
