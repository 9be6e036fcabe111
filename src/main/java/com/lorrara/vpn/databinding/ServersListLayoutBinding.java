/*
 * Binds the servers_list_layout to typed fields: an ad view, a RecyclerView, a SearchView and a
 * nested TopBarBackBinding for the top bar. inflate builds the layout and passes its root to bind.
 * bind finds those four children in order, wraps the top bar view in its own binding, and throws,
 * naming the first missing id.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;
import com.google.android.gms.ads.AdView;

public final class ServersListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    /**
     * Filled from the id recycler_view, so the layout must use that snake-case name even though
     * this field is camel case.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TopBarBackBinding topBar;

    /**
     * Private; only bind calls it, once all four children have been found.
     */
    private ServersListLayoutBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
            @NonNull TopBarBackBinding topBar) {
        this.rootView = rootView;
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServersListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServersListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.servers_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServersListLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.adView;
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            // A missing list view is reported as recycler_view in the error message, not as
            // recyclerView.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.topBar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            // TopBarBackBinding.bind then requires arrowIcon and backBttn inside this view; if
            // either is absent, its exception is thrown from here.
            TopBarBackBinding bindtopBar = TopBarBackBinding.bind(topBar);

            // The root must be a LinearLayout or this cast fails with ClassCastException.
            return new ServersListLayoutBinding((LinearLayout) rootView, adView, recyclerView,
                    searchView, bindtopBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
