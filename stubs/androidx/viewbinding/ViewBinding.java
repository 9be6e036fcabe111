package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves: the one method
 * that the generated binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
