/*
 * The y axis of the equalizer chart, which runs from -18 to 18 dB. EqualizerChart's dbToPixel and
 * pixelToDb spread its span over the chart's height.
 */
package com.bravevel.onkyo_application_amc.chart;

public class ChartAxis {

    private final static float minDb = -18;
    private final static float maxDb = 18;

    /**
     * The dB span of the y axis: 18 − (−18) = 36.
     */
    public static float getDbRange() {
        return maxDb - minDb;
    }
}
