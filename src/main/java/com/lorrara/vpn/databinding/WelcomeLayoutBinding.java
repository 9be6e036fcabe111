/*
 * Binds the welcome screen: inflate builds the view tree from welcome_layout and bind wraps its
 * root. bind hands the included popup to UpdatePopupBinding, so callers reach its buttons as
 * updatePopup.notNowBttn and updatePopup.updateBttn. A missing view at either level ends in a
 * NullPointerException that names its id.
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

/**
 * Binding for welcome_layout; the included update popup is bound through UpdatePopupBinding.
 */
public final class WelcomeLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final UpdatePopupBinding updatePopup;

    private WelcomeLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull UpdatePopupBinding updatePopup) {
        this.rootView = rootView;
        this.updatePopup = updatePopup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the root by hand keeps the layout
        // parameters the parent generates, while bind still receives the layout's own root rather
        // than the parent. Passing true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.welcome_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.updatePopup;
            View updatePopup = rootView.findViewById(id);
            if (updatePopup == null) {
                break missingId;
            }
            // The view found under updatePopup is the include's root, so UpdatePopupBinding
            // searches for its buttons only inside it. A missing button throws from there with
            // that button's id.
            UpdatePopupBinding bindupdatePopup = UpdatePopupBinding.bind(updatePopup);

            return new WelcomeLayoutBinding((RelativeLayout) rootView, bindupdatePopup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
