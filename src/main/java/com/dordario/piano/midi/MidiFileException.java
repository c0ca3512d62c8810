package com.dordario.piano.midi;

/**
 * The bytes are not a standard MIDI file this app can play.
 */
public class MidiFileException extends Exception {
    public MidiFileException(String message) {
        super(message);
    }
}
