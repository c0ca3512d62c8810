package com.dordario.piano.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates every binding's layout through its own inflate(); bind() throws on a missing id or a wrong view class. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's app theme, as the activities have it (TabLayout needs an AppCompat theme).
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String f : new File(FooterBinding.class.getResource("FooterBinding.class").toURI()).getParentFile().list()) {
            if (!f.endsWith("Binding.class") || f.equals("ActivityPianoPlayBinding.class")) continue;
            count++;
            try {
                Class.forName(getClass().getPackage().getName() + "." + f.replace(".class", ""))
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(f + ": " + e.getCause());
            }
        }
        assertTrue(count > 90);
        assertEquals(new ArrayList<String>(), failures);
    }
}
