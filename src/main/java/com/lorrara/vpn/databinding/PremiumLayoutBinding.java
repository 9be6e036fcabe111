/*
 * Binds the premium layout to a typed wrapper whose single required child is backBttn. inflate
 * builds the layout without attaching it and passes the root to bind, which checks that one id
 * and, if it is absent, throws with the id's resource name.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

public final class PremiumLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout backBttn;

    /**
     * Private; only bind creates instances, after backBttn has been found.
     */
    private PremiumLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout backBttn) {
        this.rootView = rootView;
        this.backBttn = backBttn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root for bind; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.premium_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.backBttn;
            RelativeLayout backBttn = rootView.findViewById(id);
            if (backBttn == null) {
                break missingId;
            }

            // Both the root and backBttn are RelativeLayouts; the root cast throws
            // ClassCastException if the layout's top view is another type.
            return new PremiumLayoutBinding((RelativeLayout) rootView, backBttn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
