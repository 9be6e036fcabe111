/*
 * Binds the server_list_item layout to typed fields: a select button, two selection images, city
 * and country texts, and location, signal and badge images. inflate builds the layout, attaches it
 * only on request and passes its root to bind. bind finds the eight child ids in order and throws,
 * naming the first absent one. getRoot returns the RelativeLayout at the top of the item.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

/**
 * All eight view fields are non-null for any instance because bind checks every lookup before
 * calling the private constructor.
 */
public final class ServerListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button selectServerBttn;

    @NonNull
    public final ImageView selectedStroke;

    @NonNull
    public final ImageView selectedToggle;

    @NonNull
    public final TextView serverCityText;

    @NonNull
    public final TextView serverCountryText;

    @NonNull
    public final ImageView serverLocationImg;

    @NonNull
    public final ImageView signalImg;

    @NonNull
    public final ImageView vipBadge;

    /**
     * Private, so instances come only from bind, which passes the views in field declaration
     * order.
     */
    private ServerListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull Button selectServerBttn, @NonNull ImageView selectedStroke,
            @NonNull ImageView selectedToggle, @NonNull TextView serverCityText,
            @NonNull TextView serverCountryText, @NonNull ImageView serverLocationImg,
            @NonNull ImageView signalImg, @NonNull ImageView vipBadge) {
        this.rootView = rootView;
        this.selectServerBttn = selectServerBttn;
        this.selectedStroke = selectedStroke;
        this.selectedToggle = selectedToggle;
        this.serverCityText = serverCityText;
        this.serverCountryText = serverCountryText;
        this.serverLocationImg = serverLocationImg;
        this.signalImg = signalImg;
        this.vipBadge = vipBadge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the container as parent while leaving attachToParent false gives the root layout
     * parameters suited to that container without adding it, for callers that add the view
     * themselves.
     */
    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so that the returned view is the item root handed to bind.
        View root = inflater.inflate(R.layout.server_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if the layout lacks vipBadge, the seven earlier lookups succeed, id ends as
     * R.id.vipBadge, and the exception names that id; no partly built binding is returned.
     */
    @NonNull
    public static ServerListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.selectServerBttn;
            Button selectServerBttn = rootView.findViewById(id);
            if (selectServerBttn == null) {
                break missingId;
            }

            id = R.id.selectedStroke;
            ImageView selectedStroke = rootView.findViewById(id);
            if (selectedStroke == null) {
                break missingId;
            }

            id = R.id.selectedToggle;
            ImageView selectedToggle = rootView.findViewById(id);
            if (selectedToggle == null) {
                break missingId;
            }

            id = R.id.serverCityText;
            TextView serverCityText = rootView.findViewById(id);
            if (serverCityText == null) {
                break missingId;
            }

            id = R.id.serverCountryText;
            TextView serverCountryText = rootView.findViewById(id);
            if (serverCountryText == null) {
                break missingId;
            }

            id = R.id.serverLocationImg;
            ImageView serverLocationImg = rootView.findViewById(id);
            if (serverLocationImg == null) {
                break missingId;
            }

            id = R.id.signalImg;
            ImageView signalImg = rootView.findViewById(id);
            if (signalImg == null) {
                break missingId;
            }

            id = R.id.vipBadge;
            ImageView vipBadge = rootView.findViewById(id);
            if (vipBadge == null) {
                break missingId;
            }

            // The cast requires the item root to be a RelativeLayout; any other type fails with
            // ClassCastException.
            return new ServerListItemBinding((RelativeLayout) rootView, selectServerBttn,
                    selectedStroke, selectedToggle, serverCityText, serverCountryText,
                    serverLocationImg, signalImg, vipBadge);
        }
        // getResourceName converts the remembered numeric id into its package:id/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
