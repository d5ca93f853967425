/*
 * Saves two weights and one empty entry on the Weight screen, then opens the section again so the
 * list it checks comes from stored data, not from the first screen's state. Entries are listed
 * newest first as date: value kg, and the empty field only raises a toast.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.obbetix.gym.at.homes.Weight.WeightActivivy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    @Test
    public void savedWeightsStayListedNewestFirstAndAnEmptyFieldSavesNothing() {
        WeightActivivy weight = Screens.openSection("Weight", WeightActivivy.class);
        save(weight, "70.5");
        save(weight, "71");
        save(weight, "");
        assertEquals("Please enter your weight", ShadowToast.getTextOfLatestToast());

        ListView list = Screens.openSection("Weight", WeightActivivy.class).findViewById(R.id.list_weight);
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // Only two entries exist, because the empty save added no row.
        assertEquals(2, list.getAdapter().getCount());
        // 71 was saved last, so it is item 0.
        assertEquals(today + ": 71 kg", list.getAdapter().getItem(0));
        assertEquals(today + ": 70.5 kg", list.getAdapter().getItem(1));
    }

    /**
     * Fills the weight field and presses save, as a user would.
     */
    private static void save(WeightActivivy screen, String kilograms) {
        ((EditText) screen.findViewById(R.id.edit_weight)).setText(kilograms);
        screen.findViewById(R.id.btn_save_weight).performClick();
    }
}
