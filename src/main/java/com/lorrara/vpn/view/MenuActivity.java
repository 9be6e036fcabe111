package com.lorrara.vpn.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lorrara.vpn.R;
import com.lorrara.vpn.databinding.MenuLayoutBinding;
import com.lorrara.vpn.utils.AnalyticsMan;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

////////////////////////////////////////////////////////////////////////////
//                              Menu Activity                             //
////////////////////////////////////////////////////////////////////////////

public class MenuActivity extends AppCompatActivity {

     private MenuLayoutBinding binding ;
     private SharedPreferences prefs;
     /**
      * Created once in onCreate and reused by SetTheme, so SetTheme can only run after onCreate
      * has set it.
      */
     private SharedPreferences.Editor prefEditor;
     AnalyticsMan analyticsMan ;
    ReviewManager reviewManager ;

     @Override
     protected void onCreate(Bundle savedInstanceState) {

          super.onCreate(savedInstanceState);
          // VIEW BINDING
          binding = MenuLayoutBinding.inflate(getLayoutInflater());
          setContentView(binding.getRoot());

          // GET SHARED PREFERENCES
          prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
          // SET THE APP THEME WITH SAVED PREFERENCE
          AppCompatDelegate.setDefaultNightMode(prefs.getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) );
          // The saved mode is applied just above, so the label computed further down reflects the
          // stored preference rather than a stale global mode.
          prefEditor = prefs.edit();
          analyticsMan = new AnalyticsMan(this);

          reviewManager = ReviewManagerFactory.create(this);

          // BACK BUTTON
          binding.topBar.backBttn.setOnClickListener(v -> {
               finish();
               if(MainActivity.IsRTLLayout) {
                    // In right-to-left layouts the enter and exit animations are swapped, so the
                    // screen slides out in the mirrored direction.
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
               } else {
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
               }
               analyticsMan.LogEvent("menu_back_bttn");
          });

          // THEME LOGIC
          int nightMode = AppCompatDelegate.getDefaultNightMode();
          // Label mapping: MODE_NIGHT_NO shows light, MODE_NIGHT_YES shows dark, and any other
          // mode, such as follow-system, shows system default.
          binding.selectedThemeTxt.setText(getString(nightMode == AppCompatDelegate.MODE_NIGHT_NO ? R.string.light : nightMode == AppCompatDelegate.MODE_NIGHT_YES ? R.string.dark : R.string.system_default));
          binding.themeBttn.setOnClickListener(v -> {
               // Row order is dark, light, system default, matching the indices chosen on the next
               // lines and handled in the click listener. Below Android P only the first two rows
               // are offered.
               String[] themes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new String[] {getString(R.string.dark), getString(R.string.light), getString(R.string.system_default)} : new String[] {getString(R.string.dark), getString(R.string.light) };
               int temp_nightMode = AppCompatDelegate.getDefaultNightMode();
               // Maps the current mode to a row: YES gives 0, NO gives 1, anything else gives 2.
               int checkedItem = temp_nightMode == AppCompatDelegate.MODE_NIGHT_NO ? 1 : (temp_nightMode == AppCompatDelegate.MODE_NIGHT_YES ? 0 : 2);

               new AlertDialog.Builder(this).setTitle(R.string.choose_theme)
                       .setSingleChoiceItems(themes, checkedItem, (dialog, which) -> {

                            // Row 0 is dark and row 1 is light. Any other index falls to the else
                            // branch and selects follow-system.
                            if(which == 0) { SetTheme(AppCompatDelegate.MODE_NIGHT_YES);
                                 analyticsMan.LogEvent("menu_theme_bttn", new AnalyticsMan.EventParameter("selected_theme", "dark"));
                            } else if (which == 1) {
                                 SetTheme(AppCompatDelegate.MODE_NIGHT_NO);
                                 analyticsMan.LogEvent("menu_theme_bttn", new AnalyticsMan.EventParameter("selected_theme", "light"));
                            } else {
                                 SetTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                                 analyticsMan.LogEvent("menu_theme_bttn", new AnalyticsMan.EventParameter("selected_theme", "follow_system"));
                            }
                            // A single-choice list has no confirm button, so the dialog is closed
                            // as soon as a row is picked.
                            dialog.dismiss();

                       })
                       .setNegativeButton(R.string.cancel_text, (dialog, which) -> analyticsMan.LogEvent("menu_theme_bttn", new AnalyticsMan.EventParameter("selected_theme", "canceled")) ).show();
          });

          binding.rateUsBttn.setOnClickListener(v -> {
               analyticsMan.LogEvent("menu_rate_bttn");

               // The review request is asynchronous, and everything after it happens in the
               // completion listener on the returned task.
               Task<ReviewInfo> request = reviewManager.requestReviewFlow();
               request.addOnCompleteListener(task -> {
                    if(task.isSuccessful()) {
                         ReviewInfo reviewInfo = task.getResult();
                         Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                         flow.addOnFailureListener(new OnFailureListener() {
                              @Override
                              public void onFailure(Exception e) {
                                   Toast.makeText(MenuActivity.this, R.string.rating_failed, Toast.LENGTH_SHORT).show();
                                   analyticsMan.LogEvent("menu_rate", new AnalyticsMan.EventParameter("result", "store_failed"));
                              }
                         }).addOnCompleteListener(task1 -> {
                              // Success here only means the review flow finished. The failure
                              // listener above handles the case where the flow could not be
                              // launched.
                              if(task1.isSuccessful()) {
                                   Toast.makeText(this, R.string.review_completed, Toast.LENGTH_SHORT).show();
                                   analyticsMan.LogEvent("menu_rate", new AnalyticsMan.EventParameter("result", "store_success"));
                              }
                         });
                    } else {
                         // When the review API request fails, the app's Play Store page is opened
                         // with ACTION_VIEW instead, and the result is logged as api_failed.
                         Log.e("AB-VPN","Rating Request Failed, Opening store link");
                           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorrara.vpn")));
                           analyticsMan.LogEvent("menu_rate", new AnalyticsMan.EventParameter("result", "api_failed"));
                    }
               });
          });

          // SHARE BUTTON
          binding.shareBttn.setOnClickListener(v -> {
               analyticsMan.LogEvent("menu_share_bttn");
               Intent intent = new Intent();
               intent.setAction(Intent.ACTION_SEND);
               // A plain ACTION_SEND intent with text/plain type, started without a chooser, so
               // the system resolves which app receives the text.
               intent.putExtra(Intent.EXTRA_TEXT, "Wow! Now its free and easy to use a secure VPN, check VPN data usage, +10 countries, with dark mode! Download the App NOW! From Google Play https://play.google.com/store/apps/details?id=com.lorrara.vpn ");
               intent.setType("text/plain");
               startActivity(intent);

          });

          // FAQ Button
        binding.faqBttn.setOnClickListener(v -> {
               analyticsMan.LogEvent("menu_faq_bttn");
               startActivity(new Intent(this, FaqActivity.class));
          });


          binding.privacyPolicyBttn.setOnClickListener(v -> {
               analyticsMan.LogEvent("menu_privacy_bttn");
               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vpn-app.example/privacy_policy.html")));

          });

          binding.contactUsBttn.setOnClickListener(v -> {
               analyticsMan.LogEvent("menu_contact_bttn");

               startActivity(new Intent(this, ContactActivity.class));

          });

          if(MainActivity.IsRTLLayout) {
               binding.topBar.arrowIcon.setRotation(180);
               binding.copyright.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
          }

     }


     /**
      * Applies the mode globally, persists it, then updates the label using the same mapping as
      * onCreate.
      */
     private void SetTheme(int mode) {

          AppCompatDelegate.setDefaultNightMode(mode);
          prefEditor.putInt("theme",mode);
          // commit writes synchronously, so the new mode is stored before the method returns,
          // which matters if the mode change recreates the activity.
          prefEditor.commit();
          binding.selectedThemeTxt.setText(getString(mode == AppCompatDelegate.MODE_NIGHT_NO ? R.string.light : mode == AppCompatDelegate.MODE_NIGHT_YES ? R.string.dark : R.string.system_default));

     }

     @Override
     public void onBackPressed() {
          // The device back button always uses the left-to-right animation pair and does not
          // consult IsRTLLayout, unlike the top-bar back button.
          finish();
          overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
          analyticsMan.LogEvent("menu_device_back_bttn");
     }

}
