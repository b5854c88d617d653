/*
 * Estimates frames per second from OpenCV tick counts, recomputing the rate once every STEP calls
 * to measure and returning the last value in between.
 */
package com.misalix.safeattendance.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import org.opencv.core.Core;

public class FrameTest {
  private static final String TAG = "FpsMeter";

  boolean mIsInitialized = false;
  Paint mPaint;
  double framepersecond = 0;
  private int mFramesCouner;
  private long mprevFrameTime;
  private double mFrequency;
  private static final int STEP = 20;

  public void init() {
    mFramesCouner = 0;
    mFrequency = Core.getTickFrequency();
    mprevFrameTime = Core.getTickCount();

    mPaint = new Paint();
    mPaint.setColor(Color.BLUE);
    mPaint.setTextSize(20);
  }

  /**
   * The first call only starts the clock and returns 0; frame counting begins with the second
   * call.
   */
  public int measure() {
    if (!mIsInitialized) {
      init();
      mIsInitialized = true;
    } else {
      mFramesCouner++;
      if (mFramesCouner % STEP == 0) {
        long endtime = Core.getTickCount();
        // Ticks over tick frequency give seconds, so for example 20 frames over 2,000,000 ticks at
        // 1,000,000 ticks per second give 10 fps.
        framepersecond = STEP * mFrequency / (endtime - mprevFrameTime);
        mprevFrameTime = endtime;
        Log.d(TAG, "Farm " + framepersecond);

      }
    }
    return (int) framepersecond;
  }
}
