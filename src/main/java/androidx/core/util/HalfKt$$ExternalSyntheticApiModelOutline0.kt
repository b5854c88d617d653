/*
 * Casts untyped objects to Android platform callback types, builds platform builder and bounds
 * objects, and forwards GNSS measurement events to a callback. Every method sits in the companion
 * and is marked @JvmStatic, so Java callers reach it as a static method of the class. The methods
 * share no state, and none depends on another being called first.
 */
package androidx.core.util

import android.content.ClipData
import android.graphics.ImageDecoder
import android.graphics.Insets
import android.location.GnssMeasurementsEvent
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.ContentInfo
import android.view.WindowInsetsAnimation

class `HalfKt$$ExternalSyntheticApiModelOutline0` {
    companion object {
        @JvmStatic
        fun castToHeaderDecodedListener(`object`: Any?): ImageDecoder.OnHeaderDecodedListener? {
            // A null argument returns null, while a non-null object of another type throws
            // ClassCastException.
            return `object` as ImageDecoder.OnHeaderDecodedListener?
        }

        @JvmStatic
        fun castToGnssCallback(`object`: Any?): GnssMeasurementsEvent.Callback? {
            return `object` as GnssMeasurementsEvent.Callback?
        }

        @JvmStatic
        fun castToOutcomeReceiver(`object`: Any?): OutcomeReceiver<*, *>? {
            // Generic type arguments are erased at runtime, so only the raw OutcomeReceiver
            // interface is checked, never its result or error types.
            return `object` as OutcomeReceiver<*, *>?
        }

        @JvmStatic
        fun newPrecomputedTextParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
            return PrecomputedText.Params.Builder(paint)
        }

        @JvmStatic
        fun newContentInfoBuilder(clip: ClipData, source: Int): ContentInfo.Builder? {
            return ContentInfo.Builder(clip, source)
        }

        @JvmStatic
        fun newContentInfoBuilderFrom(contentInfo: ContentInfo): ContentInfo.Builder {
            return ContentInfo.Builder(contentInfo)
        }

        @JvmStatic
        fun newWindowInsetsBounds(
            lower: Insets, upper: Insets): WindowInsetsAnimation.Bounds? {
            return WindowInsetsAnimation.Bounds(lower, upper)
        }

        @JvmStatic
        fun getGnssCallbackClass(): Class<*>? {
            return GnssMeasurementsEvent.Callback::class.java
        }

        /**
         * The empty body means a call has no effect.
         */
        @JvmStatic
        fun doNothing() {}
        @JvmStatic
        fun notifyStatusChanged(callback: GnssMeasurementsEvent.Callback, status: Int) {
            // The status is passed through unchanged, and the callback's own implementation
            // decides what it means.
            callback.onStatusChanged(status)
        }

        @JvmStatic
        fun notifyMeasurementsReceived(
            callback: GnssMeasurementsEvent.Callback, eventArgs: GnssMeasurementsEvent) {
            callback.onGnssMeasurementsReceived(eventArgs)
        }
        @JvmStatic
        fun doNothingAgain() {}
    }
}
