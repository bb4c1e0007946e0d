/*
 * Runs the app's screens under Robolectric the way a user reaches them: startMain launches
 * MainActivity from a launcher intent, sent takes the intent a screen started, and open builds the
 * next screen from that same intent. The other helpers act on a screen by tapping list rows,
 * selecting bottom-bar items or running the search dialog. Each of these idles the main looper
 * where queued work must finish first. shown renders every row of R.id.listView through its
 * adapter into text, and column queries the database directly to check what the screens stored.
 */
package com.melnodor.osakelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the screens as the app does: MainActivity from the launcher intent, the others from the
 * intent that the screen before them sent.
 */
class AppRun {

    static MainActivity startMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.MainActivity");
        // setup() takes the activity through create, start, resume and visible, so its startup
        // work is done before a test reads it.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static Intent sent(Activity from) {
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded intent off the queue and returns null when none was started.
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps row position of R.id.listView. */
    static void tap(Activity on, int position) {
        ListView list = on.findViewById(R.id.listView);
        // The item click listener receives no view and id 0, so only the position picks the row.
        list.performItemClick(null, position, 0);
    }

    static void idle() {
        // Runs what is queued on the main looper, such as a spinner's selection change, so it
        // takes effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a bottom bar item. */
    static void nav(Activity on, int item) {
        ((BottomNavigationView) on.findViewById(R.id.navigation)).setSelectedItemId(item);
    }

    /** Taps the search item, types text in its dialog and presses OK. */
    static void search(Activity on, String text) {
        nav(on, R.id.navigation_notifications);
        // The search item shows a dialog rather than a screen, so the most recent dialog is the
        // one it opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by type, as the first EditText in a depth-first walk of the dialog's
        // views.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets whatever the OK handler queued finish before the test reads the sent intent.
        idle();
    }

    /**
     * Checks a view before its children and returns the first match in child order, or null when
     * the tree has none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that R.id.listView shows, each row's TextViews joined with "|". */
    static List<String> shown(Activity on) {
        ListView list = on.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so rows
            // are read without the ListView having laid them out.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * A TextView gives its text; any other view must be a ViewGroup, whose children are joined
     * with '|', so a title/sub row reads 'title|sub' and a one-TextView row reads just its text.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    static SQLiteDatabase db() {
        // Tests use this handle both to seed rows and to read what the screens wrote.
        return new osakeListDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** One column of every row that matches where, in id order. */
    static List<String> column(String column, String where) {
        List<String> values = new ArrayList<>();
        // column and where go into the SQL as written, so callers pass expressions like
        // name||','||hyouka, or a where of '1' to match every row; both the database and the
        // cursor are closed on exit.
        try (SQLiteDatabase db = db();
             Cursor c = db.rawQuery("select " + column + " from osake_list_table where " + where
                     + " order by id", null)) {
            while (c.moveToNext()) {
                // Every value is read as text, so ids come back as strings such as "2".
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
