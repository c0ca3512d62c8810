/*
 * Test helpers that render a view tree to a PNG file and write an indented text outline of it.
 * save draws the root into an ARGB bitmap of the root's current size, so the root must already be
 * laid out. dump walks the tree depth first and writes one line per shown view, giving its class,
 * resource entry name, text and on-screen rectangle.
 */
package com.dordario.piano;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Screenshot (needs @GraphicsMode(NATIVE)) and a text dump of the visible views. */
final class Screens {
    private Screens() {}

    static File save(View root, File png) throws IOException {
        png.getParentFile().mkdirs();
        // A root that has not been laid out has a width or height of 0, and createBitmap throws
        // for that.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // A hidden or off-screen view is skipped together with all its children, because this
        // returns before the recursion.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids generated at runtime may have no entry name; those views print without one.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" ").append(r.toShortString()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
