/*
 * Form for adding one emergency contact, typed in by hand or filled from the system contact
 * picker. The action bar's new_add item starts the picker with request code PICK_CONTACT.
 * onActivityResult then reads the chosen contact's display name and first phone number, strips
 * formatting characters and fills both fields. Saving checks both fields, stores them through
 * Dbadopter.DatabaseHelper.addNotes() and shows a success dialog that clears the form when closed.
 */
package com.privilor.b.safe.emergencyapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.kalert.KAlertDialog;

public class RegisterNumbers extends AppCompatActivity {
    /**
     * Request code that ties the picker launch in onOptionsItemSelected to its result in
     * onActivityResult.
     */
    static final int PICK_CONTACT = 1;
    EditText name,number;
    Button btn;
    Dbadopter.DatabaseHelper database_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_numbers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Register number");

        new Dbadopter(this);
        database_helper=new Dbadopter.DatabaseHelper(this);

        name=findViewById(R.id.name);
        number=findViewById(R.id.numbers);
        btn=findViewById(R.id.button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name needs at least one non-space character.
                if (name.getText().toString().trim().length()<1){
                    Toast.makeText(RegisterNumbers.this,"Please enter contact person name",Toast.LENGTH_SHORT).show();
                }else if (number.getText().toString().trim().length()<10){
                    Toast.makeText(RegisterNumbers.this,"Please enter mobile number",Toast.LENGTH_SHORT).show();
                }else {
                    // The untrimmed text of both fields is stored as typed.
                    database_helper.addNotes(name.getText().toString(),number.getText().toString());
                    alerts();
                }
            }
        });

    }
    void alerts(){
        KAlertDialog pDialog=new KAlertDialog(RegisterNumbers.this, KAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Success")
                .setContentText("Mobile number registration success")
                .setConfirmText("Close")
                .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The fields are cleared only once the user closes the success dialog, not
                        // right after saving.
                        number.setText("");
                        name.setText("");
                    }
                }).show();
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT) :
                // If the picker is cancelled, the result is not RESULT_OK and nothing is filled.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c =  managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        // The contacts provider reports "1" here when the contact has at least one
                        // phone number.
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // This stays empty for a contact with no phone number, so the number field
                        // ends up blank and the save check then rejects it.
                        String num = "";
                        if (hasPhone.equalsIgnoreCase("1")) {
                            // Selects the phone rows that belong to the picked contact id; only
                            // the first row's number is used.
                            Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = "+ id, null, null);
                            phones.moveToFirst();
                            num = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                            System.out.println("number is:"+num);
                        }
                        String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // strip formatting characters from the picked number
                        num = num.replace("(", "").replace(")", "").replace(" ","").replace("-", "");


                        // this.name points to the field, because the local variable name hides it.
                        // The number set below has been stripped of brackets, spaces and hyphens,
                        // so "(987) 654-3210" becomes "9876543210".
                        this.name.setText(name);
                        this.number.setText(num);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes the screen, and new_add opens the system contact list for picking.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.new_add:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),PICK_CONTACT);
                return true;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add_number menu supplies the new_add item that starts the contact picker.
        getMenuInflater().inflate(R.menu.add_number,menu);
        return true;
    }
}
