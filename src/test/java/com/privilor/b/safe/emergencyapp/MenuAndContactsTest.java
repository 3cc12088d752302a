/*
 * Checks the menu grid, adding a contact by typing and by picking, the contact list with deletion,
 * and the SOS text editor. Screens are driven through their views: grid and list rows are built
 * with the adapter's getView and clicked directly. Started activities are read back from the
 * shadow, which consumes them as they are read.
 */
package com.privilor.b.safe.emergencyapp;

import static com.privilor.b.safe.emergencyapp.StartAndHomeTest.addContact;
import static com.privilor.b.safe.emergencyapp.StartAndHomeTest.next;
import static com.privilor.b.safe.emergencyapp.StartAndHomeTest.warningShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndContactsTest {

    /**
     * Builds the tile at that grid position through the adapter and clicks it. Returns the intent
     * that the tap started, or null when it started nothing.
     */
    static Intent tapTile(MainActivity menu, int position) {
        GridView grid = menu.findViewById(R.id.grid);
        grid.getAdapter().getView(position, null, grid).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Reads the table again on every call, so each assertion sees the rows as they stand after the
     * last action.
     */
    static List<NumberDetails> stored() {
        return new Dbadopter.DatabaseHelper(RuntimeEnvironment.getApplication()).getNotes();
    }

    @Test
    public void eachMenuTileOpensItsTarget() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // Tiles run from 0 to 6: instructions, register, view numbers, edit SOS text, log, rate
        // and share. Tile 2 is checked in the next test.
        Intent instructions = tapTile(menu, 0);
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        // Any value but splash keeps InstructionsActivity open, even for a returning user.
        assertNotEquals("splash", instructions.getStringExtra("from"));
        assertEquals(RegisterNumbers.class.getName(), tapTile(menu, 1).getComponent().getClassName());
        assertEquals(EditSosActivity.class.getName(), tapTile(menu, 3).getComponent().getClassName());
        assertEquals(SmslistActivity.class.getName(), tapTile(menu, 4).getComponent().getClassName());
        assertEquals("market://details?id=com.privilor.b.safe.emergencyapp", tapTile(menu, 5).getDataString());
        // Share goes through a chooser, and the plain-text intent it wraps carries the Play Store
        // link.
        Intent chooser = tapTile(menu, 6);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.privilor.b.safe.emergencyapp", share.getStringExtra(Intent.EXTRA_TEXT));

        // Back from the menu goes home and closes the menu.
        menu.onBackPressed();
        assertEquals(SoSScreenActivity.class.getName(), next(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void viewNumbersOpensTheListOnlyWithAStoredContact() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // With the table empty, the tile starts nothing and shows the warning dialog instead.
        assertNull(tapTile(menu, 2));
        assertTrue(warningShown());

        addContact("Mum", "9876543210");
        Intent list = tapTile(menu, 2);
        assertEquals(ViewDeleteNumbers.class.getName(), list.getComponent().getClassName());
        assertEquals("view", list.getStringExtra("type"));
    }

    @Test
    public void typedContactIsStoredAndClosingTheSuccessDialogClearsTheFields() {
        RegisterNumbers screen = Robolectric.setupActivity(RegisterNumbers.class);
        EditText name = screen.findViewById(R.id.name);
        EditText number = screen.findViewById(R.id.numbers);
        name.setText("Mum");
        number.setText("9876543210");
        // A name and a 10-digit number are enough for the contact to be stored at once, before the
        // dialog is answered.
        screen.findViewById(R.id.button).performClick();
        assertEquals(1, stored().size());
        assertEquals("Mum", stored().get(0).name);
        assertEquals("9876543210", stored().get(0).number);

        // The success dialog is the stub KAlertDialog, an AppCompat AlertDialog, so its confirm
        // button is the positive one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted to the main looper, so the looper must be idled before isShowing
        // turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The confirm listener empties both fields for the next entry.
        assertEquals("", name.getText().toString());
        assertEquals("", number.getText().toString());
    }

    @Test
    public void blankNameOrShortNumberIsRefused() {
        RegisterNumbers screen = Robolectric.setupActivity(RegisterNumbers.class);
        EditText name = screen.findViewById(R.id.name);
        EditText number = screen.findViewById(R.id.numbers);
        // A name made only of spaces counts as blank, so the name is trimmed before the check.
        name.setText("  ");
        number.setText("9876543210");
        screen.findViewById(R.id.button).performClick();
        assertEquals("Please enter contact person name", ShadowToast.getTextOfLatestToast());
        name.setText("Mum");
        // Nine digits are refused where ten passed above, and neither attempt stores a row.
        number.setText("987654321");
        screen.findViewById(R.id.button).performClick();
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    /** Stands for the device's contacts app: one contact, id 7, with one formatted phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only contact 7 is known. Its row carries the ID, has_phone_number "1" and the
            // display name that the screen reads.
            if (uri.equals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7))) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
                contact.addRow(new Object[]{7, "1", "Dad"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
            // The phone query must use exactly the selection contact_id = 7. Any other selection
            // gets an empty cursor, as does every other URI.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && selection.equals("contact_id = 7")) {
                // The screen strips the spaces, the parentheses and the dash, so "+91 (98765)
                // 432-10" becomes "+919876543210".
                phones.addRow(new Object[]{"+91 (98765) 432-10"});
            }
            return phones;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsTheNameAndTheNumberWithoutFormatting() {
        // Registers Contacts under the contacts authority, so the screen's resolver queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RegisterNumbers screen = Robolectric.setupActivity(RegisterNumbers.class);
        // The new_add menu item starts the system pick on the contacts URI.
        shadowOf(screen).clickMenuItem(R.id.new_add);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        Intent picked = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7));
        // Feeds RESULT_OK back against the pick intent, so the screen receives the chosen contact
        // URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("Dad", ((EditText) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("+919876543210", ((EditText) screen.findViewById(R.id.numbers)).getText().toString());
    }

    @Test
    public void deletingRowsRemovesThemAndDeletingTheLastClosesTheList() {
        addContact("Mum", "9876543210");
        addContact("Dad", "9123456780");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDeleteNumbers.class).putExtra("type", "view");
        ViewDeleteNumbers screen = Robolectric.buildActivity(ViewDeleteNumbers.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // Row 1 is Dad, and its count shows 2 because positions are numbered from 1.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2", ((TextView) second.findViewById(R.id.countss)).getText().toString());
        assertEquals("Dad", ((TextView) second.findViewById(R.id.name_is)).getText().toString());
        assertEquals("9123456780", ((TextView) second.findViewById(R.id.numbers)).getText().toString());

        // The dels control on Mum's row removes her from the table and from the adapter, and the
        // screen stays open.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dels).performClick();
        assertEquals(1, stored().size());
        assertEquals("Dad", stored().get(0).name);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());
        // updateNote changes the name and number of the row that its ids text picks.
        new Dbadopter.DatabaseHelper(screen).updateNote("Father", "9000000000", stored().get(0).ids);
        assertEquals("Father", stored().get(0).name);
        assertEquals("9000000000", stored().get(0).number);

        // Deleting the last row empties the table and finishes the screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dels).performClick();
        assertTrue(stored().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sosTextOfTwoOrMoreCharactersIsSavedAndShorterIsRefused() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("msg", "HELP").commit();
        EditSosActivity screen = Robolectric.setupActivity(EditSosActivity.class);
        EditText text = screen.findViewById(R.id.msgs);
        // The editor opens showing the stored text.
        assertEquals("HELP", text.getText().toString());

        // " x " trims to one character, so it is refused. The stored text and the open screen stay
        // as they were.
        text.setText(" x ");
        screen.findViewById(R.id.button).performClick();
        assertEquals("Please enter your sos message.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("HELP", screen.getSharedPreferences("prefs", 0).getString("msg", null));

        text.setText("Come quick");
        screen.findViewById(R.id.button).performClick();
        // A valid text replaces the stored one and closes the editor.
        assertEquals("Come quick", screen.getSharedPreferences("prefs", 0).getString("msg", null));
        assertTrue(screen.isFinishing());
    }
}
