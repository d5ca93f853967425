/*
 * Shows the exercises of one user-made plan and lets the user start it or change its exercise set.
 * onCreateView reads the plan id, rest time, name and description from the fragment arguments,
 * binds a vertical list to planList, and wires two buttons. The text button hands id, rest time
 * and name to DoingActivity. The floating button flags the plan's exercises in the "dat1" database
 * before opening SelectExerciseYourPlan. prepareYourPlanList fills planList from "Plan.sqlite",
 * and onResume reruns it so changes made on other screens show when the user comes back.
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.DoingExercise.DoingActivity;
import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_show_your_create extends Fragment {

    /**
     * Opened and closed within each use rather than held open, and it points at whichever database
     * file the last opener chose.
     */
    private SQLiteDatabase database;
    /**
     * Shared with the adapter by reference, so refilling it in place and notifying the adapter is
     * enough to refresh the list.
     */
    private List<Plan> planList;
    private Plan_exercise_selected_adapter adapter;
    private RecyclerView recyclerView;
    private TextView txtDesYourPlan;
    private TextView txt_your_plan_go;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_show_your_create, container, false);

        // The ad view is made visible only when an ad loads, so a failed request leaves it as
        // inflated.
        final NativeExpressAdView adView = (NativeExpressAdView) view.findViewById(R.id.adView_Show_your);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_your_plan);
        txtDesYourPlan=(TextView) view.findViewById(R.id.tvtDesCriptionofyourplan);
        txt_your_plan_go =(TextView) view.findViewById(R.id.txt_YourPlan_Go);

        // PlanAdapter fills these arguments before showing the fragment; a default applies only
        // when its key is absent, e.g. a missing rest time falls back to 10.
        final Bundle bundle = this.getArguments();
        final int idPlan = bundle.getInt("IDPLANSELECT", -1);
        final int restTimeYourPlan = bundle.getInt("RESTTIMESELECT", 10);
        final String yourNamePlanSelect = bundle.getString("YourNamePlan2","");
        txtDesYourPlan.setText(bundle.getString("DescribePlan"));



        // Refuses to start an empty plan; planList is read at click time, so it reflects the
        // latest reload in onResume.
        txt_your_plan_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(planList.size() < 1){
                    Toast.makeText(getActivity() , "No exercise found. Please add some exercise!" , Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(getActivity() , DoingActivity.class);
                    // The id travels as text while the rest time stays an int.
                    intent.putExtra("id_your_plan" , idPlan +"");    // id do your plan dang xu ly
                    intent.putExtra("breat_time_your_plan" , restTimeYourPlan);
                    intent.putExtra("younameplan", yourNamePlanSelect);

                    startActivity(intent);
                }
            }
        });

        // Created after the listeners are set but before the view is returned, so it exists before
        // any click can reach it.
        planList = new ArrayList<>();  // list chua cac bai tap cua your plan
        prepareYourPlanList();

        adapter = new Plan_exercise_selected_adapter(getActivity(), planList , bundle.getInt("IDPLANSELECT", -1));
        recyclerView.setAdapter(adapter);
        // With one span and includeEdge true, every row gets 6dp of left, right and bottom
        // padding, and only the first row gets top padding.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab2);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses each exercise ID from planList as a key into Sheet1 of the separate "dat1"
                // database and sets its selected column to "1"; rows with no matching ID are left
                // alone.
                database = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);

                for (int i = 0; i < planList.size(); i++) { // dat co selected =1 len het trong thang your plan de khong can query
                    Plan plan = planList.get(i);
                    ContentValues row = new ContentValues();
                    row.put("selected", "1");
                    database.update("Sheet1", row, "ID=?", new String[]{plan.getIdPlan() + ""});
                }

                database.close();
                // The plan id is passed here as an int, unlike the text id handed to
                // DoingActivity.
                Intent intent = new Intent(getActivity(), SelectExerciseYourPlan.class);   // truyen id your plan minh edit
                intent.putExtra("planDangXuLy", bundle.getInt("IDPLANSELECT", -1));
                startActivity(intent);

            }
        });
        return view;
    }

    private void prepareYourPlanList() {
        // Reads the id from the arguments rather than from a local, so it can also run from
        // onResume.
        int idPlan = getArguments().getInt("IDPLANSELECT", -1);
        String idPlanString = idPlan + "";

        // Fetches only the rows whose IDPlan equals the current id; the default -1 would match
        // only rows stored with -1.
        database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet1", new String[]{"ID", "Action", "Path", "Reps", "Des"},
                "IDPlan=?", new String[]{idPlanString}, null, null, null);

        // Clearing first makes each reload replace the contents instead of appending, which
        // matters because onResume calls this after onCreateView already has.
        planList.clear();
        int id;
        String name;
        String path;
        String reps;
        String des;
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            name = cursor.getString(1);
            reps = cursor.getString(3);
            path = cursor.getString(2);
            des = cursor.getString(4);


            // Column 3 (Reps) is passed before column 2 (Path) to match the Plan constructor's
            // argument order.
            planList.add(new Plan(id, name, reps, path, des));

        }
        cursor.close();
        database.close();
    }

    /**
     * Runs after onCreateView, so adapter is already set; on first show the list is therefore
     * loaded twice, and the second load replaces the first.
     */
    public void onResume() {
        super.onResume();
        prepareYourPlanList(); // neu co thay doi thi len do du lieu


        adapter.notifyDataSetChanged();
    }



    /**
     * Spreads one spacing value across spanCount columns so that items get matching gaps.
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 12, column 1 gets left 12 - 12/3 = 8 and right 24/3
                // = 8, so neighbouring gaps add up to 12 and the outer edges keep 12; integer
                // division drops remainders.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get 0: column 0 of 3 with spacing 12 gets left 0
                // and right 12 - 4 = 8, and column 1 gets 4 and 4.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }



    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density, e.g. 6dp at density 2.0 gives 12.0,
        // which rounds to 12 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
