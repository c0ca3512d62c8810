package com.dordario.piano.midi;

import static org.junit.Assert.assertEquals;

import com.dordario.piano.Tool.MidiPlayer;
import com.dordario.piano.Tool.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A MIDI moment is turned into the sheet MidiPlayer plays: delayMs * 100 + key. */
@RunWith(RobolectricTestRunner.class)
public class MidiFileTest {
    /**
     * Format 1, 480 ticks per quarter. Track 1: tempo 120 bpm, then 60 bpm from tick 960. Track 2:
     * C4 at 0 (released by a running-status note-on of velocity 0), E4 at 480, chord G4 + C5 at
     * 960, F#4 at 1440.
     */
    private static final byte[] MIDI = bytes(
            bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 2, 0x01, 0xE0),
            track(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20, 0x87, 0x40, 0xFF, 0x51, 3, 0x0F, 0x42, 0x40, 0, 0xFF, 0x2F, 0),
            track(0, 0x90, 60, 64, 0x83, 0x60, 60, 0, 0, 64, 64, 0x83, 0x60, 67, 64, 0, 72, 64, 0x83, 0x60, 66, 64,
                    0, 0xFF, 0x2F, 0));

    @Test
    public void midiMomentBecomesPianoSheet() throws Exception {
        File midi = new File(Tools.getMidiFilePath("midiPost"));
        midi.getParentFile().mkdirs();
        Files.write(midi.toPath(), MIDI);

        MidiPlayer player = MidiPlayer.getInstance();
        player.play("欢乐颂", "midiPost", "https://cdn.example/midiPost.mid");
        player.stop();

        // C4 = white 23, E4 25, G4 27, C5 30, F#4 = black 70; 500 ms at 120 bpm, 1000 ms at 60 bpm.
        String sheet = new String(Files.readAllBytes(new File(Tools.getJsonFilePath("midiPost")).toPath()), StandardCharsets.UTF_8);
        assertEquals("{\"pianosheet\":[23,50025,50027,30,100070]}", sheet);
        assertEquals(5, player.total());
        assertEquals(2000, player.getTotalTime());
    }

    private static byte[] track(int... data) {
        return bytes(bytes('M', 'T', 'r', 'k', 0, 0, 0, data.length), bytes(data));
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] bytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }
}
