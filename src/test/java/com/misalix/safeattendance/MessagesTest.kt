/*
 * Builds a protobuf FaceList of two faces, each with a bound and two landmarks, writes it to bytes
 * and parses it back, expecting an equal message.
 */
package com.misalix.safeattendance

import com.misalix.jni.dliblib.data.Messages
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagesTest {

    @Test
    fun aFaceListSurvivesSerialisation() {
        val faces = Messages.FaceList.newBuilder()
        for (i in 1..2) {
            faces.addFaces(Messages.Face.newBuilder()
                .setBound(Messages.RectF.newBuilder().setLeft(10f * i).setTop(20f).setRight(110f * i).setBottom(140f))
                .addLandmarks(Messages.Landmark.newBuilder().setX(30.5f).setY(40f * i))
                .addLandmarks(Messages.Landmark.newBuilder().setX(60f).setY(41.25f)))
        }
        val list = faces.build()
        val parsed = Messages.FaceList.parseFrom(list.toByteArray())
        assertEquals(list, parsed)
        assertEquals(2, parsed.facesCount)
        // For the second face (i = 2) the right edge is 110 × 2 = 220, and its first landmark's y
        // is 40 × 2 = 80.
        assertEquals(220f, parsed.getFaces(1).bound.right)
        assertEquals(80f, parsed.getFaces(1).getLandmarks(0).y)
    }
}
