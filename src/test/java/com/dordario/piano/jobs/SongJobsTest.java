/*
 * Checks what a user sees while finding songs: the home shelves, the composer chips of the
 * all-songs screen, and search. Each test launches the main screen and waits for SongRepository to
 * hold songs before reading any rows. titles() joins the titles a list shows, so one string
 * comparison covers both content and order.
 */
package com.dordario.piano.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.home.activity.AllSongsActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding songs: the home shelves, the composers, the search. */
@RunWith(RobolectricTestRunner.class)
public class SongJobsTest {

    /** The song titles a list shows, in order. */
    private static String titles(RecyclerView list) {
        // Rows without a title view are skipped, so headers or other row types add no blanks.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = Piano.row(list, i).findViewById(R.id.tv_title);
            if (title != null) out.add(title.getText().toString());
        }
        // For rows titled A and B this gives "A,B". An empty list gives "".
        return String.join(",", out);
    }

    private static MainActivity launchWithSongs() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.await(() -> SongRepository.get().size() > 0);
        return main;
    }

    @Test
    public void homeShelvesShowTheirSongs() throws Exception {
        RecyclerView home = launchWithSongs().findViewById(R.id.recycler);
        String[] shelves = {"热门歌曲", "入门歌曲", "校园儿歌", "经典钢琴曲", "新品速递"};
        // Adapter positions of the shelves in the home list, paired by index with the expected
        // shelf names and song lists.
        int[] rows = {3, 4, 6, 7, 9};
        String[] songs = {"小星星,欢乐颂,致爱丽丝", "小星星,欢乐颂,生日快乐", "两只老虎,铃儿响叮当",
                "小星星,欢乐颂,致爱丽丝,土耳其进行曲,小步舞曲",
                "夜曲,摇篮曲,铃儿响叮当,土耳其进行曲,念故乡,小步舞曲,致爱丽丝,生日快乐,两只老虎,欢乐颂,小星星"};
        for (int i = 0; i < rows.length; i++) {
            View shelf = Piano.row(home, rows[i]);
            assertEquals(shelves[i], ((TextView) shelf.findViewById(R.id.grid_title)).getText().toString());
            // The shelf name is the assertion message, so a failure names the shelf.
            assertEquals(shelves[i], songs[i], titles(shelf.findViewById(R.id.recycler)));
        }
    }

    @Test
    public void composerChipsShowEachComposersSongs() throws Exception {
        MainActivity main = launchWithSongs();
        // Row 2 holds the button that opens the full song list.
        Piano.row(main.findViewById(R.id.recycler), 2).findViewById(R.id.imgBtn_all).performClick();
        AllSongsActivity all = (AllSongsActivity) AppDriver.open(main);
        assertEquals("13 位大师", ((TextView) all.findViewById(R.id.tv_composer_count)).getText().toString());
        ViewGroup chips = all.findViewById(R.id.ll_composers);
        String[] shown = new String[3];
        // Indexes of the chips to click; shown[i] keeps the titles for picks[i].
        int[] picks = {11, 12, 0};
        for (int i = 0; i < picks.length; i++) {
            chips.getChildAt(picks[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the visible fragment is read, since the other composers' fragments stay
            // attached but hidden.
            for (Fragment f : all.getSupportFragmentManager().getFragments())
                if (!f.isHidden()) shown[i] = titles(f.getView().findViewById(R.id.recycler));
        }
        assertEquals("欢乐颂,致爱丽丝", shown[0]);
        assertEquals("两只老虎,生日快乐,铃儿响叮当", shown[1]);
        assertEquals("小步舞曲", shown[2]);
    }

    @Test
    public void searchFindsSongsByNameOrComposer() throws Exception {
        MainActivity main = launchWithSongs();
        main.findViewById(R.id.search).performClick();
        SearchActivity search = (SearchActivity) AppDriver.open(main);
        EditText edit = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.search_recycler);
        edit.setText("贝多芬");
        // The search runs on the editor action, sent here directly after the text is set.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("欢乐颂,致爱丽丝", titles(list));
        edit.setText("星");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A second query replaces the earlier results instead of adding to them.
        assertEquals("小星星", titles(list));
    }
}
