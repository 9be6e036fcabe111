/*
 * Wraps the main screen layout so callers reach its child views through typed fields instead of
 * repeated lookups. A caller gets an instance only through inflate or bind. inflate builds the
 * layout and passes its root to bind. bind looks up every required child id in a fixed order,
 * stops at the first absent one and reports it by resource name. Once constructed, every public
 * field holds a view from that one tree, getRoot returns the ConstraintLayout at its top, and the
 * disconnect popup is exposed as a nested DialogPopupBinding rather than a plain view.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

/**
 * Every field is final and set only by the private constructor, which only bind calls after all
 * lookups have succeeded, so the NonNull annotations hold for each instance.
 */
public final class MainLayoutBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot; bind fills it by casting the view it was given to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button connectBttn;

    @NonNull
    public final LinearLayout connectedBttnGroup;

    @NonNull
    public final LinearLayout connectedStatsGroup;

    @NonNull
    public final RelativeLayout connectionBttnsContainer;

    @NonNull
    public final TextView connectionState;

    @NonNull
    public final ImageView countryDropArrow;

    @NonNull
    public final ImageView countryStroke;

    @NonNull
    public final Button disconnectBttn;

    /**
     * Holds a binding object rather than a view, so the popup's own children are reached through
     * this nested binding.
     */
    @NonNull
    public final DialogPopupBinding disconnectPopup;

    @NonNull
    public final TextView downloadedAmount;

    @NonNull
    public final Space durationStatsSpacing;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final Space durationTopSpacing;

    @NonNull
    public final TextView ipAddressText;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayoutRoot;

    @NonNull
    public final LottieAnimationView mainLottieAnim;

    @NonNull
    public final Button menuBttn;

    @NonNull
    public final Button pauseResumeBttn;

    @NonNull
    public final Button selectServerBttn;

    @NonNull
    public final TextView serverCountryText;

    @NonNull
    public final ImageView serverLocationImg;

    @NonNull
    public final LinearLayout serversContainer;

    @NonNull
    public final Space statusTopSpacing;

    @NonNull
    public final TextView uploadedAmount;

    /**
     * Private, so instances come only from bind, which passes the views in field declaration
     * order; the constructor does no checks of its own and relies on bind having rejected every
     * null.
     */
    private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull Button connectBttn, @NonNull LinearLayout connectedBttnGroup,
            @NonNull LinearLayout connectedStatsGroup, @NonNull RelativeLayout connectionBttnsContainer,
            @NonNull TextView connectionState, @NonNull ImageView countryDropArrow,
            @NonNull ImageView countryStroke, @NonNull Button disconnectBttn,
            @NonNull DialogPopupBinding disconnectPopup, @NonNull TextView downloadedAmount,
            @NonNull Space durationStatsSpacing, @NonNull TextView durationText,
            @NonNull Space durationTopSpacing, @NonNull TextView ipAddressText,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutRoot,
            @NonNull LottieAnimationView mainLottieAnim, @NonNull Button menuBttn,
            @NonNull Button pauseResumeBttn, @NonNull Button selectServerBttn,
            @NonNull TextView serverCountryText, @NonNull ImageView serverLocationImg,
            @NonNull LinearLayout serversContainer, @NonNull Space statusTopSpacing,
            @NonNull TextView uploadedAmount) {
        this.rootView = rootView;
        this.adView = adView;
        this.connectBttn = connectBttn;
        this.connectedBttnGroup = connectedBttnGroup;
        this.connectedStatsGroup = connectedStatsGroup;
        this.connectionBttnsContainer = connectionBttnsContainer;
        this.connectionState = connectionState;
        this.countryDropArrow = countryDropArrow;
        this.countryStroke = countryStroke;
        this.disconnectBttn = disconnectBttn;
        this.disconnectPopup = disconnectPopup;
        this.downloadedAmount = downloadedAmount;
        this.durationStatsSpacing = durationStatsSpacing;
        this.durationText = durationText;
        this.durationTopSpacing = durationTopSpacing;
        this.ipAddressText = ipAddressText;
        this.linearLayout = linearLayout;
        this.linearLayoutRoot = linearLayoutRoot;
        this.mainLottieAnim = mainLottieAnim;
        this.menuBttn = menuBttn;
        this.pauseResumeBttn = pauseResumeBttn;
        this.selectServerBttn = selectServerBttn;
        this.serverCountryText = serverCountryText;
        this.serverLocationImg = serverLocationImg;
        this.serversContainer = serversContainer;
        this.statusTopSpacing = statusTopSpacing;
        this.uploadedAmount = uploadedAmount;
    }

    /**
     * Returns the top view of the tree that bind received, which is the view a caller attaches to
     * show this layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no container from which to create layout
     * parameters for the root, and nothing is attached; the caller must place getRoot() itself.
     */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build root layout parameters that suit that container.
     * Passing attachToParent as true requires a non-null parent, because addView is then called on
     * it.
     */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false so that inflate returns the layout's own root
        // rather than the parent; bind needs that root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.main_layout, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if an id is missing the exception is thrown after the
            // root is already inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a root built from the main layout; each lookup searches the root and its
     * descendants. Example: if connectBttn is absent, adView is found, id is then set to
     * R.id.connectBttn, the lookup returns null, and the break keeps id at that value for the
     * message built after the block.
     */
    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each lookup assigns id before calling findViewById, so on a break id names exactly the
        // view that failed; the block can't fall through because it ends in a return.
        missingId: {
            id = R.id.adView;
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.connectBttn;
            Button connectBttn = rootView.findViewById(id);
            if (connectBttn == null) {
                break missingId;
            }

            id = R.id.connectedBttnGroup;
            LinearLayout connectedBttnGroup = rootView.findViewById(id);
            if (connectedBttnGroup == null) {
                break missingId;
            }

            id = R.id.connectedStatsGroup;
            LinearLayout connectedStatsGroup = rootView.findViewById(id);
            if (connectedStatsGroup == null) {
                break missingId;
            }

            id = R.id.connectionBttnsContainer;
            RelativeLayout connectionBttnsContainer = rootView.findViewById(id);
            if (connectionBttnsContainer == null) {
                break missingId;
            }

            id = R.id.connectionState;
            TextView connectionState = rootView.findViewById(id);
            if (connectionState == null) {
                break missingId;
            }

            id = R.id.countryDropArrow;
            ImageView countryDropArrow = rootView.findViewById(id);
            if (countryDropArrow == null) {
                break missingId;
            }

            id = R.id.countryStroke;
            ImageView countryStroke = rootView.findViewById(id);
            if (countryStroke == null) {
                break missingId;
            }

            id = R.id.disconnectBttn;
            Button disconnectBttn = rootView.findViewById(id);
            if (disconnectBttn == null) {
                break missingId;
            }

            id = R.id.disconnectPopup;
            // Fetched as a plain View and then wrapped by DialogPopupBinding.bind. Doing this here
            // means any exception from that nested bind surfaces before the ids after it are
            // checked.
            View disconnectPopup = rootView.findViewById(id);
            if (disconnectPopup == null) {
                break missingId;
            }
            DialogPopupBinding binddisconnectPopup = DialogPopupBinding.bind(disconnectPopup);

            id = R.id.downloadedAmount;
            TextView downloadedAmount = rootView.findViewById(id);
            if (downloadedAmount == null) {
                break missingId;
            }

            id = R.id.durationStatsSpacing;
            Space durationStatsSpacing = rootView.findViewById(id);
            if (durationStatsSpacing == null) {
                break missingId;
            }

            id = R.id.durationText;
            TextView durationText = rootView.findViewById(id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.durationTopSpacing;
            Space durationTopSpacing = rootView.findViewById(id);
            if (durationTopSpacing == null) {
                break missingId;
            }

            id = R.id.ipAddressText;
            TextView ipAddressText = rootView.findViewById(id);
            if (ipAddressText == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayoutRoot;
            LinearLayout linearLayoutRoot = rootView.findViewById(id);
            if (linearLayoutRoot == null) {
                break missingId;
            }

            id = R.id.mainLottieAnim;
            LottieAnimationView mainLottieAnim = rootView.findViewById(id);
            if (mainLottieAnim == null) {
                break missingId;
            }

            id = R.id.menuBttn;
            Button menuBttn = rootView.findViewById(id);
            if (menuBttn == null) {
                break missingId;
            }

            id = R.id.pauseResumeBttn;
            Button pauseResumeBttn = rootView.findViewById(id);
            if (pauseResumeBttn == null) {
                break missingId;
            }

            id = R.id.selectServerBttn;
            Button selectServerBttn = rootView.findViewById(id);
            if (selectServerBttn == null) {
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

            id = R.id.serversContainer;
            LinearLayout serversContainer = rootView.findViewById(id);
            if (serversContainer == null) {
                break missingId;
            }

            id = R.id.statusTopSpacing;
            Space statusTopSpacing = rootView.findViewById(id);
            if (statusTopSpacing == null) {
                break missingId;
            }

            id = R.id.uploadedAmount;
            TextView uploadedAmount = rootView.findViewById(id);
            if (uploadedAmount == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; a root of another type fails here
            // with ClassCastException even though every id was found.
            return new MainLayoutBinding((ConstraintLayout) rootView, adView, connectBttn,
                    connectedBttnGroup, connectedStatsGroup, connectionBttnsContainer,
                    connectionState, countryDropArrow, countryStroke, disconnectBttn, binddisconnectPopup,
                    downloadedAmount, durationStatsSpacing, durationText, durationTopSpacing,
                    ipAddressText, linearLayout, linearLayoutRoot, mainLottieAnim, menuBttn,
                    pauseResumeBttn, selectServerBttn, serverCountryText, serverLocationImg,
                    serversContainer, statusTopSpacing, uploadedAmount);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:id/entry, so if only the last lookup failed the message ends with
        // id/uploadedAmount.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding fails at once rather than returning a partly filled object, so a layout edit
        // that drops or renames any listed id shows up on the first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
