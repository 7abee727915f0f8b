/*
 * An example caller of the chart library, not a test: it sets the chart up, builds each marker
 * given as an argument through its own setters, and prints where the marker sits and its curve at
 * seven points, each read back through EqualizerChart's conversions.
 * Arguments, any number of each: channel:MODE:FREQUENCY:LEVEL:Q and band:COUNT:MODE:FREQUENCY.
 */
package com.bravevel.onkyo_application_amc.chart;

public class ChartExample {

    private static final int HEIGHT = 360;
    private static final int POINTS = 300;
    private static final int SAMPLES = 7;

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: channel:MODE:FREQUENCY:LEVEL:Q ... band:COUNT:MODE:FREQUENCY ...");
            return;
        }
        EqualizerChart.setHeight(HEIGHT);
        EqualizerChart.setPointCount(POINTS);
        for (String arg : args) {
            String[] part = arg.split(":");
            float[] values;
            if (part[0].equals("channel")) {
                FilterChannel channel = new FilterChannel(POINTS);
                channel.setMode(Integer.parseInt(part[1]));
                channel.setGain(Float.parseFloat(part[2]));
                channel.setLevel(Float.parseFloat(part[3]));
                channel.setQ(Float.parseFloat(part[4]));
                EqualizerChart.computeChannelResponse(channel);
                System.out.printf("channel mode %d, %.1f Hz, %.1f dB, q %.2f: x %.1f, y %.1f%n", channel.getMode(),
                        channel.getGain(), channel.getLevel(), channel.getQ(), channel.getX(), channel.getY());
                values = channel.getValues();
            } else if (part[0].equals("band")) {
                FilterBand band = new FilterBand(Integer.parseInt(part[1]), POINTS);
                band.setMode(Integer.parseInt(part[2]));
                band.setGain(Float.parseFloat(part[3]));
                EqualizerChart.compute(band);
                System.out.printf("band count %d, mode %d, %.1f Hz: x %.1f, y %.1f%n", band.getCount(),
                        band.getMode(), band.getGain(), band.getX(), band.getY());
                values = band.getValues();
            } else {
                throw new IllegalArgumentException("not a marker: " + arg);
            }
            for (int i = 0; i < SAMPLES; i++) {
                int pixel = i * (POINTS - 1) / (SAMPLES - 1);
                System.out.printf("  %8.1f Hz  %7.2f dB%n", EqualizerChart.pixelToFrequency(pixel),
                        EqualizerChart.pixelToDb(values[pixel]));
            }
        }
    }
}
