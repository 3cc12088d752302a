/*
 * Reads the stored contacts through one DatabaseHelper each time it decides. Both buttons start
 * the next screen and then finish this one, so it does not stay under them on the back stack.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: the SOS button starts the countdown when a contact is stored, and Menu opens the
 * menu grid. Opened from the widget with no contact stored, it shows the warning at once.
 */
public class SoSScreenActivity extends AppCompatActivity {
    Dbadopter.DatabaseHelper database_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_screen);
        getSupportActionBar().hide();

        new Dbadopter(SoSScreenActivity.this);
        database_helper = new Dbadopter.DatabaseHelper(this);

        Button sos = findViewById(R.id.sos);
        Button menu = findViewById(R.id.menu);

        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read on every tap, so a contact stored after this screen opened
                // still lets SOS through.
                if (database_helper.getNotes().size() > 0) {
                    startActivity(new Intent(SoSScreenActivity.this, FromWidgetEventsActivity.class));
                    // The countdown comes back here when it sends or is stopped.
                    finish();
                } else {
                    MainActivity.alerts(SoSScreenActivity.this);
                }
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SoSScreenActivity.this, MainActivity.class));
                finish();
            }
        });

        // Putting the constant first keeps this null-safe: a normal launch carries no open_from
        // extra and gets no warning.
        if ("widget".equals(getIntent().getStringExtra("open_from")) && database_helper.getNotes().size() == 0) {
            MainActivity.alerts(SoSScreenActivity.this);
        }
    }
}
