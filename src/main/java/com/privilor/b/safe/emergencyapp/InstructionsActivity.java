/*
 * Shows a numbered list of usage tips and, on the first run, marks setup as done before opening
 * the SOS screen. A launch from the splash screen skips straight to SoSScreenActivity once the
 * "got_id" key exists in the "prefs" shared preferences. The button closes the screen if that key
 * is already set. Otherwise it stores the key and a default SOS message, then opens the SOS
 * screen. The inner adapter draws each tip string next to its 1-based position.
 */
package com.privilor.b.safe.emergencyapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class InstructionsActivity extends AppCompatActivity {

    /**
     * Tips are shown in the order they are added below, and the adapter reads them by index.
     */
    List<String> list=new ArrayList<>();
    ListView lv;
    Custadopts adpts;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        getSupportActionBar().hide();

        prefs=getSharedPreferences("prefs",MODE_PRIVATE);
        // The launching intent must carry extras with a "from" string, because the chain is called
        // on getExtras() directly. Only the value "splash", matched case-insensitively, together
        // with an existing "got_id" key, causes the redirect.
        if(getIntent().getExtras().getString("from").equalsIgnoreCase("splash")&&prefs.contains("got_id")){
            startActivity(new Intent(InstructionsActivity.this,SoSScreenActivity.class));
            // finish() does not end onCreate, so the button, list and adapter below are still set
            // up on the finishing activity.
            finish();
        }

        Button bts=findViewById(R.id.button);
        bts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the presence of "got_id" acts as the first-run marker; its stored value
                // "ok" is not read here.
                if (prefs.contains("got_id")){
                    finish();
                }else {
                    SharedPreferences.Editor edt=prefs.edit();
                    edt.putString("got_id","ok");
                    // SOSService reads this "msg" key as the opening text of every SOS SMS, so it
                    // is seeded here before the SOS screen can send anything.
                    edt.putString("msg","HELP ME!! IT'S AN EMERGENCY");
                    // commit() writes synchronously, so the SOS screen started next already sees
                    // both keys.
                    edt.commit();
                    Intent i=new Intent(InstructionsActivity.this,SoSScreenActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        });


        list.add("Register your emergency contact numbers under MENU->REGISTER NUMBER");
        list.add("Press the SOS Widget or the SOS Button on the homepage in case of an EMERGENCY. " +
                "On pressing the button, an SOS message along with the link of your CURRENT LOCATION on google maps will be sent as an SMS to the registered numbers");
        list.add("We recommend you to always keep your GPS turned ON so that your " +
                "device has enough information about your location in case of an emergency " +
                "which in turn enables the app to fetch your location very quickly otherwise it may take few more seconds " +
                "(not more than 10 sec");
        list.add("We recommend you to use SOS Alert Widget and always keep your GPS turned ON so that you can send SOS Alerts in just one tap. You can adjust the size of the widget as per your requirements.");
        list.add("SMS service charges will be applied by your service provider.");
        list.add("Sufficient balance is required in mobile to work this application.");

        lv=findViewById(R.id.list);
        adpts=new Custadopts(InstructionsActivity.this,list);
        lv.setAdapter(adpts);
    }



    /**
     * Adapter that turns the tip strings into numbered rows. It keeps a reference to the
     * activity's list rather than a separate list.
     */
    private class Custadopts extends BaseAdapter {
        LayoutInflater inflater;
        List<String> name_list;
        Context ctx;
        public Custadopts(Activity instructionsActivity, List<String> list) {

            name_list = list;
            this.ctx=instructionsActivity;
            inflater = (LayoutInflater) instructionsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return name_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the tip string.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view passed in is not reused.
            view = inflater.inflate(R.layout.ins_llts, null);
            TextView count=view.findViewById(R.id.countss);
            TextView nameView = view.findViewById(R.id.name_is);
            // Positions are zero-based, so the first tip (position 0) is labelled "1".
            count.setText(""+(position+1));
            nameView.setText(name_list.get(position));


            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
