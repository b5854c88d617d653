/*
 * Stand-in for the Java side of the native dlib face library (libdliblib), which can't be had here.
 * The members FaceDetector calls: the detectors are "ready" once OpenCV is loaded and the model
 * files exist (placeholders from stubs/assets), and a face's features are its box's grey levels,
 * scaled to a 16 x 8 grid, centred and normalised to length 1: the same face gives near vectors,
 * another face a far one.
 */
package com.misalix.jni.dliblib;

import java.io.File;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class SEEDetector {
  private static final int WIDTH = 16, HEIGHT = 8;

  private boolean faceDetectorReady, landmarksDetectorReady, faceNetworkReady;

  public void prepareFaceDetector() {
    faceDetectorReady = OpenCVLoader.initLocal();
  }

  public void prepareFaceLandmarksDetector(String path) {
    landmarksDetectorReady = new File(path).isFile();
  }

  public void prepareFaceNetwork(String path) {
    faceNetworkReady = new File(path).isFile();
  }

  public boolean isFaceDetectorReady() {
    return faceDetectorReady;
  }

  public boolean isFaceLandmarksDetectorReady() {
    return landmarksDetectorReady;
  }

  public boolean isFaceNetworkReady() {
    return faceNetworkReady;
  }

  public float[] extractFaceFeatures(String path, int top, int left, int right, int bottom) throws Exception {
    Mat image = Imgcodecs.imread(path, Imgcodecs.IMREAD_GRAYSCALE);
    if (image.empty()) {
      throw new Exception("Cannot read image " + path);
    }
    int x = Math.max(0, left), y = Math.max(0, top);
    int width = Math.min(image.cols(), right) - x, height = Math.min(image.rows(), bottom) - y;
    if (width <= 0 || height <= 0) {
      throw new Exception("Face box outside the image");
    }
    Mat grid = new Mat();
    Imgproc.resize(new Mat(image, new Rect(x, y, width, height)), grid, new Size(WIDTH, HEIGHT), 0, 0, Imgproc.INTER_AREA);
    float[] features = new float[WIDTH * HEIGHT];
    double mean = 0;
    for (int i = 0; i < features.length; i++) {
      features[i] = (float) grid.get(i / WIDTH, i % WIDTH)[0];
      mean += features[i] / features.length;
    }
    double norm = 0;
    for (int i = 0; i < features.length; i++) {
      features[i] -= mean;
      norm += features[i] * features[i];
    }
    norm = Math.sqrt(norm);
    for (int i = 0; i < features.length; i++) {
      features[i] = norm == 0 ? 0 : (float) (features[i] / norm);
    }
    return features;
  }
}
