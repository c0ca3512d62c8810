package com.dordario.piano.home.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordario.piano.adapt.HomeItemAdapter;
import com.hacknife.carouselbanner.CarouselBanner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpH6BannerTest {
    @Test
    public void banner() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HomeItemAdapter ad = new HomeItemAdapter(new ArrayList<>(Arrays.asList(2)), a, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        FrameLayout parent = new FrameLayout(a);
        a.setContentView(parent);
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(parent, 2);
        parent.addView(h.itemView);
        shadowOf(Looper.getMainLooper()).idle();
        CarouselBanner b = h.itemView.findViewById(com.dordario.piano.R.id.banner_view);
        System.out.println("H6 pages=" + b.getAdapter().getCount() + " cur=" + b.getCurrentItem() + " size=" + b.getWidth() + "x" + b.getHeight() + " children=" + b.getChildCount() + " d0=" + ((ImageView) b.getChildAt(0)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        System.out.println("H6 after 3.1s cur=" + b.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        System.out.println("H6 after 9.2s cur=" + b.getCurrentItem());
        b.getChildAt(0).performClick();
        System.out.println("H6 started=" + shadowOf(a).getNextStartedActivity());
    }
}
