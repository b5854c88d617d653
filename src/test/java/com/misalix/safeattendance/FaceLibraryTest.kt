/*
 * Exercises the native-backed helpers directly: the face detector's model setup and feature
 * output, the shirt colour check and the frame-rate meter. OpenCV is loaded before each test,
 * since the Mat and Imgproc calls need it. Shirt images are built in HSV so each band's hue,
 * saturation and value are exact, then converted to BGR before they are checked.
 */
package com.misalix.safeattendance

import com.misalix.safeattendance.facedetect.FaceDetector
import com.misalix.safeattendance.utils.FrameTest
import com.misalix.safeattendance.utils.ShirtColorVerify
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceLibraryTest {

    @Before
    fun loadOpenCv() {
        // initLocal returns false when the library cannot be loaded, so the test stops here rather
        // than failing later inside an OpenCV call.
        assertTrue(OpenCVLoader.initLocal())
    }

    @Test
    fun theFaceDetectorPreparesFromItsAssetsAndGivesFeatures() {
        val app = RuntimeEnvironment.getApplication()
        val detector = FaceDetector(app)
        // The model files are checked first, leaving both of them in filesDir as the assertion
        // below expects, and only then is the detector prepared.
        detector.checkForModelFiles()
        detector.prepareDetector()
        assertTrue(detector.isDetectorReady)
        assertTrue(File(app.filesDir, "sp5fl.dat").isFile && File(app.filesDir, "dfrrmodel.dat").isFile)

        val image = File(javaClass.getResource("/faces/messi.jpg")!!.toURI()).path
        // Gives 128 values for one box in the sample image; a second call on the same box must
        // match with zero tolerance, so the features are repeatable.
        val features = detector.fetchFeatures(image, 40, 200, 300, 140)
        assertEquals(128, features.size)
        assertArrayEquals(features, detector.fetchFeatures(image, 40, 200, 300, 140), 0f)
    }

    /** An image of 300 x 300, grey but for rows 130 to 220 (the torso below `face`): the HSV colours given, a band each. */
    private fun shirt(vararg bands: Scalar): Mat {
        val hsv = Mat(300, 300, CvType.CV_8UC3, Scalar(0.0, 0.0, 128.0))
        // Integer division shares out the 90 torso rows: one band fills all 90, three bands take
        // 30 rows each (130 to 160, 160 to 190, 190 to 220).
        val height = 90 / bands.size
        for ((i, band) in bands.withIndex()) {
            hsv.submat(130 + i * height, 130 + (i + 1) * height, 0, 300).setTo(band)
        }
        // The BGR copy goes into a new Mat; the HSV source is left as it was built.
        return Mat().also { Imgproc.cvtColor(hsv, it, Imgproc.COLOR_HSV2BGR) }
    }

    @Test
    fun theShirtColourIsBlueDarkBlueOrNeither() {
        val verify = ShirtColorVerify()
        val face = Rect(100, 30, 80, 80)  // torso: rows 126 to 220, columns 88 to 192
        // Hue 100 at high saturation is expected to read as blue, hue 115 at low and rising
        // saturation as dark blue, and hue 0 as neither.
        assertEquals(ShirtColorVerify.SUCCESS_BLUE, verify.verifyShirtColor(shirt(Scalar(100.0, 200.0, 200.0)), face))
        assertEquals(ShirtColorVerify.SUCCESS_DARK_BLUE, verify.verifyShirtColor(
            shirt(Scalar(115.0, 40.0, 150.0), Scalar(115.0, 60.0, 150.0), Scalar(115.0, 90.0, 150.0)), face))
        assertEquals(ShirtColorVerify.FAIL_COLOR_TEST, verify.verifyShirtColor(shirt(Scalar(0.0, 200.0, 200.0)), face))
    }

    @Test
    fun aTorsoBelowTheFaceIsNeeded() {
        val verify = ShirtColorVerify()
        val image = shirt(Scalar(100.0, 200.0, 200.0))
        // A face box ending at row 260 leaves no torso region to find; one reaching column 320 of
        // a 300-wide image fails when the torso is cut out.
        assertEquals(ShirtColorVerify.ERROR_TORSO_REGION_NOT_FOUND, verify.verifyShirtColor(image, Rect(100, 200, 80, 60)))
        assertEquals(ShirtColorVerify.ERROR_EXTRACTING_TORSO_REGION, verify.verifyShirtColor(image, Rect(240, 30, 80, 80)))
        // a face low in the frame: the torso box follows the face's size, not its place
        val blue = Mat().also { Imgproc.cvtColor(Mat(300, 300, CvType.CV_8UC3, Scalar(100.0, 200.0, 200.0)), it, Imgproc.COLOR_HSV2BGR) }
        assertEquals(ShirtColorVerify.SUCCESS_BLUE, verify.verifyShirtColor(blue, Rect(100, 140, 80, 80)))
    }

    @Test
    fun theFrameRateIsMeasuredEveryTwentyFrames() {
        val meter = FrameTest()
        // The first call reports 0; after 19 more calls and a 50 ms pause, the twenty-first gives
        // a positive rate.
        assertEquals(0, meter.measure())
        repeat(19) { meter.measure() }
        // The sleep makes sure the span being measured is longer than zero.
        Thread.sleep(50)
        assertTrue(meter.measure() > 0)
    }
}
