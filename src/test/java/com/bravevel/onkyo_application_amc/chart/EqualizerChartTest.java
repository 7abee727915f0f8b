/*
 * Checks EqualizerChart's axis conversions and the curves it computes for FilterChannel and
 * FilterBand markers against known dB values. setUp fixes the chart's height and point count
 * before every test, because the conversions read that chart-wide state. The channel and band
 * helpers build a marker through its setters, then compute it, so its values hold pixel heights
 * that db turns back into dB. Tests read those curves at fixed pixels and move markers by x or y.
 */
package com.bravevel.onkyo_application_amc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EqualizerChartTest {

    /**
     * 360 pixels over the 36 dB axis give 10 pixels per dB, with 0 dB at pixel 180.
     */
    private static final int HEIGHT = 360;
    /**
     * 300 points over three decades give 100 pixels per decade, so pixel p is 20 × 10^(p/100) Hz.
     */
    private static final int POINTS = 300;
    // With 300 points, pixel 100 is 200 Hz, pixel 200 is 2000 Hz and pixel 299 is about 19540 Hz.
    private static final int LOW = 0;
    private static final int MID = 200;
    private static final int HIGH = POINTS - 1;

    @Before
    public void setUp() {
        EqualizerChart.setHeight(HEIGHT);
        EqualizerChart.setPointCount(POINTS);
    }

    /**
     * Turns a curve's stored pixel height back into dB.
     */
    private static float db(float[] values, int pixel) {
        return EqualizerChart.pixelToDb(values[pixel]);
    }

    private static FilterChannel channel(int mode, float frequency, float level, float q) {
        FilterChannel channel = new FilterChannel(POINTS);
        channel.setMode(mode);
        channel.setGain(frequency);
        channel.setLevel(level);
        channel.setQ(q);
        // Computed after all four setters, so the curve reflects the final mode, frequency, level
        // and q.
        EqualizerChart.computeChannelResponse(channel);
        return channel;
    }

    private static FilterBand band(int count, int mode, float frequency) {
        FilterBand band = new FilterBand(count, POINTS);
        band.setMode(mode);
        band.setGain(frequency);
        EqualizerChart.compute(band);
        return band;
    }

    @Test
    public void axesMapFrequencyAndDbBothWays() {
        assertEquals(200, EqualizerChart.amplitudeToPixel(2000), 1e-3);
        assertEquals(2000, EqualizerChart.pixelToFrequency(200), 0.1);
        assertEquals(20, EqualizerChart.pixelToFrequency(0), 1e-3);
        assertEquals(20000, EqualizerChart.pixelToFrequency(POINTS), 0.1);
        // 6 dB sits 60 pixels above the 0 dB line at 180, giving 240.
        assertEquals(240, EqualizerChart.dbToPixel(6), 1e-3);
        assertEquals(-18, EqualizerChart.pixelToDb(0), 1e-3);
        assertEquals(6, EqualizerChart.pixelToDb(240), 1e-3);
    }

    @Test
    public void peakingChannelReachesItsLevelAtItsFrequency() {
        // Under DspConstants.qScale, a stored q of 141 stands for Q 1.41.
        FilterChannel channel = channel(0, 2000, 6, 141);
        assertEquals(MID, channel.getX(), 1e-3);
        assertEquals(240, channel.getY(), 1e-3);
        assertEquals(6, db(channel.getValues(), MID), 0.01);
        assertEquals(0, db(channel.getValues(), LOW), 0.05);

        // Pixel 180 is the middle of the 360-pixel height, which is 0 dB.
        channel.setY(180);
        assertEquals(0, channel.getLevel(), 1e-3);
    }

    @Test
    public void shelvingModesRaiseOppositeEnds() {
        float[] highShelf = channel(5, 2000, 6, 0.7f).getValues();
        assertEquals(6, db(highShelf, HIGH), 0.1);
        assertEquals(0, db(highShelf, LOW), 0.1);

        float[] lowShelf = channel(6, 2000, 6, 0.7f).getValues();
        assertEquals(6, db(lowShelf, LOW), 0.1);
        assertEquals(0, db(lowShelf, HIGH), 0.1);
    }

    @Test
    public void highPassBandCutsBelowItsFrequency() {
        FilterBand band = band(0, 8, 2000);
        assertEquals(MID, band.getX(), 1e-3);
        assertTrue(db(band.getValues(), LOW) < -18);
        assertEquals(0, db(band.getValues(), HIGH), 0.1);

        // Pixel 100 is one decade above 20 Hz, so the gain becomes 200 Hz.
        band.setX(100);
        assertEquals(200, band.getGain(), 0.01);
    }

    @Test
    public void slopeGroupScalesTheCurve() {
        float second = db(band(0, 8, 2000).getValues(), 150);
        float eighth = db(band(0, 26, 2000).getValues(), 150);
        // At pixel 150, mode 26's curve is expected to be four times as deep in dB as mode 8's.
        assertEquals(4 * second, eighth, 0.01);

        float[] lowPass = band(1, 9, 2000).getValues();
        assertEquals(0, db(lowPass, LOW), 0.1);
        assertTrue(db(lowPass, HIGH) < -18);
    }

    @Test
    public void computeDrawsFlatLinesAndClearsUnknownModes() {
        // Each of these lies flat at HEIGHT / 2, the 0 dB pixel: a high-pass at 20 Hz, a low-pass
        // at 20000 Hz, and modes 64 and 69.
        float[][] flat = {
                band(0, 8, 20).getValues(),
                band(1, 9, 20000).getValues(),
                band(0, 64, 2000).getValues(),
                band(1, 69, 2000).getValues(),
        };
        for (float[] values : flat) {
            for (float value : values) {
                assertEquals(HEIGHT / 2, value, 0);
            }
        }
        // The table's first entry only flattens the count-0 marker.
        assertTrue(db(band(1, 8, 20).getValues(), LOW) < -1);

        FilterBand band = band(0, 8, 2000);
        // Mode 32 leaves every value at 0, the −18 dB floor, once compute is called again.
        band.setMode(32);
        EqualizerChart.compute(band);
        for (float value : band.getValues()) {
            assertEquals(0, value, 0);
        }
    }

    @Test
    public void gainIsClampedToItsBounds() {
        // 25000 Hz is above the table's top, so gain is clamped to 20000 and x lands at pixel 300,
        // one past the last point.
        FilterBand band = band(0, 8, 25000);
        assertEquals(20000, band.getGain(), 0);
        assertEquals(POINTS, band.getX(), 1e-3);

        FilterChannel channel = channel(0, 10, 0, 71);
        assertEquals(20, channel.getGain(), 0);
        assertEquals(0, channel.getX(), 0);

        // The lower maximum replaces the 20000 Hz bound for later setGain calls.
        channel.setMaxGain(1000);
        channel.setGain(2000);
        assertEquals(1000, channel.getGain(), 0);
    }
}
