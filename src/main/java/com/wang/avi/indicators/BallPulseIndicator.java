/*
 * Holds three ball scale factors, each 1.0 until ScaleUpdateListener overwrites them.
 */
package com.wang.avi.indicators;

public class BallPulseIndicator extends com.wang.avi.Indicator {
    public float[] scaleFloats = {1.0f, 1.0f, 1.0f};

    public BallPulseIndicator() {
    }
}
