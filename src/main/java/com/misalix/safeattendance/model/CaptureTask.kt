/*
 * Describes one capture step (prompt texts, how many images to take and flags for close-up,
 * cropping, end-of-capture, vibration and face detection) and flattens it into an Android Parcel
 * so it can be passed between components. The secondary constructor rebuilds it by reading the
 * fields in exactly the order writeToParcel writes them, with each boolean stored as a 1 or 0 int.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

data class CaptureTask(
    var task: String? = null,
    var message: String? = null,
    var messageWhileCapturing: String? = null,
    var noOfImages: Int=0,
    var closeUp: Boolean=true,
    var cropImage: Boolean=false,
    var catpureAtEnd: Boolean=false,
    var vibrate: Boolean=false,
    var detectFace: Boolean=true,
    var imageName: String? = null
) : Parcelable {
    /**
     * Reads must mirror the write order field for field; any nonzero int becomes true, so a
     * closeUp written as 1 reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(task)
        parcel.writeString(message)
        parcel.writeString(messageWhileCapturing)
        parcel.writeInt(noOfImages)
        parcel.writeInt(if (closeUp) 1 else 0)
        parcel.writeInt(if (cropImage) 1 else 0)
        parcel.writeInt(if (catpureAtEnd) 1 else 0)
        parcel.writeInt(if (vibrate) 1 else 0)
        parcel.writeInt(if (detectFace) 1 else 0)
        parcel.writeString(imageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CaptureTask> {
        override fun createFromParcel(parcel: Parcel): CaptureTask {
            return CaptureTask(parcel)
        }

        override fun newArray(size: Int): Array<CaptureTask?> {
            return arrayOfNulls(size)
        }
    }
}
