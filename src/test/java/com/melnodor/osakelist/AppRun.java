package com.melnodor.osakelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static Intent sent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps row position of R.id.listView. */
    static void tap(Activity on, int position) {
        ListView list = on.findViewById(R.id.listView);
        list.performItemClick(null, position, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that R.id.listView shows, each row's TextViews joined with "|". */
    static List<String> shown(Activity on) {
        ListView list = on.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(texts(row));
        }
        return rows;
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    static SQLiteDatabase db() {
        return new osakeListDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** One column of every row that matches where, in id order. */
    static List<String> column(String column, String where, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db().rawQuery("select " + column + " from osake_list_table where " + where
                + " order by id", args)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
