/*
 * Holds typed references to the update popup's root and its two buttons, looked up once by bind so
 * callers need no lookups of their own. bind checks the buttons in order and either builds the
 * binding or throws a NullPointerException that names the id it could not find.
 */
package com.lorrara.vpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

/**
 * Binding for update_popup, which welcome_layout includes as updatePopup.
 */
public final class UpdatePopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button notNowBttn;

    @NonNull
    public final Button updateBttn;

    private UpdatePopupBinding(@NonNull RelativeLayout rootView, @NonNull Button notNowBttn,
            @NonNull Button updateBttn) {
        this.rootView = rootView;
        this.notNowBttn = notNowBttn;
        this.updateBttn = updateBttn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdatePopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.notNowBttn;
            Button notNowBttn = rootView.findViewById(id);
            if (notNowBttn == null) {
                break missingId;
            }

            id = R.id.updateBttn;
            Button updateBttn = rootView.findViewById(id);
            if (updateBttn == null) {
                break missingId;
            }

            // The cast requires the popup's root to be a RelativeLayout. Any other root type
            // throws ClassCastException here, even when both buttons exist.
            return new UpdatePopupBinding((RelativeLayout) rootView, notNowBttn, updateBttn);
        }
        // getResourceName gives the full name, such as com.lorrara.vpn:id/updateBttn, so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
