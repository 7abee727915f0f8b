/*
 * Holds one band marker. Its x pixel is kept in step with the frequency stored in gain through
 * EqualizerChart's log axis, and its mode and gain feed EqualizerChart.compute, which writes the
 * curve into values. The y pixel is fixed at construction, and the x/gain mapping only works once
 * EqualizerChart.setPointCount has run.
 */
package com.bravevel.onkyo_application_amc.chart;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public class FilterBand {

    private boolean active = false;
    private boolean selected = false;
    private float minGain = 20;
    private float maxGain = 20000;
    private float narrowWidth = 8;
    private float wideWidth = 22;
    /**
     * 50 − 22 = 28, the value getRange returns.
     */
    private float widthRange = 50 - wideWidth;
    private float gain;
    /**
     * Set only from the constructor's count. compute compares it with 0 and 1 to decide the
     * flat-line case.
     */
    private int count;
    private int mode;

    PointF point;
    private float[] values;


    @SuppressLint("ValidFragment")
    public FilterBand(int count, int length) {
        this.count = count;
        point = new PointF(0, 0);
        // dbToPixel reads EqualizerChart.height, so setHeight must run before construction or y
        // ends up 0.
        point.y = EqualizerChart.dbToPixel(-12.5f);

        // length must be at least EqualizerChart.pointCount, since compute writes that many
        // entries.
        values = new float[length];
    }

    public void clearValues() {
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
    }

    /**
     * Active markers report the wide size 22 and others the narrow size 8.
     */
    public float getWidth() {
        if (active) {
            return wideWidth;
        } else {
            return narrowWidth;
        }
    }

    public int getMode() {
        return mode;
    }

    public float getGain() {
        return gain;
    }

    public int getCount() {
        return count;
    }

    public float[] getValues() {
        return values;
    }

    public float getX() {
        return point.x;
    }

    public float getY() {
        return point.y;
    }

    public float getRange() {
        return widthRange;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clamps to minGain..maxGain (20..20000 by default) before mapping to x; for example, 25000
     * becomes 20000, which is pixel pointCount.
     */
    public void setGain(float value) {
        if (value > maxGain) {
            gain = maxGain;
        } else if (value < minGain) {
            gain = minGain;
        } else {
            gain = value;
        }
        point.x = EqualizerChart.amplitudeToPixel(gain);
    }

    /**
     * Only later setGain calls use the new bound; the current gain is not re-clamped.
     */
    public void setMaxGain(float value) {
        maxGain = value;
    }

    public void setMinGain(float value) {
        minGain = value;
    }

    /**
     * Reverse mapping: with 300 points, x 200 gives a gain of 2000 Hz.
     */
    public void setX(float x) {
        point.x = x;
        gain = EqualizerChart.pixelToFrequency(point.x);
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }
}
