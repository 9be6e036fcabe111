/*
 * Binds the top_bar_back layout, requiring an arrowIcon image and a backBttn button under a
 * RelativeLayout root. It can be inflated on its own, and the menu and server list bindings also
 * pass the top bar view they found to bind, so its checks run as part of theirs.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

public final class TopBarBackBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final Button backBttn;

    /**
     * Private; only bind creates instances, after both children are found.
     */
    private TopBarBackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
            @NonNull Button backBttn) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.backBttn = backBttn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopBarBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBarBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.top_bar_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When called from another binding, rootView is the view that binding found, not a freshly
     * inflated layout; the lookups search that view and its descendants.
     */
    @NonNull
    public static TopBarBackBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.arrowIcon;
            ImageView arrowIcon = rootView.findViewById(id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.backBttn;
            Button backBttn = rootView.findViewById(id);
            if (backBttn == null) {
                break missingId;
            }

            // The view passed in must be a RelativeLayout; otherwise the cast fails with
            // ClassCastException.
            return new TopBarBackBinding((RelativeLayout) rootView, arrowIcon, backBttn);
        }
        // Runs only after a break; the message names arrowIcon or backBttn, whichever was checked
        // last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
