/*
 * Binds the menu layout to typed fields. inflate builds the layout and hands its root to bind,
 * which finds each required child by id in a fixed order and throws, naming the first one absent.
 * The top bar is exposed as a nested TopBarBackBinding built from the found view, while the other
 * children are plain widgets. getRoot returns the ConstraintLayout that the caller must attach
 * itself when using the parentless inflate.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

/**
 * Instances exist only after bind has found all eleven children, so each public final field is
 * non-null.
 */
public final class MenuLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contactUsBttn;

    @NonNull
    public final TextView copyright;

    @NonNull
    public final LinearLayout faqBttn;

    @NonNull
    public final ImageView imageDarkMode;

    @NonNull
    public final LinearLayout privacyPolicyBttn;

    @NonNull
    public final LinearLayout rateUsBttn;

    @NonNull
    public final TextView selectedThemeTxt;

    @NonNull
    public final LinearLayout shareBttn;

    @NonNull
    public final RelativeLayout themeBttn;

    /**
     * Nested binding over the top bar view; its arrowIcon and backBttn are reached through this
     * object rather than by lookups on rootView.
     */
    @NonNull
    public final TopBarBackBinding topBar;

    @NonNull
    public final TextView versionText;

    /**
     * Private, so only bind creates instances, once every lookup has returned a view.
     */
    private MenuLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contactUsBttn, @NonNull TextView copyright,
            @NonNull LinearLayout faqBttn, @NonNull ImageView imageDarkMode,
            @NonNull LinearLayout privacyPolicyBttn, @NonNull LinearLayout rateUsBttn,
            @NonNull TextView selectedThemeTxt, @NonNull LinearLayout shareBttn,
            @NonNull RelativeLayout themeBttn, @NonNull TopBarBackBinding topBar,
            @NonNull TextView versionText) {
        this.rootView = rootView;
        this.contactUsBttn = contactUsBttn;
        this.copyright = copyright;
        this.faqBttn = faqBttn;
        this.imageDarkMode = imageDarkMode;
        this.privacyPolicyBttn = privacyPolicyBttn;
        this.rateUsBttn = rateUsBttn;
        this.selectedThemeTxt = selectedThemeTxt;
        this.shareBttn = shareBttn;
        this.themeBttn = themeBttn;
        this.topBar = topBar;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root gets no layout parameters derived from a
     * parent.
     */
    @NonNull
    public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root for bind; attaching, when
        // requested, is done by addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in declaration order. Example: if only versionText is missing, every earlier
     * lookup passes, topBar is already bound, and the exception names versionText.
     */
    @NonNull
    public static MenuLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.contactUsBttn;
            LinearLayout contactUsBttn = rootView.findViewById(id);
            if (contactUsBttn == null) {
                break missingId;
            }

            id = R.id.copyright;
            TextView copyright = rootView.findViewById(id);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.faqBttn;
            LinearLayout faqBttn = rootView.findViewById(id);
            if (faqBttn == null) {
                break missingId;
            }

            id = R.id.imageDarkMode;
            ImageView imageDarkMode = rootView.findViewById(id);
            if (imageDarkMode == null) {
                break missingId;
            }

            id = R.id.privacyPolicyBttn;
            LinearLayout privacyPolicyBttn = rootView.findViewById(id);
            if (privacyPolicyBttn == null) {
                break missingId;
            }

            id = R.id.rateUsBttn;
            LinearLayout rateUsBttn = rootView.findViewById(id);
            if (rateUsBttn == null) {
                break missingId;
            }

            id = R.id.selectedThemeTxt;
            TextView selectedThemeTxt = rootView.findViewById(id);
            if (selectedThemeTxt == null) {
                break missingId;
            }

            id = R.id.shareBttn;
            LinearLayout shareBttn = rootView.findViewById(id);
            if (shareBttn == null) {
                break missingId;
            }

            id = R.id.themeBttn;
            RelativeLayout themeBttn = rootView.findViewById(id);
            if (themeBttn == null) {
                break missingId;
            }

            id = R.id.topBar;
            // Fetched as a View and passed to TopBarBackBinding.bind, which looks up arrowIcon and
            // backBttn inside this view and throws if either is missing, before versionText is
            // ever checked.
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            TopBarBackBinding bindtopBar = TopBarBackBinding.bind(topBar);

            id = R.id.versionText;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of another type fails here with
            // ClassCastException.
            return new MenuLayoutBinding((ConstraintLayout) rootView, contactUsBttn, copyright,
                    faqBttn, imageDarkMode, privacyPolicyBttn, rateUsBttn, selectedThemeTxt,
                    shareBttn, themeBttn, bindtopBar, versionText);
        }
        // Reached only via a break; the resource name of the last id assigned identifies the
        // absent view in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
