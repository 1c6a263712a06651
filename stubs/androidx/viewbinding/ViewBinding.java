package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding (not on Maven Central): the type the generated bindings
 * implement.
 */
public interface ViewBinding {
    View getRoot();
}
