/*
 * Lists the saved contact numbers and lets each row delete its record. onCreate loads every record
 * through Dbadopter.DatabaseHelper.getNotes into the shared list field and binds it to the
 * ListView through the inner adapter. A row's delete button removes that record by its ids,
 * reloads the list from the database, binds a new adapter and closes the screen once nothing is
 * left.
 */
package com.privilor.b.safe.emergencyapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewDeleteNumbers extends AppCompatActivity {
    String type = "";
   List<NumberDetails> list  = new ArrayList<>();
    Custadopts adpts;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_delete_numbers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launching Intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        type = getIntent().getExtras().getString("type");
        ////// loading database
        setTitle("Registered Numbers");
        new Dbadopter(this);
        Dbadopter.DatabaseHelper database = new Dbadopter.DatabaseHelper(this);
        list = database.getNotes();
        //// seting adapter ///////
        lv = findViewById(R.id.list);
        adpts = new Custadopts(this,list);
        lv.setAdapter(adpts);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_number, menu);

        // The shared menu resource includes an add item; hiding it leaves up-navigation as the
        // only action on this screen.
        menu.findItem(R.id.new_add).setVisible(false);

        return  true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id)
        {
            // The up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.new_add:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class Custadopts extends BaseAdapter {
        List<NumberDetails> name_list;
        android.view.LayoutInflater inflater;
        Context ctx;
        public Custadopts(Activity context,List<NumberDetails> list) {
            name_list = list;
            ctx = context;
            inflater = (android.view.LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        @Override
        public int getCount() {
            return name_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the NumberDetails at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int postion, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused.
            convertView = inflater.inflate(R.layout.list_items, null);

            TextView tv = convertView.findViewById(R.id.countss);
            TextView name = convertView.findViewById(R.id.name_is);
            TextView nm = convertView.findViewById(R.id.numbers);
            // The counter is 1-based, so position 0 shows "1".
            tv.setText((postion+1)+"");
            name.setText(name_list.get(postion).name);
            nm.setText(name_list.get(postion).number);
            ImageButton imgbtn = convertView.findViewById(R.id.dels);
            imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dbadopter.DatabaseHelper database = new Dbadopter.DatabaseHelper(ctx);
                   // The final position captured when the row was drawn selects the record to
                   // delete.
                   database.delete(name_list.get(postion).ids);
                    list.clear();
                    // The field now points to a freshly loaded list, while the old adapter still
                    // holds the cleared one, so a new adapter is bound rather than refreshing the
                    // old one.
                    list = database.getNotes();
                    adpts = new Custadopts((Activity) ctx,list);
                    lv.setAdapter(adpts);
                    // close the screen once no numbers are left
                    if(list.size()==0)
                    {
                        // For example, deleting the only remaining number leaves the reloaded list
                        // at size 0, so the activity finishes.
                        finish();
                    }

                }
            });

            return convertView;
        }
    }

}
