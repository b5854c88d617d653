/*
 * Gives each single Android platform call its own static method: building WindowInsets builders, a
 * WindowInsetsAnimation and touch-delegate info, and setting an EditorInfo field. Every method
 * runs one constructor or assignment and returns its result at once, with no shared state and no
 * required call order.
 */
package androidx.emoji2.text.flatbuffer;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final /* synthetic */ class Utf8Old$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts from the values already held by the given insets rather than from
     * empty insets.
     */
    public static /* synthetic */ WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    /**
     * The arguments pass unchanged to the platform constructor: a mask of inset types, the
     * interpolator and the duration in milliseconds.
     */
    public static /* synthetic */ WindowInsetsAnimation createWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Writes the public field directly, so the EditorInfo keeps a reference to this same array and
     * later changes to the array show through it.
     */
    public static /* synthetic */ void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
