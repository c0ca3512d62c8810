package com.dordario.piano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CommentInfo;
import com.dordario.piano.home.activity.BlockListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    private static CircleData post(String id, String author, int voiceType) throws Exception {
        JSONObject row = new JSONObject().put("objectId", id).put("type", voiceType)
                .put("user", new JSONObject().put("objectId", author));
        if (voiceType > 0) row.put("voiceInfo", new JSONObject().put("voiceUrl", "https://cdn.example/" + id + ".json"));
        return new CircleData(row);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void blockedAuthorIsHiddenUntilRestored() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CircleData> feed = new ArrayList<>(Arrays.asList(post("p1", "u1", 0), null, post("p2", "u2", 0)));
        CommentInfo comment = new CommentInfo(new JSONObject().put("user", new JSONObject().put("objectId", "u1")));

        MyUtil.showBlockConfirm(activity, "u1", "小明", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // The feed keeps its ad slot and the other author's post.
        assertEquals(1, BlockManager.getInstance().filterFeed(feed));
        assertEquals(Arrays.asList(null, "p2"), Arrays.asList(feed.get(0), feed.get(1).getObjectId()));
        assertTrue(BlockManager.getInstance().isBlocked(comment.getUserData().getObjectId()));
        assertFalse(BlockManager.getInstance().isBlocked(new CommentInfo().getUserData().getObjectId()));

        BlockListActivity list = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        rows.getChildAt(0).findViewById(R.id.block_restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertFalse(BlockManager.getInstance().isBlocked("u1"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.block_empty).getVisibility());
    }

    @Test
    public void toggleAndAutoNext() throws Exception {
        // MIDI moments whose sheets are already cached: a lasts 500 ms, b 10 ms.
        String[][] sheets = {{"ma", "50002"}, {"mb", "1004"}};
        for (String[] s : sheets) {
            File file = new File(Tools.getJsonFilePath(s[0]));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("{\"pianosheet\":[" + s[1] + "]}").getBytes());
        }
        CircleData a = post("ma", "u1", 2), b = post("mb", "u2", 2);
        CirclePlayer player = CirclePlayer.getInstance();
        player.stop();
        player.setAutoNext(true);
        CirclePlayer.NextProvider feed = id -> id.equals("ma") ? b : null;
        player.pushNextProvider(feed);

        player.toggle(a);
        assertEquals(1, player.getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, player.getState());
        player.toggle(a);
        assertEquals(3, player.getState());
        player.toggle(a);
        assertEquals(2, player.getState());
        assertTrue(player.isBarVisible());

        // a ends, b follows, and nothing follows b.
        await(() -> player.isCurrent("mb") && player.getState() == 4);

        player.setAutoNext(false);
        player.toggle(a);
        await(() -> player.getState() == 4);
        assertTrue(player.isCurrent("ma"));

        player.stop();
        player.popNextProvider(feed);
        assertNull(player.getCurrent());
        assertFalse(player.isBarVisible());
    }
}
