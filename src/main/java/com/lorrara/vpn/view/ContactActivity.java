/*
 * Builds a support email from the contact form and hands it to an email app. On send, it joins a
 * greeting, one line per checked issue box, the free-text message, and the email and name fields
 * into one body. The body goes into a send intent shown through a chooser. Each checked box and
 * each non-empty field also logs its own analytics event through AnalyticsMan. The top back button
 * and the system back both finish the activity, and in right-to-left layouts the back arrow is
 * turned 180 degrees.
 */
package com.lorrara.vpn.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrara.vpn.databinding.ContactLayoutBinding;
import com.lorrara.vpn.utils.AnalyticsMan;

public class ContactActivity extends AppCompatActivity {

    ContactLayoutBinding binding;
    private AnalyticsMan analyticsMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ContactLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created here so the click listeners below can log through it; both listeners dereference
        // it, and they can only fire after onCreate has run.
        analyticsMan = new AnalyticsMan(this);

        binding.sendBttn.setOnClickListener(view -> {
            analyticsMan.LogEvent("contact_send_bttn");
            boolean isSelectedIssue = binding.checkboxSpeed.isChecked()
                    || binding.checkboxServers.isChecked()
                    || binding.checkboxConnecting.isChecked()
                    || binding.checkboxCrashed.isChecked()
                    || binding.checkboxAdvertising.isChecked();

            String email_body = "Hello there,\n" +
                    "\rI'm reaching out regarding AB VPN app. \n \r";
            if (isSelectedIssue) {
                email_body += "\nI have a problem with:\n\r";

                if (binding.checkboxSpeed.isChecked()) {
                    email_body += "\t- VPN servers connection speed.\n\r";
                    analyticsMan.LogEvent("contact_form_speed");
                }
                if (binding.checkboxServers.isChecked()) {
                    email_body += "\t- Servers are not connecting.\n\r";
                    analyticsMan.LogEvent("contact_form_servers");
                }
                if (binding.checkboxConnecting.isChecked()) {
                    email_body += "\t- Unable to connect to service (always shows 'connecting..' status).\n\r";
                    analyticsMan.LogEvent("contact_form_connecting");
                }
                if (binding.checkboxCrashed.isChecked()) {
                    email_body += "\t- The app keeps crashing.\n\r";
                    analyticsMan.LogEvent("contact_form_crashing");
                }
                if (binding.checkboxAdvertising.isChecked()) {
                    email_body += "\t- App ads.\n\r";
                    analyticsMan.LogEvent("contact_form_ads");
                }
            }

            // get the message box text
            String message_box_text = binding.messageField.getText().toString();
            // An empty message adds neither the "Other comments" heading nor an empty section.
            if (!message_box_text.isEmpty()) {
                email_body += "\nOther comments:\n\n";
                email_body += message_box_text + "\n";
                analyticsMan.LogEvent("contact_form_with_message");
            }

            // get the name box text
            String name_box_text = binding.nameField.getText().toString();
            // get the email box text
            String email_box_text = binding.emailField.getText().toString();
            if (!email_box_text.isEmpty()) {
                analyticsMan.LogEvent("contact_form_with_email");
            }
            if (!name_box_text.isEmpty()) {
                analyticsMan.LogEvent("contact_form_with_name");
            }
            // Email and name are always appended, even when blank; with both fields empty the tail
            // reads "Email: " and " Name: " with nothing after them.
            email_body += "\nEmail: " + email_box_text + "\n" + " Name: " + name_box_text;

            // ACTION_SENDTO with a bare mailto: URI limits the handlers to apps that accept mailto
            // links; the recipient, subject and body travel as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "AB VPN - Contact Form");
            intent.putExtra(Intent.EXTRA_TEXT, email_body);
            try {
                // If no app can handle the intent, the ActivityNotFoundException is caught and a
                // short toast is shown instead of letting the click crash the screen.
                startActivity(Intent.createChooser(intent, "Continue using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ContactActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });

        // finish only schedules the teardown, so the analytics call after it still runs.
        binding.topBar.backBttn.setOnClickListener(view-> {
            finish();
            analyticsMan.LogEvent("contact_back_bttn");
        });

        // Reads the static flag that MainActivity.onCreate sets from the configuration's layout
        // direction.
        if(MainActivity.IsRTLLayout)
            binding.topBar.backBttn.setRotation(180);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
