/*
 * Values of the equalizer's DSP that the chart reads. qScale is the factor by which a channel's
 * stored q exceeds the filter's Q: a stored q of 71 is Q 0.71. frequencyTable holds, in ascending
 * order, the frequencies a band can take, the ISO third-octave steps from 20 to 20000 Hz; a
 * high-pass at its first entry or a low-pass at its last passes everything.
 */
package base.audio.dsp.data;

public class DspConstants {

    public static final float qScale = 100;

    public static final float[] frequencyTable = {
            20, 25, 31.5f, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630, 800, 1000,
            1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000
    };
}
