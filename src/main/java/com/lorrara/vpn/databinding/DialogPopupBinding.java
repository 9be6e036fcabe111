/*
 * Holds typed references to the popup dialog's views: a native ad template plus positive and
 * negative buttons. inflate builds the tree and passes it to bind, which checks each required
 * child by ID and throws an error naming the first one that is missing. backBack is not a child at
 * all; it is the root view itself.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout backBack;

  @NonNull
  public final TemplateView nativeAd;

  @NonNull
  public final Button negativeBttn;

  @NonNull
  public final Button positiveBttn;

  private DialogPopupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backBack,
      @NonNull TemplateView nativeAd, @NonNull Button negativeBttn, @NonNull Button positiveBttn) {
    this.rootView = rootView;
    this.backBack = backBack;
    this.nativeAd = nativeAd;
    this.negativeBttn = negativeBttn;
    this.positiveBttn = positiveBttn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the popup root is never attached by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root comes back rather than the parent; it is attached by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException rather than the missing-view error.
    RelativeLayout backBack = (RelativeLayout) rootView;

    int id;
    // Lookups run in the order nativeAd, negativeBttn, positiveBttn, and the first one that comes
    // back null is the one reported.
    missingId: {
      id = R.id.nativeAd;
      TemplateView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.negativeBttn;
      Button negativeBttn = rootView.findViewById(id);
      if (negativeBttn == null) {
        break missingId;
      }

      id = R.id.positiveBttn;
      Button positiveBttn = rootView.findViewById(id);
      if (positiveBttn == null) {
        break missingId;
      }

      return new DialogPopupBinding((RelativeLayout) rootView, backBack, nativeAd, negativeBttn,
          positiveBttn);
    }
    // The numeric ID is resolved to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
