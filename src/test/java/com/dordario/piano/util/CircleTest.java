/*
 * Runs the block and restore path for a feed author under Robolectric. Confirming the block dialog
 * for u1 makes BlockManager.getInstance() report u1 as blocked, and filterFeed then drops u1's
 * post from the feed in place. BlockListActivity reads that same BlockManager state, so it has a
 * row to restore only because the block step ran first.
 */
package com.dordario.piano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CommentInfo;
import com.dordario.piano.home.activity.BlockListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Builds a post from the smallest JSON the test needs: the post's own objectId and a nested
     * user whose objectId is the author.
     */
    private static CircleData post(String id, String author) throws Exception {
        JSONObject row = new JSONObject().put("objectId", id).put("user", new JSONObject().put("objectId", author));
        return new CircleData(row);
    }

    @Test
    public void blockedAuthorIsHiddenUntilRestored() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CircleData> feed = new ArrayList<>(Arrays.asList(post("p1", "u1"), null, post("p2", "u2")));
        CommentInfo comment = new CommentInfo(new JSONObject().put("user", new JSONObject().put("objectId", "u1")));

        MyUtil.showBlockConfirm(activity, "u1", "小明", null);
        // The block only takes effect once the dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // The feed keeps its ad slot and the other author's post.
        assertEquals(1, BlockManager.getInstance().filterFeed(feed));
        // The feed goes from three entries to two, with null still first and p2 after it.
        assertEquals(Arrays.asList(null, "p2"), Arrays.asList(feed.get(0), feed.get(1).getObjectId()));
        assertTrue(BlockManager.getInstance().isBlocked(comment.getUserData().getObjectId()));
        // A comment built without JSON still gives a user id, and that id is not reported as
        // blocked.
        assertFalse(BlockManager.getInstance().isBlocked(new CommentInfo().getUserData().getObjectId()));

        BlockListActivity list = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        // Runs anything the screen posted to the main looper during setup, so its rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The restore button opens a second confirmation, and u1 is unblocked only when that
        // dialog is confirmed too.
        rows.getChildAt(0).findViewById(R.id.block_restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertFalse(BlockManager.getInstance().isBlocked("u1"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.block_empty).getVisibility());
    }
}
