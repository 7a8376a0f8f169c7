// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact isn't served): the type the
// generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
