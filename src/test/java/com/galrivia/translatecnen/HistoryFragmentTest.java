/*
 * Exercises the history screen on entries that each test first makes through translate calls. It
 * checks newest-first order and the empty placeholder, copying and speaking either side of a row,
 * deleting one row or all of them through the confirm dialog, and the banner. Row views come
 * straight from the list's adapter and stored rows are counted through the app's DAO, so the
 * checks cover both the list and what is saved.
 */
package com.galrivia.translatecnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.translatecnlo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragmentTest extends AppTestBase {

    private ListView showHistory() {
        click(R.id.btn_history);
        return activity.findViewById(R.id.result_list_view);
    }

    /**
     * Builds the view through the adapter with nothing to recycle, so the text read follows the
     * adapter's data whether or not the list has laid any rows out.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.result_list_view);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Always acts on position 0, which the first test shows is the most recent translation.
     */
    private void clickInRow(int id) {
        row(0).findViewById(id).performClick();
        idle();
    }

    private long saved() {
        return MyApplication.getInstances().getTranslatedDataDao().count();
    }

    @Test
    public void listsNewestFirstOrShowsThePlaceholder() throws Exception {
        start();
        showHistory();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.historyContent).getVisibility());

        // "谢谢" is translated last, so newest-first order must put it at row 0 and "你好" at row 1.
        click(R.id.btn_home);
        translate("你好");
        translate("谢谢");
        assertEquals(2, showHistory().getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyContent).getVisibility());
        assertEquals("谢谢", ((TextView) row(0).findViewById(R.id.item_source)).getText().toString());
        assertEquals("ຂອບໃຈ", ((TextView) row(0).findViewById(R.id.item_translation)).getText().toString());
        assertEquals("你好", ((TextView) row(1).findViewById(R.id.item_source)).getText().toString());
    }

    @Test
    public void copiesEitherSide() throws Exception {
        start();
        translate("谢谢");
        showHistory();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // toCopy2 copies the source and toCopy the translation, and each click replaces what the
        // clipboard held.
        clickInRow(R.id.toCopy2);
        assertEquals("谢谢", clipboard.getText().toString());
        clickInRow(R.id.toCopy);
        assertEquals("ຂອບໃຈ", clipboard.getText().toString());
    }

    @Test
    public void speaksEitherSideFromTheStandIn() throws Exception {
        start();
        translate("谢谢");
        showHistory();
        File audio = new File(activity.getCacheDir(), "tts_audio");
        // MediaInfo(1000, 0) gives the cache file a 1000 ms duration and no preparation delay, so
        // a player can prepare whatever the app writes there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The stand-in's WAV: a 44-byte header and 800 bytes a character.
        String[] texts = {"谢谢", "ຂອບໃຈ"};
        int[] buttons = {R.id.toSound2, R.id.toSound};
        for (int i = 0; i < 2; i++) {
            clickInRow(buttons[i]);
            final int played = i + 1;
            // Waits until the (i+1)-th created player has started rather than asserting right
            // after the click; played is a final copy of i + 1 for the lambda.
            waitFor(() -> players.size() == played && players.get(played - 1).getState() == ShadowMediaPlayer.State.STARTED);
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
            // Counted in code points, "谢谢" gives 44 + 1600 = 1644 bytes and "ຂອບໃຈ" gives 44 +
            // 4000 = 4044, so each side spoken rewrites the same file.
            assertEquals(44 + 800 * texts[i].codePointCount(0, texts[i].length()), audio.length());
        }
    }

    @Test
    public void deletesOneRowAndAllBehindTheDialog() throws Exception {
        start();
        translate("你好");
        translate("谢谢");
        ListView list = showHistory();
        // Deleting row 0 removes the newer "谢谢", which leaves one stored row, "你好".
        clickInRow(R.id.todelete);
        assertEquals(1, saved());
        assertEquals("你好", ((TextView) row(0).findViewById(R.id.item_source)).getText().toString());

        // Answering No must keep the remaining row; only Yes empties storage and brings the
        // placeholder back.
        click(R.id.delete_all);
        dialogView(R.id.no).performClick();
        assertEquals(1, list.getAdapter().getCount());
        click(R.id.delete_all);
        dialogView(R.id.yes).performClick();
        assertEquals(0, saved());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyEmpty).getVisibility());
    }

    @Test
    public void bannerOnlyWhenAdsAreAllowed() {
        start();
        showHistory();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildCount());
        allowAds();
        click(R.id.btn_home);
        showHistory();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildCount());
    }
}
