/*
 * Home menu that shows seven titled icon tiles in a grid. Each tap is routed by comparing the
 * tile's title text. Depending on the title, it opens the instructions, contact registration, the
 * registered-number viewer, the message editor or the SMS history, or it opens the store page or a
 * share sheet. Before the viewer opens, the registered numbers are loaded through
 * Dbadopter.DatabaseHelper.getNotes(), and a warning dialog appears instead when none exist.
 * Pressing back opens SoSScreenActivity in place of simply leaving.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.kalert.KAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Tiles appear in the grid in the order they are added in onCreate.
     */
    List<ModalShow> list=new ArrayList<>();
    GridView grid;
    Dbadopter.DatabaseHelper database_helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        grid=findViewById(R.id.grid);

        // This instance is not kept; only the helper created on the next line is used afterwards.
        new Dbadopter(MainActivity.this);
        database_helper=new Dbadopter.DatabaseHelper(this);


        list.add(new ModalShow("Instructions",R.drawable.ic_outline_error_24));
        list.add(new ModalShow("Register Number",R.drawable.ic_baseline_add_24));
        list.add(new ModalShow("View Register Number",R.drawable.ic_baseline_remove_red_eye_24));
        list.add(new ModalShow("Edit SOS Message",R.drawable.ic_outline_edit_24));
        list.add(new ModalShow("SMS List",R.drawable.ic_baseline_textsms_24));
        list.add(new ModalShow("Rate Us",R.drawable.ic_outline_tag_faces_24));
        list.add(new ModalShow("Share",R.drawable.ic_outline_share_24));

        Custadopts custadopts=new Custadopts(MainActivity.this,list);
        grid.setAdapter(custadopts);
    }
    /**
     * Static so that any context can show it; here it reports that no contact numbers are
     * registered yet.
     */
    static void alerts(Context ctx){
        KAlertDialog pDialog=new KAlertDialog(ctx, KAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Error")
                .setContentText("No mobile number registered!")
                .setConfirmText("Close")
                .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
    }
    /**
     * Holds one tile's label and drawable resource id. The label is also the routing key in
     * getView, so renaming a tile means changing the matching string comparison too.
     */
    class ModalShow{
        String title;
        int icon;

        public ModalShow(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    private class Custadopts extends BaseAdapter {
        LayoutInflater inflater;
        List<ModalShow> name_list;
        Context ctx;
        public Custadopts(MainActivity mainActivity, List<ModalShow> list) {

            name_list = list;
            this.ctx=mainActivity;
            inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return name_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(final int postion, View view, ViewGroup parent) {
            // A new tile view is inflated on every call, and the recycled view is not reused.
            view = inflater.inflate(R.layout.grid_llts, null);
            TextView nameView = view.findViewById(R.id.name_is);
            ImageView img=view.findViewById(R.id.imgs);

            // Fields are read directly; the getters and setters of ModalShow are not used here.
            nameView.setText(name_list.get(postion).title);
            img.setImageResource(name_list.get(postion).icon);

            // The listener captures the final position, so each tile keeps its own index when
            // tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Titles are matched case-insensitively against the fixed strings used in
                    // onCreate.
                    if (name_list.get(postion).title.equalsIgnoreCase("Instructions")){
                        Intent i=new Intent(ctx,InstructionsActivity.class);
                        // Any value other than "splash" keeps InstructionsActivity from
                        // redirecting, so the tips always appear when opened from this menu.
                        i.putExtra("from","inneer");
                        startActivity(i);
                    }else if (name_list.get(postion).title.equalsIgnoreCase("Register Number")){
                        Intent i=new Intent(ctx,RegisterNumbers.class);
                        startActivity(i);
                    }else if (name_list.get(postion).title.equalsIgnoreCase("View Register Number")){

                        // The full list of registered numbers is loaded only to check that it is
                        // not empty.
                        if (database_helper.getNotes().size() > 0) {
                            Intent i=new Intent(ctx,ViewDeleteNumbers.class);
                            i.putExtra("type","view");
                            startActivity(i);
                        }else {
                            alerts(MainActivity.this);
                        }

                    }else if (name_list.get(postion).title.equalsIgnoreCase("Delete Number")){
                        if (database_helper.getNotes().size() > 0) {
                            Intent i=new Intent(ctx,ViewDeleteNumbers.class);
                            i.putExtra("type","delete");
                            startActivity(i);
                        }else {
                            alerts(MainActivity.this);
                        }

                    }else if (name_list.get(postion).title.equalsIgnoreCase("Edit SOS Message")){
                        Intent i=new Intent(ctx, EditSosActivity.class);
                        startActivity(i);
                    }else if (name_list.get(postion).title.equalsIgnoreCase("SMS List")){
                        Intent i=new Intent(ctx, SmslistActivity.class);
                        startActivity(i);
                    }else if (name_list.get(postion).title.equalsIgnoreCase("Rate Us")){
                        String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }else if (name_list.get(postion).title.equalsIgnoreCase("Share")){
                        share();
                    }
                }
            });

            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private void M_Intent2developerpage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:"+"Example Studio"));
        if (!MyStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            if (!MyStartActivity(intent)) {
                Toast.makeText(this, "Could not open Android Google PlayStore, please install the Google play app.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Starts the intent and reports whether an activity was found, returning false instead of
     * throwing ActivityNotFoundException.
     */
    public boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
    /**
     * Shares the store link for this package as plain text through a chooser titled with the app
     * name.
     */
    void share(){
        Intent i=new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, getResources().getText(R.string.app_name)));
    }
    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and the SOS screen is then started, so back from
        // the menu always leads to the SOS screen.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this,SoSScreenActivity.class));
        finish();
    }
}
