/*
 * Holds typed references to the FAQ screen's views: paired text views for each question, a
 * container for the slow-connection entry, a connect button and the shared top bar. inflate builds
 * the tree and passes it to bind, which checks every required ID in a fixed order and throws for
 * the first one absent. The top bar is wrapped in a nested TopBarBackBinding. Callers take getRoot
 * to display and use the fields to fill or react to individual entries.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

public final class FaqLayoutBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscore from their IDs; for example, R.id.Fail_1 binds to Fail1 and
   * R.id.RUN_2 to RUN2.
   */
  @NonNull
  public final TextView Fail1;

  @NonNull
  public final TextView Fail2;

  @NonNull
  public final TextView Fail3;

  @NonNull
  public final TextView Fail4;

  @NonNull
  public final TextView How1;

  @NonNull
  public final TextView How2;

  /**
   * Bound by an ID with the same name. It is the only container among the FAQ fields, and the rest
   * are text views.
   */
  @NonNull
  public final LinearLayout LinearLayoutQSlowCon;

  @NonNull
  public final TextView Need1;

  @NonNull
  public final TextView Need2;

  @NonNull
  public final TextView RUN1;

  @NonNull
  public final TextView RUN2;

  @NonNull
  public final TextView Slow1;

  @NonNull
  public final TextView Slow2;

  @NonNull
  public final Button connectBttn;

  /**
   * A nested binding built by TopBarBackBinding.bind from the included bar's root, not a raw view.
   */
  @NonNull
  public final TopBarBackBinding topBar;

  /**
   * Private, so an instance exists only once bind has found every view.
   */
  private FaqLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Fail1,
      @NonNull TextView Fail2, @NonNull TextView Fail3, @NonNull TextView Fail4,
      @NonNull TextView How1, @NonNull TextView How2, @NonNull LinearLayout LinearLayoutQSlowCon,
      @NonNull TextView Need1, @NonNull TextView Need2, @NonNull TextView RUN1,
      @NonNull TextView RUN2, @NonNull TextView Slow1, @NonNull TextView Slow2,
      @NonNull Button connectBttn, @NonNull TopBarBackBinding topBar) {
    this.rootView = rootView;
    this.Fail1 = Fail1;
    this.Fail2 = Fail2;
    this.Fail3 = Fail3;
    this.Fail4 = Fail4;
    this.How1 = How1;
    this.How2 = How2;
    this.LinearLayoutQSlowCon = LinearLayoutQSlowCon;
    this.Need1 = Need1;
    this.Need2 = Need2;
    this.RUN1 = RUN1;
    this.RUN2 = RUN2;
    this.Slow1 = Slow1;
    this.Slow2 = Slow2;
    this.connectBttn = connectBttn;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what comes back; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the throw after the block can name the missing
    // view.
    int id;
    // Labeled block: each null result breaks to the throw below, and the constructor runs only
    // after all fifteen lookups succeed.
    missingId: {
      id = R.id.Fail_1;
      TextView Fail1 = rootView.findViewById(id);
      if (Fail1 == null) {
        break missingId;
      }

      id = R.id.Fail_2;
      TextView Fail2 = rootView.findViewById(id);
      if (Fail2 == null) {
        break missingId;
      }

      id = R.id.Fail_3;
      TextView Fail3 = rootView.findViewById(id);
      if (Fail3 == null) {
        break missingId;
      }

      id = R.id.Fail_4;
      TextView Fail4 = rootView.findViewById(id);
      if (Fail4 == null) {
        break missingId;
      }

      id = R.id.How_1;
      TextView How1 = rootView.findViewById(id);
      if (How1 == null) {
        break missingId;
      }

      id = R.id.How_2;
      TextView How2 = rootView.findViewById(id);
      if (How2 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQSlowCon;
      LinearLayout LinearLayoutQSlowCon = rootView.findViewById(id);
      if (LinearLayoutQSlowCon == null) {
        break missingId;
      }

      id = R.id.Need_1;
      TextView Need1 = rootView.findViewById(id);
      if (Need1 == null) {
        break missingId;
      }

      id = R.id.Need_2;
      TextView Need2 = rootView.findViewById(id);
      if (Need2 == null) {
        break missingId;
      }

      id = R.id.RUN_1;
      TextView RUN1 = rootView.findViewById(id);
      if (RUN1 == null) {
        break missingId;
      }

      id = R.id.RUN_2;
      TextView RUN2 = rootView.findViewById(id);
      if (RUN2 == null) {
        break missingId;
      }

      id = R.id.Slow_1;
      TextView Slow1 = rootView.findViewById(id);
      if (Slow1 == null) {
        break missingId;
      }

      id = R.id.Slow_2;
      TextView Slow2 = rootView.findViewById(id);
      if (Slow2 == null) {
        break missingId;
      }

      id = R.id.connectBttn;
      Button connectBttn = rootView.findViewById(id);
      if (connectBttn == null) {
        break missingId;
      }

      // Looked up as a plain View because the binding wraps it rather than using it directly.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Any view missing inside the bar is reported by TopBarBackBinding.bind, not by this
      // method's message.
      TopBarBackBinding binding_topBar = TopBarBackBinding.bind(topBar);

      return new FaqLayoutBinding((ConstraintLayout) rootView, Fail1, Fail2, Fail3, Fail4, How1,
          How2, LinearLayoutQSlowCon, Need1, Need2, RUN1, RUN2, Slow1, Slow2, connectBttn,
          binding_topBar);
    }
    // getResourceName converts the failing ID into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
