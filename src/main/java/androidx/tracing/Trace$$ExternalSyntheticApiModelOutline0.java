/*
 * Gathers stateless static forwarders, each making exactly one Android, Material Components or
 * java.time call. The calls create a notification channel, a resources loader or a delegate-last
 * class loader, convert temporal values, save styleable attribute data for RecyclerView and
 * ViewPager2, and set focus, shadow, handwriting and autofill properties on Material views. Each
 * method passes its arguments straight through in the same order and returns whatever the call
 * returns. Nothing is cached between calls, so they can be made in any order.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.loader.ResourcesLoader;
import android.util.AttributeSet;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.temporal.TemporalAccessor;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static /* synthetic */ ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    /**
     * Returns the autofill id that the TextInputLayout reports for itself; this class adds no
     * checks or defaults.
     */
    public static /* synthetic */ AutofillId getTextInputAutofillId(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * The resulting loader searches the classes at dexPath before it delegates to the given parent
     * loader, which reverses the usual parent-first lookup.
     */
    public static /* synthetic */ DelegateLastClassLoader createDelegateLastClassLoader(String dexPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    /**
     * Throws DateTimeException when the accessor cannot supply a time of day, for example when it
     * holds only a date.
     */
    public static /* synthetic */ LocalTime localTimeFrom(TemporalAccessor temporalAccessor) {
        return LocalTime.from(temporalAccessor);
    }

    /**
     * Besides a time of day, the accessor must also carry a zone offset, or the conversion throws
     * DateTimeException.
     */
    public static /* synthetic */ OffsetTime offsetTimeFrom(TemporalAccessor temporalAccessor) {
        return OffsetTime.from(temporalAccessor);
    }

    /**
     * The body is empty, so a call has no effect.
     */
    public static /* synthetic */ void doNothing() {
    }

    /**
     * Forwards all six arguments unchanged so the RecyclerView can record where its styleable
     * attribute values came from; the TypedArray stays owned by the caller.
     */
    public static /* synthetic */ void saveRecyclerViewAttributeData(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Does the same as the RecyclerView variant above, but for a ViewPager2.
     */
    public static /* synthetic */ void saveViewPagerAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Passing true makes the app bar one keyboard-navigation cluster that focus moves into and out
     * of as a group.
     */
    public static /* synthetic */ void setAppBarKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    /**
     * The color is a packed ARGB int and affects only the ambient part of the outline shadow.
     */
    public static /* synthetic */ void setBottomAppBarOutlineAmbientShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    public static /* synthetic */ void setNavigationBarItemDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView, boolean enabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    /**
     * The four values extend the area around the search bar that accepts stylus handwriting, one
     * value per edge.
     */
    public static /* synthetic */ void setSearchBarHandwritingBoundsOffsets(SearchBar searchBar, float left, float top, float right, float bottom) {
        searchBar.setHandwritingBoundsOffsets(left, top, right, bottom);
    }

    /**
     * Registers a Runnable that the search bar runs when handwriting is started on it as a
     * delegator.
     */
    public static /* synthetic */ void setSearchBarHandwritingDelegatorCallback(SearchBar searchBar, Runnable runnable) {
        searchBar.setHandwritingDelegatorCallback(runnable);
    }

    public static /* synthetic */ void provideTextInputAutofillStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    /**
     * Also empty, with the same lack of effect as doNothing.
     */
    public static /* synthetic */ void doNothingAlternate() {
    }

    /**
     * Sets the spot-shadow color, the shadow counterpart to the ambient color set above.
     */
    public static /* synthetic */ void setBottomAppBarOutlineSpotShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineSpotShadowColor(color);
    }

    /**
     * Fills autofill data for the layout's virtual children rather than for the view itself,
     * passing the flags through unchanged.
     */
    public static /* synthetic */ void provideTextInputAutofillVirtualStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }
}
