/*
 * Shows the static FAQ layout and closes on either its own back button or the system back, turning
 * the arrow icon 180 degrees when MainActivity has flagged a right-to-left layout.
 */
package com.lorrara.vpn.view;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrara.vpn.R;

public class FaqActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faq_layout);
        Button backBttn = findViewById(R.id.backBttn);
        backBttn.setOnClickListener(view -> {
            finish();
        });

        if(MainActivity.IsRTLLayout)
            findViewById(R.id.arrowIcon).setRotation(180);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
