/*
 * Edits the SOS message text stored under "msg" in the "prefs" SharedPreferences file, the same
 * key BroadcastWidget.send reads. The field is filled with the current text. Saving stores it and
 * closes the screen only when the trimmed text is longer than one character; otherwise a toast
 * asks for input. The add_number menu is reused with its add item hidden, and the Up arrow
 * finishes the screen.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EditSosActivity extends AppCompatActivity {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_sos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Edit sos message");
        this.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        final EditText editText = findViewById(R.id.msgs);
        final Button button = findViewById(R.id.button);
        editText.setText(this.prefs.getString("msg", ""));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "  a " trims to "a" with length 1 and is rejected, while "ok" is
                // accepted.
                if (editText.getText().toString().trim().length() > 1) {
                    SharedPreferences.Editor edit = EditSosActivity.this.prefs.edit();
                    // The untrimmed text is stored, so surrounding spaces are kept.
                    edit.putString("msg", editText.getText().toString());
                    // commit writes synchronously before finish, so a screen opened next reads the
                    // new value.
                    edit.commit();
                    EditSosActivity.this.finish();
                    return;
                }
                Toast.makeText(EditSosActivity.this, "Please enter your sos message.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_number, menu);
        menu.findItem(R.id.new_add).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId != R.id.new_add) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // The hidden add item is still consumed here, so it never reaches the superclass.
            return true;
        }
    }
}
