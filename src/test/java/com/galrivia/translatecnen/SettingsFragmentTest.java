/*
 * Checks the settings screen. Each row starts its intent, the colour picker stores and applies a
 * background, the auto-voice checkbox flips a stored on/off value that outlives a restart, and the
 * banner appears only once ads are allowed. showSettings starts the activity and opens the
 * settings tab, and started() takes the next intent recorded on the application.
 */
package com.galrivia.translatecnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galrivia.translatecnen.activity.HelpActivity;
import com.galrivia.translatecnen.activity.PrivacyActivity;
import com.galrivia.translatecnlo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsFragmentTest extends AppTestBase {

    private void showSettings() {
        start();
        click(R.id.btn_settings);
    }

    /**
     * Each call takes one recorded intent, so the checks must follow the order of the clicks.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareRateContactAboutAndHelp() {
        showSettings();
        click(R.id.share_layout);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with the store query for the package id
        // com.galrivia.translatecnlo.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.galrivia.translatecnlo"));

        click(R.id.rate_layout);
        Intent rate = started();
        assertEquals("market://details?id=com.galrivia.translatecnlo", rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        click(R.id.contact_layout);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.email), mail.getDataString());

        click(R.id.about_layout);
        assertEquals(PrivacyActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.help_layout);
        assertEquals(HelpActivity.class.getName(), started().getComponent().getClassName());
    }

    private int background(int id) {
        // Throws ClassCastException if the view's background is anything other than a
        // ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void pickedBackgroundIsStoredAndShown() {
        showSettings();
        click(R.id.set_bg_layout);
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the swatch at index 1 of the first row stores 0xFF4491DF under index as the
        // colour itself, not as a position; the 1 is only getInt's fallback.
        assertEquals(0xFF4491DF, prefs().getInt("index", 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The colour shows on the settings scroll view at once, and on the home screen's line_bg
        // after switching screens.
        assertEquals(0xFF4491DF, background(R.id.scroll_view));
        click(R.id.btn_home);
        assertEquals(0xFF4491DF, background(R.id.line_bg));
    }

    @Test
    public void autoVoiceFlipsAndOutlivesARestart() {
        showSettings();
        // The box is checked on first start; one click on the row stores auto as off and unchecks
        // it.
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
        click(R.id.unit_layout);
        assertEquals("off", prefs().getString("auto", "on"));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
        restart();
        click(R.id.btn_settings);
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void bannerOnlyWhenAdsAreAllowed() {
        showSettings();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildCount());
        allowAds();
        // Here the banner is checked only after restart() and reopening settings.
        restart();
        click(R.id.btn_settings);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildCount());
    }
}
