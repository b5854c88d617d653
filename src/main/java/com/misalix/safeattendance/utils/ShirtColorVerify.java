/*
 * Checks whether the clothing below a detected face is blue by cropping a torso box from the
 * frame, converting it to HSV and measuring what share of its pixels fall inside fixed hue,
 * saturation and value ranges. verifyShirtColor returns one of the public codes: positive for a
 * light or dark blue match, zero for a failed color test, and negative when no usable torso box
 * exists.
 */
package com.misalix.safeattendance.utils;

import android.util.Log;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class ShirtColorVerify {

  public static final int SUCCESS_BLUE = 1,  SUCCESS_DARK_BLUE = 2;
  public static final int FAIL_COLOR_TEST = 0;
  public static final int ERROR_TORSO_REGION_NOT_FOUND = -2;
  public static final int ERROR_EXTRACTING_TORSO_REGION = -3;

  private final int min_patch_height = 50;  // minimum dimension of torso patch

  private final double threshold_light_blue = 0.20, threshold_dark_blue_1 = 0.15, threshold_dark_blue_2 = 0.20, threshold_dark_blue_3 = 0.15;

  /**
   * Share of set pixels in the first channel of a mask, from 0 to 1; an inRange mask holds 0 or
   * 255 per pixel, so 1,200 set pixels in a 60x100 patch give 0.2.
   */
  private double getRatio(Mat mat) {
    Mat singleChannelMat = new Mat();
    float ratio = 0f;
    float area = mat.rows() * mat.cols();
    Core.extractChannel(mat, singleChannelMat, 0);
    int p = Core.countNonZero(singleChannelMat);
    ratio = p / area;
    // Checked after the division: an empty mask makes p / area 0/0, which is NaN in float math,
    // and this resets it to 0.
    if (area == 0f) {
      ratio = 0f;
    }
    return ratio;
  }

  private Mat getMaskedImage(Mat mat, Scalar lowerBound, Scalar upperBound) {
    Mat mask = new Mat();
    Core.inRange(mat, lowerBound, upperBound, mask);
    return mask;
  }

  public int verifyShirtColor(Mat rgb, Rect faceRegion) {
    // Torso box: the top sits 20% of the face's height below the face, and the sides widen by 15%
    // of its width; for example x=100, width=80, height=80, bottom=200 gives top 216, left 88,
    // right 192.
    int face_bottom = faceRegion.y + faceRegion.height,
            shirt_top = (int) (0.2 * faceRegion.height) + face_bottom,
            shirt_left = (int) (faceRegion.x - (faceRegion.width * 0.15)),
            shirt_right = (int) (faceRegion.x + faceRegion.width + (faceRegion.width * 0.15));

    // Only top and left are clamped to the image; right may pass the image width and is left to
    // the crop below.
    if (shirt_top < 0)
      shirt_top = 0;
    if (shirt_left < 0)
      shirt_left = 0;

    // The image height, capped at twice face_bottom.
    int shirt_bottom = rgb.rows();
    if (shirt_bottom > face_bottom * 2)
      shirt_bottom = face_bottom * 2;

    // Input is treated as BGR
    Mat hsv = new Mat();
    Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_BGR2HSV);
    Mat hsv_clone;

    //Check if patch dimensions are satisfied
    if (shirt_right - shirt_left > min_patch_height && shirt_bottom - shirt_top > min_patch_height) {
      try {
        hsv_clone = new Mat(hsv, new Rect(shirt_left, shirt_top, shirt_right - shirt_left, shirt_bottom - shirt_top));
      } catch (Exception e) {
        return ERROR_EXTRACTING_TORSO_REGION;
      }
    } else {
      Log.d("ShirtColorVerify", "Torso region is not found");
      return ERROR_TORSO_REGION_NOT_FOUND;
    }

    if (hsv_clone.cols() < min_patch_height || hsv_clone.rows() < min_patch_height) {
      Log.d("ShirtColorVerify", "Torso region is not found");
      return ERROR_TORSO_REGION_NOT_FOUND;
    }

    //torso region found, check for blue color
    Scalar lower_range = new Scalar(90, 80, 30);
    Scalar upper_range = new Scalar(107, 255, 255);
    Scalar lower_range_2 = new Scalar(105, 25, 30);
    Scalar upper_range_2 = new Scalar(122, 50, 255);
    Scalar lower_range_3 = new Scalar(105, 50, 30);
    Scalar upper_range_3 = new Scalar(122, 75, 255);
    Scalar lower_range_4 = new Scalar(105, 75, 30);
    Scalar upper_range_4 = new Scalar(122, 100, 255);

    Mat mask1 = getMaskedImage(hsv_clone, lower_range, upper_range);
    Mat mask2 = getMaskedImage(hsv_clone, lower_range_2, upper_range_2);
    Mat mask3 = getMaskedImage(hsv_clone, lower_range_3, upper_range_3);
    Mat mask4 = getMaskedImage(hsv_clone, lower_range_4, upper_range_4);

    double ratio = getRatio(mask1);
    double ratio2 = getRatio(mask2);
    double ratio3 = getRatio(mask3);
    double ratio4 = getRatio(mask4);

    // Light blue is tested first; dark blue needs all three bands above their thresholds at once,
    // so ratios 0.16, 0.21, 0.16 pass while 0.16, 0.19, 0.16 fail because the middle band needs
    // more than 0.20.
    if (ratio > threshold_light_blue) {
      Log.d("ShirtColorVerify", "Shirt color is OK, Color is blue, Ratio: " + ratio);
      return SUCCESS_BLUE;
    } else if (ratio2 > threshold_dark_blue_1 && ratio3 > threshold_dark_blue_2 && ratio4 > threshold_dark_blue_3) {
      Log.d("ShirtColorVerify", "Shirt color is OK, Color is dark blue, Ratio: " + ratio2 + " " + ratio3 + " " + ratio4);
      return SUCCESS_DARK_BLUE;
    } else {
      Log.d("ShirtColorVerify", "Shirt color is NOT OK");
      return FAIL_COLOR_TEST;
    }
  }
}
