/*
 * Logs body-weight entries for the Weight screen. Saving appends a row with today's date and the
 * typed text to the Weight table of myplan5.sqlite. docDuLieu then rereads the whole table, newest
 * first, into listWeight, which the ArrayAdapter shows. Each read and each write opens and closes
 * its own database connection.
 */
package com.obbetix.gym.at.homes.Weight;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetix.gym.at.homes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// The weight log: entries (date, weight) in myplan5.sqlite Weight, newest first
public class Fragment_weight extends Fragment {

    private EditText edtWeight;
    private List<String> listWeight = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        getActivity().setTitle("Weight");

        edtWeight = (EditText) view.findViewById(R.id.edit_weight);
        ListView listView = (ListView) view.findViewById(R.id.list_weight);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listWeight);
        listView.setAdapter(adapter);

        Button btnSave = (Button) view.findViewById(R.id.btn_save_weight);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luuCanNang();
            }
        });
        // Runs only after the adapter exists, since docDuLieu ends by notifying it.
        docDuLieu();
        return view;
    }

    private void luuCanNang() {
        String weight = edtWeight.getText().toString().trim();
        // Only blank or whitespace-only input is rejected; otherwise the trimmed text is stored as
        // typed, so " 72.5 " is saved as 72.5.
        if (weight.length() == 0) {
            Toast.makeText(getActivity(), "Please enter your weight", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues contentValues = new ContentValues();
        // Today's date is stored as a MM/dd/yyyy string, formatted in the default locale and time
        // zone.
        contentValues.put("date", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));
        contentValues.put("weight", weight);
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        database.insert("Weight", null, contentValues);
        database.close();
        edtWeight.setText("");
        docDuLieu();
    }

    private void docDuLieu() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        // Ordering by rowid descending puts the newest insert first, because rowids grow with each
        // insert; the date strings play no part in the order.
        Cursor cursor = database.query("Weight", new String[]{"date", "weight"}, null, null, null, null, "rowid DESC");
        listWeight.clear();
        while (cursor.moveToNext()) {
            // Each entry is shown as "date: weight kg", so a stored weight of 72.5 appears as
            // "<date>: 72.5 kg".
            listWeight.add(cursor.getString(0) + ": " + cursor.getString(1) + " kg");
        }
        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();
    }
}
