/*
 * Checks ListActivity as MainActivity opens it: the rows each kind of list shows for the seed
 * data, that a tapped row opens RegistActivity for that row and the list reloads on the returned
 * result, and what the bottom bar does. Every test starts MainActivity first, which fills the
 * database with the six seed rows, and reads rows back through AppRun.shown.
 */
package com.melnodor.osakelist;

import static com.melnodor.osakelist.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /** Chooses a spinner category on MainActivity, taps a row and opens the list it asks for. */
    private static ListActivity listFromMain(int category, int row) {
        MainActivity main = startMain();
        ((Spinner) main.findViewById(R.id.itemSpinner)).setSelection(category);
        // Idles so the spinner's selection change refills the main list before a row is tapped.
        idle();
        tap(main, row);
        return open(ListActivity.class, sent(main));
    }

    @Test
    public void baseListsRowsWithIngredientsJoined() {
        // Category 0 row 1 is the base ウォッカ, the second entry of the base list; each sub is that
        // drink's ingredients joined with " + ".
        ListActivity list = listFromMain(0, 1);
        assertEquals("◇ ウォッカ", ((TextView) list.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(Arrays.asList("モスコミュール|ウォッカ + ジンジャーエール + ライム",
                "スクリュードライバー|ウォッカ + オレンジジュース",
                "ソルティドッグ|ウォッカ + グレープフルーツジュース"), shown(list));
    }

    @Test
    public void subListsRowsWithThatSubIngredient() {
        // Category 1 row 0 is オレンジジュース, the first sub ingredient, and both drinks that use it are
        // listed.
        ListActivity list = listFromMain(1, 0);
        assertEquals(Arrays.asList("スクリュードライバー|ウォッカ + オレンジジュース",
                "カシスオレンジ|カシスリキュール + オレンジジュース"), shown(list));
    }

    @Test
    public void labelsListByUpdateOrderAndRating() {
        // Category 2 row 0 is 更新順, which lists all six seed rows; row 1, 評価５, lists only モスコミュール.
        ListActivity list = listFromMain(2, 0);
        assertEquals(6, shown(list).size());
        assertEquals("ジントニック|ジン + トニックウォーター + ライム", shown(list).get(0));
        assertEquals("ソルティドッグ|ウォッカ + グレープフルーツジュース", shown(list).get(5));
        list = listFromMain(2, 1);
        assertEquals(Collections.singletonList("モスコミュール|ウォッカ + ジンジャーエール + ライム"), shown(list));
    }

    @Test
    public void unknownLabelListsNothingAndEmptyNameIsSkipped() {
        startMain();
        // Adds a row with an empty name but base ジン; the ジン list still shows just the two seeded
        // gin drinks, so the nameless row is left out.
        db().execSQL("insert into osake_list_table (name, mainItem1, updateTmst) values ('', 'ジン', '20250101000000')");
        Intent intent = new Intent().setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
        ListActivity list = open(ListActivity.class, intent.putExtra("osakeName", "ジン").putExtra("pattern", 1));
        assertEquals(2, shown(list).size());
        // putExtra replaces the earlier values on the reused intent; 評価６ is not among the rating
        // labels, so pattern 3 lists nothing.
        list = open(ListActivity.class, intent.putExtra("osakeName", "評価６").putExtra("pattern", 3));
        assertEquals(0, shown(list).size());
    }

    @Test
    public void tappingARowEditsItAndTheListReloadsOnReturn() {
        ListActivity list = listFromMain(0, 0);
        // Row 1 of the ジン list is ジンリッキー, sent with id 2 and btnSybt "03".
        tap(list, 1);
        Intent edit = sent(list);
        assertEquals("com.melnodor.osakelist.RegistActivity", edit.getComponent().getClassName());
        assertEquals("03", edit.getStringExtra("btnSybt"));
        assertEquals(2, edit.getIntExtra("id", 0));
        RegistActivity regist = open(RegistActivity.class, edit);
        ((EditText) regist.findViewById(R.id.sub1)).setText("炭酸水");
        regist.findViewById(R.id.saveButton).performClick();
        // Hands RESULT_OK to ListActivity as if RegistActivity had returned; the reloaded list
        // then shows the edited row first, with 炭酸水 in place of ソーダ.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("ジンリッキー|ジン + 炭酸水 + ライム", shown(list).get(0));
    }

    @Test
    public void bottomBarGoesHomeAddsAndSearchesByName() {
        ListActivity list = listFromMain(0, 0);
        nav(list, R.id.navigation_dashboard);
        // navigation_dashboard sends RegistActivity with btnSybt "02", as it does from
        // MainActivity.
        assertEquals("02", sent(list).getStringExtra("btnSybt"));
        search(list, "ジン");
        // Search results open as a separate ListActivity, built from the intent this list sent.
        ListActivity found = open(ListActivity.class, sent(list));
        assertEquals(Arrays.asList("ジントニック|ジン + トニックウォーター + ライム",
                "ジンリッキー|ジン + ソーダ + ライム"), shown(found));
        nav(list, R.id.navigation_home);
        // Home here finishes the list with RESULT_OK rather than starting another screen.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
