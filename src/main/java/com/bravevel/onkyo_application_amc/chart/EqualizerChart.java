/*
 * Maps between chart pixels and audio values, and fills per-point magnitude curves for the filter
 * markers. The x axis is logarithmic from 20 to 20000 Hz over pointCount points, and the y axis is
 * linear in dB over height pixels. setHeight and setPointCount must run first, because
 * setPointCount builds the sin/cos tables that both response methods read. computeChannelResponse
 * builds one biquad from a FilterChannel and compute builds one from a FilterBand. Each evaluates
 * its biquad at every point and writes the result, as a y pixel, into the object's values array,
 * which must hold at least pointCount entries.
 */
package com.bravevel.onkyo_application_amc.chart;

import base.audio.dsp.data.DspConstants;

public class EqualizerChart {


    private final static float minFrequency = 20;
    private final static float maxFrequency = 20000;
    final static float minDb = -18;
    final static float maxDb = 18;
    /**
     * log10(20000/20) = 3 decades, the span that is spread over 0..pointCount pixels.
     */
    private static double logRange = Math.log10(maxFrequency / minFrequency);
    /**
     * Static state shared by every chart, so changing it changes all later conversions. While it
     * is 0, the frequency conversions return 0 and the response loops write nothing.
     */
    public static int pointCount;
    private static float[] frequencies;
    public static int height;
    /**
     * Per-point sin and cos of 2π·f/48000 for each point's frequency f; both are null until
     * setPointCount runs.
     */
    private static double[] sinTable;
    private static double[] cosTable;

    /**
     * Converts a frequency to an x pixel as log10(f/20)/3·pointCount. With pointCount 300, 2000 Hz
     * gives log10(100)/3·300 = 200.
     */
    public static float amplitudeToPixel(float f) {
        return ((pointCount > 0) ? (float) (Math.log10(f / minFrequency) / logRange * pointCount) : 0);
    }

    /**
     * Linear dB to y: minDb maps to 0, and ChartAxis.getDbRange() dB spans height pixels.
     * pixelToDb is its inverse.
     */
    public static float dbToPixel(float db) {
        return (db - minDb) / ChartAxis.getDbRange() * height;
    }

    /**
     * Replaces all arrays, so it must run again whenever the point count changes and before any
     * response method. Each point i gets the frequency pixelToFrequency(i); with 300 points, i =
     * 100 gives 200 Hz.
     */
    public static void setPointCount(int count) {
        pointCount = count;
        frequencies = new float[count];

        sinTable = new double[count];
        cosTable = new double[count];
        for (int i = 0; i < pointCount; i++) {
            frequencies[i] = pixelToFrequency(i);
            double w0 = 2.0 * Math.PI * frequencies[i] / 48000.0;
            sinTable[i] = Math.sin(w0);
            cosTable[i] = Math.cos(w0);
        }
    }

    public static void setHeight(int h) {
        height = h;
    }

    /**
     * Inverse of amplitudeToPixel, computed as 20·10^(pixel/pointCount·3): pixel 0 is 20 Hz and
     * pixel pointCount is 20000 Hz.
     */
    public static float pixelToFrequency(float pixel) {
        return (pointCount > 0) ? (minFrequency * (float) Math.pow(10, pixel / pointCount * logRange)) : 0;
    }

    public static float pixelToDb(float pixel) {
        return pixel / height * ChartAxis.getDbRange() + minDb;
    }

    // Biquad response of a channel filter: mode 5 and 6 are shelving filters, any other mode a peaking filter.
    public static void computeChannelResponse(FilterChannel channel) {

        int mode = channel.getMode();
        float wc = channel.getGain();
        float level = channel.getLevel();
        float q = channel.getQ();
        float[] values = channel.getValues();
        // V = 10^(level/40), so V² is the linear gain for level dB. Level 0 gives V = 1, and then
        // every branch has equal numerator and denominator, which draws a flat 0 dB curve at
        // height/2.
        double V = Math.pow(10.0, level / 40.0);
        double theta;
        double alpha;
        double b0;
        double b1;
        double b2;
        double a0;
        double a1;
        double a2;

        switch (mode) {
            case 5:
                theta = 2.0 * Math.PI * wc / 48000.0;
                // Any q above 2 gives the same alpha as q = 2, namely sqrt(V)/2.
                if (q > 2) {
                    alpha = Math.sqrt(V) / 2;
                } else {
                    alpha = Math.sqrt(V) / q;
                }

                b0 = (Math.cos(theta) * (V - 1) + (V + 1) + Math.sin(theta) * alpha) * V;
                b1 = V * -2.0 * ((V - 1) + Math.cos(theta) * (V + 1));
                b2 = V * ((V + 1) + Math.cos(theta) * (V - 1) - Math.sin(theta) * alpha);

                a0 = (V + 1) - Math.cos(theta) * (V - 1) + Math.sin(theta) * alpha;
                a1 = 2.0 * ((V - 1) - Math.cos(theta) * (V + 1));
                a2 = (V + 1) - (V - 1) * Math.cos(theta) - alpha * Math.sin(theta);

                break;
            case 6:
                theta = 2.0 * Math.PI * wc / 48000.0;
                if (q > 2) {
                    alpha = Math.sqrt(V) / 2;
                } else {
                    alpha = Math.sqrt(V) / q;
                }

                b0 = ((V + 1) - Math.cos(theta) * (V - 1) + Math.sin(theta) * alpha) * V;
                b1 = V * 2.0 * ((V - 1) - Math.cos(theta) * (V + 1));
                b2 = V * ((V + 1) - Math.cos(theta) * (V - 1) - Math.sin(theta) * alpha);

                a0 = Math.cos(theta) * (V - 1) + (V + 1) + Math.sin(theta) * alpha;
                a1 = -((Math.cos(theta) * (V + 1) + (V - 1)) * 2.0);
                a2 = (V + 1) + (V - 1) * Math.cos(theta) - alpha * Math.sin(theta);

                break;
            default:
                theta = 2.0 * Math.PI * wc / 48000.0;
                // The stored q is divided by DspConstants.qScale, so alpha = sin θ / (2·q/qScale),
                // the usual sin θ/(2Q) with Q = q/qScale.
                alpha = Math.sin(theta) / (q * 2.0F / DspConstants.qScale);
                // Dividing alpha by V in the poles and multiplying it by V in the zeros gives a
                // peak of V² at wc. Level 6 gives V ≈ 1.413 and V² ≈ 1.995, about +6 dB.
                double alphaOverV = alpha / V;
                a0 = alphaOverV + 1.0;
                a1 = Math.cos(theta) * -2.0;
                a2 = 1.0 - alphaOverV;
                double alphaTimesV = alpha * V;
                b0 = alphaTimesV + 1.0;
                b1 = -(Math.cos(theta) * 2.0);
                b2 = 1.0 - alphaTimesV;
                break;
        }

        // Normalizing by a0 makes the denominator's leading coefficient 1, which the loop below
        // assumes by using 1 in its place.
        b0 = b0 / a0;
        b1 = b1 / a0;
        b2 = b2 / a0;
        a1 = a1 / a0;
        a2 = a2 / a0;

        double numRe, numIm, denomRe, denomIm, denom, re, im;

        for (int j = 0; j < pointCount; j++) {
            // Evaluates (b0·e^(2jω) + b1·e^(jω) + b2)/(e^(2jω) + a1·e^(jω) + a2), the transfer
            // function multiplied through by e^(2jω), which leaves its magnitude unchanged.
            // cos²−sin² and 2·sin·cos give cos 2ω and sin 2ω from the tables.
            numRe = (b0 * (cosTable[j] * cosTable[j] - sinTable[j] * sinTable[j])) + (b1 * cosTable[j]) + b2;
            numIm = (b0 * 2 * sinTable[j] * cosTable[j]) + (b1 * sinTable[j]);
            denomRe = (cosTable[j] * cosTable[j] - sinTable[j] * sinTable[j]) + (a1 * cosTable[j]) + a2;
            denomIm = (2 * sinTable[j] * cosTable[j]) + (a1 * sinTable[j]);
            denom = denomRe * denomRe + denomIm * denomIm;
            // Complex division of numerator by denominator, done through the conjugate of the
            // denominator.
            re = (numRe * denomRe + numIm * denomIm) / denom;
            im = (numIm * denomRe - numRe * denomIm) / denom;
            // Takes 20·log10|H| in dB and maps it over the fixed −18..18 range, so 0 dB lands at
            // height/2 and −18 dB at 0. With height 360, +6 dB gives (24/36)·360 = 240.
            values[j] = (float) ((Math.log10(Math.sqrt(re * re + im * im)) * 20.0 - minDb) / (maxDb - minDb) * height);
        }

    }

    // Response of a high-pass or low-pass band; the mode selects the filter type, its alpha and its slope.
    public static void compute(FilterBand band) {
        double wc = band.getGain();
        int mode = band.getMode();
        float[] values = band.getValues();
        // When getCount() is 0 and the frequency is at or below the first frequencyTable entry, or
        // getCount() is 1 and it is at or above the last entry, the curve is drawn flat instead of
        // computed.
        if((band.getCount() == 0 && wc <= DspConstants.frequencyTable[0]) || (band.getCount() == 1 && wc >= DspConstants.frequencyTable[DspConstants.frequencyTable.length - 1])) {
            // frequency at or beyond the end of the table: flat line
            for(int i = 0; i < pointCount; i++) {
                // Integer division: an odd height such as 301 gives 150, the 0 dB row.
                values[i] = height / 2;
            }
            return;
        }
        double theta = 2.0 * Math.PI * wc / 48000.0;
        double alpha;
        double b0;
        double b1;
        double a0;
        double a1;
        double a2;

        switch (mode) {
            case 8:
            case 14:
            case 20:
            case 26:
            case 40:
            case 46:
            case 52:
            case 58:
                // In each pair of groups, the first uses b terms (1+cos θ)/2 and −(1+cos θ), which
                // are zero at ω = 0 (high-pass). The second uses (1−cos θ)/2 and 1−cos θ, which
                // are zero at ω = π (low-pass). Here the alpha divisor is 2/√2 ≈ 1.414, so Q ≈
                // 0.707.
                alpha = Math.sin(theta) / (2.0 / Math.sqrt(2.0));
                b0 = (Math.cos(theta) + 1.0) / 2.0;
                b1 = -(Math.cos(theta) + 1.0);
                break;
            case 9:
            case 15:
            case 21:
            case 27:
            case 41:
            case 47:
            case 53:
            case 59:
                alpha = Math.sin(theta) / (2.0 / Math.sqrt(2.0));
                b0 = (1.0 - Math.cos(theta)) / 2.0;
                b1 = 1.0 - Math.cos(theta);
                break;
            case 10:
            case 16:
            case 22:
            case 28:
            case 42:
            case 48:
            case 54:
            case 60:
                // The divisor is 2/√3 ≈ 1.155, so Q = 1/√3 ≈ 0.577.
                alpha = Math.sin(theta) / (2.0 / Math.sqrt(3.0));
                b0 = (Math.cos(theta) + 1.0) / 2.0;
                b1 = -(Math.cos(theta) + 1.0);
                break;
            case 11:
            case 17:
            case 23:
            case 29:
            case 43:
            case 49:
            case 55:
            case 61:
                alpha = Math.sin(theta) / (2.0 / Math.sqrt(3.0));
                b0 = (1.0 - Math.cos(theta)) / 2.0;
                b1 = 1.0 - Math.cos(theta);
                break;
            case 12:
            case 18:
            case 24:
            case 30:
            case 44:
            case 50:
            case 56:
            case 62:
                // Dividing by 2 and then by √0.5 equals dividing by about 1.414, so Q ≈ 0.707.
                alpha = Math.sin(theta) / 2.0 / Math.sqrt(0.5);
                b0 = (Math.cos(theta) + 1.0) / 2.0;
                b1 = -(Math.cos(theta) + 1.0);
                break;
            case 13:
            case 19:
            case 25:
            case 31:
            case 45:
            case 51:
            case 57:
            case 63:
                alpha = Math.sin(theta) / 2.0 / Math.sqrt(0.5);
                b0 = (1.0 - Math.cos(theta)) / 2.0;
                b1 = 1.0 - Math.cos(theta);
                break;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
                // Modes 64 to 69 draw the flat 0 dB line, the same as the out-of-table case.
                for (int i = 0; i < pointCount; i++) {
                    values[i] = height / 2;
                }
                return;
            default:
                // Any mode not listed zeroes the whole array, which the mapping places at minDb,
                // the bottom row.
                band.clearValues();
                return;
        }
        // Both filter shapes share this denominator; only alpha differs by mode.
        a0 = alpha + 1.0;
        a1 = Math.cos(theta) * -2.0;
        a2 = 1.0 - alpha;

        b0 = b0 / a0;
        b1 = b1 / a0;
        a1 = a1 / a0;
        a2 = a2 / a0;

        // slope factor for the dB value
        double dbScale = 20.0;
        switch (mode) {
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                dbScale = 30.0;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                dbScale = 40.0;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                dbScale = 80.0;
                break;
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
                dbScale = 10.0;
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                dbScale = 50.0;
                break;
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                dbScale = 60.0;
                break;
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                dbScale = 70.0;
                break;
            default:
                break;
        }

        double numRe, numIm, denomRe, denomIm, denom, re, im;

        for (int j = 0; j < pointCount; j++) {
            // the last numerator coefficient equals the first one
            numRe = (b0 * (cosTable[j] * cosTable[j] - sinTable[j] * sinTable[j])) + (b1 * cosTable[j]) + b0;
            numIm = (b0 * 2 * sinTable[j] * cosTable[j]) + (b1 * sinTable[j]);
            denomRe = (cosTable[j] * cosTable[j] - sinTable[j] * sinTable[j]) + (a1 * cosTable[j]) + a2;
            denomIm = (2 * sinTable[j] * cosTable[j]) + (a1 * sinTable[j]);
            denom = denomRe * denomRe + denomIm * denomIm;
            re = (numRe * denomRe + numIm * denomIm) / denom;
            im = (numIm * denomRe - numRe * denomIm) / denom;

            // Same mapping as the channel curve, but with dbScale in place of 20.
            values[j] = (float) ((Math.log10(Math.sqrt(re * re + im * im)) * dbScale - minDb) / (maxDb - minDb) * height);

        }

    }

}
