/*
 * The y axis of the equalizer chart, which runs from EqualizerChart's minDb to its maxDb, -18 to
 * 18 dB. EqualizerChart's dbToPixel and pixelToDb spread its span over the chart's height.
 */
package com.bravevel.onkyo_application_amc.chart;

public class ChartAxis {

    /**
     * The dB span of the y axis: 18 − (−18) = 36.
     */
    public static float getDbRange() {
        return EqualizerChart.maxDb - EqualizerChart.minDb;
    }
}
