/*
 * Lists the saved SOS SMS attempts returned by Dbadopter.DatabaseHelper.getsmslist(). Each row
 * shows the contact name and number, the time and the location link, and its background is green
 * when the status is "1" and red otherwise. Tapping a row opens the stored location string as a
 * URI with ACTION_VIEW. The options menu reuses add_number but hides new_add, so only the Up
 * button does anything.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SmslistActivity extends AppCompatActivity {
    Dbadopter.DatabaseHelper database_helper;
    List<SMSLISTSENDERLIST> arrayList=new ArrayList<>();
    ListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Sms list");
        listview=findViewById(R.id.list);

        database_helper=new Dbadopter.DatabaseHelper(this);
        // The list is read once in onCreate, so SMS records added while this screen is open appear
        // only after it is recreated.
        arrayList=database_helper.getsmslist();
        Custadpts custadpts=new Custadpts(SmslistActivity.this,arrayList);
        listview.setAdapter(custadpts);

    }
    /**
     * Adapter over the loaded SMS records. getItem and getItemId both return the position.
     */
    class Custadpts extends BaseAdapter{
        LayoutInflater inflater;
        List<SMSLISTSENDERLIST> arrayList;
        Context ctx;

        public Custadpts(SmslistActivity smslistActivity, List<SMSLISTSENDERLIST> arrayList) {
            this.arrayList=arrayList;
            ctx=smslistActivity;
            inflater= (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view is not reused.
            view=inflater.inflate(R.layout.smslist,null);
            TextView names=view.findViewById(R.id.name_is);
            TextView datetime=view.findViewById(R.id.datetime);
            TextView location=view.findViewById(R.id.location);
            ImageView img=view.findViewById(R.id.imgs);

            SMSLISTSENDERLIST mod=arrayList.get(position);
            // Shown as the name followed by the number in brackets, for example
            // "Alex(9876543210)".
            names.setText(mod.name+"("+mod.number+")");
            datetime.setText(mod.datetime);
            location.setText(mod.location);
            // Status "1" is the value SOSService stores when the send call did not throw. Any
            // other value gets the red background, while the icon stays the same.
            if (mod.status.equalsIgnoreCase("1")) {
                img.setImageResource(R.drawable.ic_baseline_textsms_24smsnewsms);
                img.setBackgroundResource(R.drawable.green_bgs);
            }else {
                img.setImageResource(R.drawable.ic_baseline_textsms_24smsnewsms);
                img.setBackgroundResource(R.drawable.red_bgs);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record's location string is parsed as the URI to view. If no installed
                    // app handles it, startActivity throws ActivityNotFoundException.
                    String loc=mod.location;
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(loc));
                    startActivity(intent);
                }
            });

            return view;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_number,menu);
        // The add item is hidden on this screen, which only lists past messages.
        menu.findItem(R.id.new_add).setVisible(false);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.new_add:
                // new_add is consumed without doing anything.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
