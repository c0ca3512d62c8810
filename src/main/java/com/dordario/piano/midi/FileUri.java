package com.dordario.piano.midi;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dordario.piano.data.SongData;
import com.perfectgames.mysdk.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A song file on the device, named by its uri.
 */
public class FileUri {
    private final Uri uri;
    private final String displayName;

    public FileUri(Uri uri, String displayName) {
        this.uri = uri;
        this.displayName = displayName;
    }

    /** The whole file, or null when it cannot be read. */
    public byte[] getData(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e("FileUri", "read fail: " + displayName, e);
            return null;
        }
    }

    /**
     * Converts a downloaded MIDI file into the sheet cache that MidiPlayer reads for this song.
     */
    public static void doOpenFile(FileUri file, Context context, SongData songData) {
        byte[] data = file.getData(context);
        try {
            if (data == null || !MidiFile.hasMidiHeader(data)) throw new MidiFileException("not a midi file");
            new MidiFile(context, data, songData.getObjectId()).save2JsonFile();
        } catch (MidiFileException e) {
            Util.showRedToast("打开文件失败: " + file.displayName);
        }
    }
}
