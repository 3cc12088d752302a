/*
 * Shows nothing and finishes at once, so it is never left on the back stack.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Opens InstructionsActivity with from=splash, which skips itself for a returning user.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(SplashActivity.this, InstructionsActivity.class);
        // Only this value lets InstructionsActivity skip itself. The menu opens it with another
        // value.
        i.putExtra("from", "splash");
        startActivity(i);
        finish();
    }
}
