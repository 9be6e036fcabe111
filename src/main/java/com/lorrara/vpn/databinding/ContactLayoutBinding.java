/*
 * Holds typed references to the contact form's views. inflate builds the view tree and hands it to
 * bind, which looks up each required child by ID and throws, naming the resource, as soon as one
 * is absent. The included top bar is wrapped in its own TopBarBackBinding, so its views are
 * reached through topBar. Callers show getRoot and read the name, email and message fields, the
 * five topic checkboxes and the send button directly.
 */
package com.lorrara.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrara.vpn.R;

public final class ContactLayoutBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxAdvertising;

  @NonNull
  public final CheckBox checkboxConnecting;

  @NonNull
  public final CheckBox checkboxCrashed;

  @NonNull
  public final CheckBox checkboxServers;

  @NonNull
  public final CheckBox checkboxSpeed;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText messageField;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final Button sendBttn;

  /**
   * A nested binding rather than a view, built by TopBarBackBinding.bind from the included
   * layout's root.
   */
  @NonNull
  public final TopBarBackBinding topBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ContactLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxAdvertising, @NonNull CheckBox checkboxConnecting,
      @NonNull CheckBox checkboxCrashed, @NonNull CheckBox checkboxServers,
      @NonNull CheckBox checkboxSpeed, @NonNull EditText emailField,
      @NonNull EditText messageField, @NonNull EditText nameField, @NonNull Button sendBttn,
      @NonNull TopBarBackBinding topBar) {
    this.rootView = rootView;
    this.checkboxAdvertising = checkboxAdvertising;
    this.checkboxConnecting = checkboxConnecting;
    this.checkboxCrashed = checkboxCrashed;
    this.checkboxServers = checkboxServers;
    this.checkboxSpeed = checkboxSpeed;
    this.emailField = emailField;
    this.messageField = messageField;
    this.nameField = nameField;
    this.sendBttn = sendBttn;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because inflate would otherwise return the parent instead
    // of the layout root. It then attaches by hand, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the block can name the one that was missing.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, so the return at its end runs
    // only when every view was found.
    missingId: {
      id = R.id.checkbox_advertising;
      CheckBox checkboxAdvertising = rootView.findViewById(id);
      if (checkboxAdvertising == null) {
        break missingId;
      }

      id = R.id.checkbox_connecting;
      CheckBox checkboxConnecting = rootView.findViewById(id);
      if (checkboxConnecting == null) {
        break missingId;
      }

      id = R.id.checkbox_crashed;
      CheckBox checkboxCrashed = rootView.findViewById(id);
      if (checkboxCrashed == null) {
        break missingId;
      }

      id = R.id.checkbox_servers;
      CheckBox checkboxServers = rootView.findViewById(id);
      if (checkboxServers == null) {
        break missingId;
      }

      id = R.id.checkbox_speed;
      CheckBox checkboxSpeed = rootView.findViewById(id);
      if (checkboxSpeed == null) {
        break missingId;
      }

      id = R.id.email_field;
      EditText emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.messageField;
      EditText messageField = rootView.findViewById(id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.name_field;
      EditText nameField = rootView.findViewById(id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.sendBttn;
      Button sendBttn = rootView.findViewById(id);
      if (sendBttn == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped; TopBarBackBinding.bind runs its own lookups inside
      // this subtree.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      TopBarBackBinding binding_topBar = TopBarBackBinding.bind(topBar);

      return new ContactLayoutBinding((ConstraintLayout) rootView, checkboxAdvertising,
          checkboxConnecting, checkboxCrashed, checkboxServers, checkboxSpeed, emailField,
          messageField, nameField, sendBttn, binding_topBar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
