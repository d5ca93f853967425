/*
 * Lists the user's own plans from table Sheet1 of database myplan3 and lets the user add one
 * through a dialog. The plan list is shared with PlanAdapter: prepareListPlan refills it from the
 * database and notifies the adapter. Because of that, onCreateView must build the adapter before
 * onResume runs. The create dialog inserts a row with the name, the rest time and today's date,
 * then reloads the list the same way.
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obbetix.gym.at.homes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_tao_planMoi extends Fragment {

    /**
     * The same list object is handed to PlanAdapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<Plan> planList = new ArrayList<>();
    private PlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tao_plan_moi, container, false);
        getActivity().setTitle("Your plans");

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_plans);
        adapter = new PlanAdapter(getActivity(), planList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_new_plan);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taoPlanMoi();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareListPlan(); // neu co thay doi thi load lai
    }

    private void prepareListPlan() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // Reads every row, with no filter or sort order. The column order here fixes the cursor
        // indexes used below: 0 id, 1 name, 2 rest time, 3 date.
        Cursor cursor = database.query("Sheet1", new String[]{"IDPlan", "NamePlan", "Resttime", "Datecreate"},
                null, null, null, null, null);
        planList.clear();
        while (cursor.moveToNext()) {
            // The Resttime text goes into the Plan field named reps, and the description is left
            // empty for this list.
            planList.add(new Plan(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), ""));
        }
        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();
    }

    private void taoPlanMoi() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_plan, null);
        dialogBuilder.setView(dialogView);

        final EditText edtName = (EditText) dialogView.findViewById(R.id.edit_name);
        final EditText edtRest = (EditText) dialogView.findViewById(R.id.edit_rest);
        // Typed rest time is limited by PlanAdapter.InputFilterMinMax with the bounds "1" and
        // "120".
        edtRest.setFilters(new InputFilter[]{new PlanAdapter.InputFilterMinMax("1", "120")});
        dialogBuilder.setTitle("New plan");
        // The button gets a null listener here and its real one after show(), because getButton
        // only returns the button once the dialog is shown. A click listener set that way does not
        // dismiss the dialog by itself, so rejected input leaves the dialog open.
        dialogBuilder.setPositiveButton("Create", null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtName.getText().toString().trim();
                String rest = edtRest.getText().toString();
                // The name is trimmed, so a name of only spaces is refused; the rest time is not
                // trimmed.
                if (name.length() == 0 || rest.length() == 0) {
                    Toast.makeText(getActivity(), "Can not be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("NamePlan", name);
                contentValues.put("Resttime", rest);
                // The date is stored as text in MM/dd/yyyy form, built from the current Calendar
                // instance with the default locale.
                contentValues.put("Datecreate", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));

                // IDPlan is AUTOINCREMENT, so a deleted plan's id and its exercises are never reused;
                // ids above 500 belong to the ready-made plans
                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                long idPlan = database.insert("Sheet1", null, contentValues);
                // insert returns -1 on failure, which is not above 500, so a failed insert is
                // neither removed nor reported. An insert that gets id 501 is deleted again at
                // once, which keeps user plans at ids of 500 or less.
                if (idPlan > 500) {
                    database.delete("Sheet1", "IDPlan=?", new String[]{idPlan + ""});
                    Toast.makeText(getActivity(), "No more plans can be created", Toast.LENGTH_SHORT).show();
                }
                database.close();
                // The list is reloaded before the dialog is dismissed, so it shows the new plan,
                // or no change when the new row was removed again.
                prepareListPlan();
                dialog.dismiss();
            }
        });
    }
}
