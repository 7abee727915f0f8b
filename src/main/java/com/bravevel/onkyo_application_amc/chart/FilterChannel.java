/*
 * Holds one peaking or shelving marker whose x pixel tracks the frequency in gain and whose y
 * pixel tracks level in dB, both through EqualizerChart's conversions.
 * EqualizerChart.computeChannelResponse reads mode, gain, level and q and fills values. The
 * numeric getters and setters are synchronized on the instance, so each paired update of a value
 * and its pixel is seen whole. A caller reading several getters in turn can still see values from
 * different updates.
 */
package com.bravevel.onkyo_application_amc.chart;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public class FilterChannel {

    private boolean active = false;
    private boolean selected = false;
    private float minGain = 20;
    private float maxGain = 20000;
    private float narrowWidth = 8;
    private float wideWidth = 22;
    private float widthRange = 50 - wideWidth;
    private float gain;
    private float level;
    private float q;
    private int mode;

    PointF point;
    private float[] values;


    @SuppressLint("ValidFragment")
    public FilterChannel(int length) {
        point = new PointF(0, 0);

        // length must cover EqualizerChart.pointCount entries for computeChannelResponse.
        values = new float[length];
    }

    public float getWidth() {
        if (active) {
            return wideWidth;
        } else {
            return narrowWidth;
        }
    }

    public synchronized float getGain() {
        return gain;
    }
    public synchronized float getLevel() {
        return level;
    }

    public synchronized int getMode() {
        return mode;
    }

    public float[] getValues() {
        return values;
    }

    public synchronized float getX() {
        return point.x;
    }
    public synchronized float getY() {
        return point.y;
    }

    public synchronized float getQ() {
        return q;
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

    /**
     * Clamped to minGain..maxGain (20..20000 unless changed) and then mapped to x; 10 Hz becomes
     * 20 Hz, which is pixel 0.
     */
    public synchronized void setGain(float value) {
        if (value > maxGain) {
            gain = maxGain;
        } else if (value < minGain) {
            gain = minGain;
        } else {
            gain = value;
        }
        point.x = EqualizerChart.amplitudeToPixel(gain);
    }

    public void setMaxGain(float value) {
        maxGain = value;
    }

    public void setMinGain(float value) {
        minGain = value;
    }

    /**
     * level is not clamped. With height 360 and ChartAxis.getDbRange() of 36, 6 dB puts y at
     * (24/36)·360 = 240.
     */
    public synchronized void setLevel(float level) {
        this.level = level;
        point.y = EqualizerChart.dbToPixel(level);
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Inverse of setLevel: pixelToDb turns y back into level.
     */
    public synchronized void setY(float y) {
        point.y = y;
        level = EqualizerChart.pixelToDb(point.y);
    }

    /**
     * Stored as given. The peaking response divides it by DspConstants.qScale, while the shelving
     * responses compare it with 2 directly.
     */
    public synchronized void setQ(float q) {
        this.q = q;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }
}
