/*
 * Static one-line helpers, each forwarding its arguments to one Android framework or library call
 * and returning that call's result, if any. No state is shared and calls need no order; same-named
 * overloads m and m$1 differ only by parameter lists.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

import java.util.Collection;
import java.util.Spliterator;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Only builds the exception with the given cause; nothing is thrown here.
     */
    public static Resources.NotFoundException m(String message, Exception cause) {
        return new Resources.NotFoundException(message, cause);
    }

    /**
     * Reads the insets from the given layout itself, not from a child.
     */
    public static WindowInsets m(FrameLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static void m() {
    }

    public static void m$1() {
    }

    public static void m(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // Arguments pass through unchanged and in the same order; the ViewPager2 overload below
        // does the same.
        recyclerView.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static void m(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    public static void m(TextInputLayout textInputLayout, ViewStructure structure, int flags) {
        // Fills the view's own autofill structure, while m$1 below fills its virtual structure
        // from the same arguments.
        textInputLayout.onProvideAutofillStructure(structure, flags);
    }

    public static void m$1(TextInputLayout textInputLayout, ViewStructure structure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
    }

    public static DelegateLastClassLoader m(String dexPath, ClassLoader parent) {
        // The returned loader searches dexPath first and asks parent only afterwards.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static Spliterator m(Collection collection) {
        // Returns the collection's own spliterator as a raw type.
        return collection.spliterator();
    }
}
