package com.dordario.piano.paperdb;

import android.content.Context;

import io.paperdb.Book;

/**
 * Entry point of the key-value store, over io.paperdb. Books live in the app's files dir; the
 * sdcard books, under the path given to init.
 */
public class Paper {
    private static String sdcardPath;

    /** path may be null or empty: then there are no sdcard books. */
    public static void init(Context context, String path) {
        io.paperdb.Paper.init(context);
        sdcardPath = path;
    }

    public static Book book(String name) {
        return io.paperdb.Paper.book(name);
    }

    public static Book getSdcardBook(String name) {
        return io.paperdb.Paper.bookOn(sdcardPath, name);
    }
}
