package com.dordario.piano.midi;

import android.content.Context;
import android.util.Log;

import com.dordario.piano.Tool.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A standard MIDI file (format 0 or 1) turned into the app's sheet: every note-on of every track,
 * in time order, as delayMs * 100 + key, where delayMs is the time since the previous note (0 in a
 * chord) and key is 0-51 for the white keys A0..C8 and 52-87 for the black keys A#0..A#7.
 */
public class MidiFile {
    private final String objId;
    private final int[] sheet;

    private final byte[] data;
    private int pos;
    private int division;
    private final TreeMap<Long, Integer> tempos = new TreeMap<>();  // tick -> microseconds per quarter note
    private final List<long[]> notes = new ArrayList<>();  // {tick, midi note}

    public MidiFile(Context context, byte[] data, String objId) throws MidiFileException {
        this.objId = objId;
        this.data = data;
        try {
            sheet = parse();
        } catch (RuntimeException e) {
            throw new MidiFileException("broken midi file: " + e);
        }
        if (sheet.length == 0) throw new MidiFileException("no notes");
    }

    public static boolean hasMidiHeader(byte[] data) {
        return data.length >= 4 && data[0] == 'M' && data[1] == 'T' && data[2] == 'h' && data[3] == 'd';
    }

    /**
     * Also writes the sheet to the cache MidiPlayer looks in first for this song.
     */
    public String save2JsonFile() {
        StringBuilder json = new StringBuilder("{\"pianosheet\":[");
        for (int i = 0; i < sheet.length; i++) {
            json.append(i == 0 ? "" : ",").append(sheet[i]);
        }
        String result = json.append("]}").toString();
        File file = new File(Tools.getJsonFilePath(objId));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(result.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("MidiFile", "save json fail: " + objId, e);
        }
        return result;
    }

    private int[] parse() throws MidiFileException {
        if (!hasMidiHeader(data)) throw new MidiFileException("no MThd header");
        int tracks = readFixed(10, 2);
        division = readFixed(12, 2);
        if (division == 0) throw new MidiFileException("no time division");
        pos = 8 + readFixed(4, 4);
        for (int t = 0; t < tracks && pos + 8 <= data.length; ) {
            boolean isTrack = data[pos] == 'M' && data[pos + 1] == 'T' && data[pos + 2] == 'r' && data[pos + 3] == 'k';
            int end = pos + 8 + readFixed(pos + 4, 4);
            pos += 8;
            // Chunks of other types are skipped.
            if (isTrack) {
                readTrack(Math.min(end, data.length));
                t++;
            }
            pos = end;
        }
        // Stable sort: notes at the same tick keep their file order.
        Collections.sort(notes, (a, b) -> Long.compare(a[0], b[0]));
        int[] result = new int[notes.size()];
        long lastMs = 0;
        for (int i = 0; i < result.length; i++) {
            long ms = Math.round(toMs(notes.get(i)[0]));
            result[i] = (int) (ms - lastMs) * 100 + keyOf((int) notes.get(i)[1]);
            lastMs = ms;
        }
        return result;
    }

    private void readTrack(int end) {
        long tick = 0;
        int running = 0;
        while (pos < end) {
            tick += readVarLen();
            int status = data[pos] & 0xFF;
            if (status >= 0x80) {
                pos++;
                if (status < 0xF0) running = status;
            } else {
                status = running;
            }
            if (status == 0xFF) {
                int type = data[pos++] & 0xFF;
                int length = readVarLen();
                if (type == 0x2F) return;
                if (type == 0x51 && length == 3) tempos.put(tick, readFixed(pos, 3));
                pos += length;
            } else if (status == 0xF0 || status == 0xF7) {
                pos += readVarLen();
            } else if ((status & 0xF0) == 0xC0 || (status & 0xF0) == 0xD0) {
                pos += 1;
            } else {
                // A note-on with velocity 0 is a note-off.
                if ((status & 0xF0) == 0x90 && data[pos + 1] != 0) notes.add(new long[]{tick, data[pos] & 0x7F});
                pos += 2;
            }
        }
    }

    private double toMs(long tick) {
        if ((division & 0x8000) != 0) {
            // SMPTE time: frames per second times ticks per frame.
            int framesPerSecond = -(byte) (division >> 8);
            return tick * 1000.0 / (framesPerSecond * (division & 0xFF));
        }
        double ms = 0;
        long last = 0;
        int tempo = 500000;
        for (Map.Entry<Long, Integer> change : tempos.entrySet()) {
            if (change.getKey() >= tick) break;
            ms += (change.getKey() - last) * tempo / 1000.0 / division;
            last = change.getKey();
            tempo = change.getValue();
        }
        return ms + (tick - last) * tempo / 1000.0 / division;
    }

    /**
     * Notes outside the piano's range are moved by octaves into it.
     */
    private static int keyOf(int note) {
        while (note < 21) note += 12;
        while (note > 108) note -= 12;
        int octave = note / 12 - 1;
        int pc = note % 12;
        // Place within the octave: white keys C..B are 0-6, black keys C#..A# are 0-4.
        int place = new int[]{0, 0, 1, 1, 2, 3, 2, 4, 3, 5, 4, 6}[pc];
        boolean black = pc == 1 || pc == 3 || pc == 6 || pc == 8 || pc == 10;
        // A0 is the 6th white key counted from C0, A#0 the 5th black key.
        return black ? 52 + octave * 5 + place - 4 : octave * 7 + place - 5;
    }

    private int readFixed(int at, int bytes) {
        int value = 0;
        for (int i = 0; i < bytes; i++) value = (value << 8) | (data[at + i] & 0xFF);
        return value;
    }

    private int readVarLen() {
        int value = 0;
        int b;
        do {
            b = data[pos++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
