/*
 * Checks that each navigation button swaps the matching fragment into R.id.container. It also
 * checks the privacy dialog shown at start: Yes stores agree as true and closes it, while No
 * stores nothing and the dialog comes back after a restart.
 */
package com.galrivia.translatecnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.galrivia.translatecnen.fragment.HistoryFragment;
import com.galrivia.translatecnen.fragment.HomeFragment;
import com.galrivia.translatecnen.fragment.SettingsFragment;
import com.galrivia.translatecnlo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Looks the fragment up through the platform android.app FragmentManager, not a
     * support-library one.
     */
    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eachButtonShowsItsScreen() {
        start();
        assertTrue(shown() instanceof HomeFragment);
        click(R.id.btn_history);
        assertTrue(shown() instanceof HistoryFragment);
        click(R.id.btn_settings);
        assertTrue(shown() instanceof SettingsFragment);
        click(R.id.btn_home);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void privacyYesStoresAgree() {
        start();
        assertEquals(activity.getString(R.string.privacy_title), ((TextView) dialogView(R.id.title)).getText().toString());
        dialogView(R.id.yes).performClick();
        assertTrue(prefs().getBoolean("agree", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyNoAsksAgainAtNextStart() {
        start();
        dialogView(R.id.no).performClick();
        // No leaves the agree key absent from the data preferences rather than storing false, and
        // the dialog then shows again after restart().
        assertFalse(activity.getSharedPreferences("data", 0).contains("agree"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        restart();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
