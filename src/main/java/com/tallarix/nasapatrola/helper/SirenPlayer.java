package com.tallarix.nasapatrola.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.tallarix.nasapatrola.preferences.AppPreferences;

/**
 * Plays the alert sirens and the camera beep at the volume the user chose in the settings, on the
 * media stream (which a connected Bluetooth device carries) or, with Bluetooth sound off, on the
 * alarm stream.
 */
public final class SirenPlayer {

    /** The tones of sirens 1 to 9. */
    private static final int[] SIREN_TONES = {
            ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK,
            ToneGenerator.TONE_CDMA_HIGH_PBX_SS,
            ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
            ToneGenerator.TONE_CDMA_HIGH_L,
            ToneGenerator.TONE_CDMA_MED_SLS,
            ToneGenerator.TONE_CDMA_ABBR_ALERT,
            ToneGenerator.TONE_SUP_INTERCEPT,
            ToneGenerator.TONE_PROP_BEEP2,
            ToneGenerator.TONE_CDMA_ALERT_NETWORK_LITE
    };
    private static final int DURATION_MS = 1500;
    private static final int CAMERA_TONE = ToneGenerator.TONE_PROP_BEEP;
    private static final int BEEP_MS = 400;

    private SirenPlayer() {
    }

    /** The tone of the siren (1 to 9); an unknown number plays siren 1. */
    public static int toneOf(int siren) {
        if (siren < 1 || siren > SIREN_TONES.length) {
            siren = 1;
        }
        return SIREN_TONES[siren - 1];
    }

    /** Plays the given siren (1 to 9) once, with the saved volume and stream. */
    public static void play(Context context, int siren) {
        playTone(context, toneOf(siren), DURATION_MS);
    }

    /** The short beep of a camera alert. */
    public static void beep(Context context) {
        playTone(context, CAMERA_TONE, BEEP_MS);
    }

    private static void playTone(Context context, int tone, int durationMs) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        int stream = preferences.isBluetoothSoundEnabled() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_ALARM;
        final ToneGenerator generator = new ToneGenerator(stream, preferences.getAlertVolume());
        generator.startTone(tone, durationMs);
        // The generator holds native audio resources until released, after the tone has ended.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                generator.release();
            }
        }, durationMs + 100);
    }
}
