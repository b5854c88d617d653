/*
 * Copies two model files from the app's assets into internal storage and hands their paths to a
 * native SEEDetector, which then extracts face feature vectors. The calls run in order:
 * checkForModelFiles copies any missing model and sets the ready flag, prepareDetector builds and
 * loads the detector only when that flag is set, and isDetectorReady and fetchFeatures then use
 * the detector it created.
 */
package com.misalix.safeattendance.facedetect;

import android.content.Context;
import android.content.res.AssetManager;

import com.misalix.jni.dliblib.SEEDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FaceDetector {
  private final Context mContext;
  private boolean modelsReady = false;

  private String shapePredictorPath;
  private String dlibFaceRecognitionPath;

  private SEEDetector mLandmarksDetector;

  public FaceDetector(Context context) {
    mContext = context;
  }

  public void checkForModelFiles() {
    modelsReady = false;

    File shapePredictorModelFile = new File(mContext.getFilesDir(), "sp5fl.dat");
    if (!shapePredictorModelFile.exists())
      createFileFromInputStream("sp5fl.dat");
    // The path is recorded even when the copy failed; modelsReady below is what tells callers
    // whether the file is there.
    shapePredictorPath = shapePredictorModelFile.getAbsolutePath();

    File faceRecognitionModelFile = new File(mContext.getFilesDir(), "dfrrmodel.dat");
    if (!faceRecognitionModelFile.exists())
      createFileFromInputStream("dfrrmodel.dat");
    dlibFaceRecognitionPath = faceRecognitionModelFile.getAbsolutePath();

    // A failed copy leaves no file behind, so the models are ready only when both files exist.
    modelsReady = shapePredictorModelFile.exists() && faceRecognitionModelFile.exists();
  }

  /**
   * Does nothing unless the last checkForModelFiles found both files, leaving the detector unset.
   */
  public void prepareDetector() {
    if (modelsReady) {
      mLandmarksDetector = new SEEDetector();

      mLandmarksDetector.prepareFaceDetector();

      mLandmarksDetector.prepareFaceLandmarksDetector(shapePredictorPath);

      mLandmarksDetector.prepareFaceNetwork(dlibFaceRecognitionPath);
    }
  }

  /**
   * Dereferences the detector that prepareDetector creates, so it must follow a prepareDetector
   * call made while the models were ready.
   */
  public boolean isDetectorReady() {
    return mLandmarksDetector.isFaceDetectorReady() &&
        mLandmarksDetector.isFaceLandmarksDetectorReady() &&
        mLandmarksDetector.isFaceNetworkReady();
  }

  /**
   * Copies the asset of the same name into the app's files directory in 1024-byte chunks,
   * overwriting any file already there.
   */
  private void createFileFromInputStream(String fileName) {

    AssetManager manager = mContext.getAssets();

    InputStream inputStream = null;
    try {
      inputStream = manager.open(fileName);
    } catch (IOException e) {
      e.printStackTrace();
    }

    File outFile = new File(mContext.getFilesDir(), fileName);
    // Both streams are closed whether or not the copy fails.
    try (InputStream input = inputStream; OutputStream outputStream = new FileOutputStream(outFile)) {

      byte[] buffer = new byte[1024];
      int read;
      while ((read = input.read(buffer)) > 0) {
        outputStream.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A partial copy is removed, so the next check copies the model again.
      outFile.delete();
    }
  }

  /**
   * The box is passed in top, left, right, bottom order, not the left-first order of the
   * parameters.
   */
  public float[] fetchFeatures(String uri, int top, int left, int right, int bottom) throws Exception {
    return mLandmarksDetector.extractFaceFeatures(uri, top, left, right, bottom);
  }
}
