/*
 * Checks MainActivity: what the launcher start shows, that the first start loads the seed rows and
 * a later start adds none, what each spinner category lists, and the intents that row taps and the
 * bottom bar send. Every test expects the six seed rows to be present once its first startMain
 * returns.
 */
package com.melnodor.osakelist;

import static com.melnodor.osakelist.AppRun.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainScreen() {
        MainActivity main = startMain();
        Spinner spinner = main.findViewById(R.id.itemSpinner);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // Category 0, the bases, is selected at launch.
        assertEquals("ベース", spinner.getSelectedItem());
        assertEquals(3, nav.getMenu().size());
        assertEquals(Arrays.asList("ジン", "ウォッカ", "カシスリキュール"), shown(main));
    }

    @Test
    public void firstStartLoadsCsvAndLaterStartLoadsNothing() {
        startMain();
        // A where of '1' matches every row, so this counts the table.
        assertEquals(6, column("name", "1").size());
        // In SQLite, || with any NULL gives NULL, so this non-null value shows that the empty
        // mainItem2, subItem2 and yobi2 are stored as empty strings.
        assertEquals(Arrays.asList("ジントニック,ジン,,トニックウォーター,ライム,4,20240106120000,45ml,,適量,1/8個"),
                column("name||','||mainItem1||','||mainItem2||','||subItem1||','||subItem2||','||hyouka"
                        + "||','||updateTmst||','||yobi1||','||yobi2||','||yobi3||','||yobi4", "id = 1"));
        // A second start finds the table filled and leaves it at six rows.
        startMain();
        assertEquals(6, column("name", "1").size());
    }

    @Test
    public void spinnerListsBaseSubAndOtherLabels() {
        MainActivity main = startMain();
        Spinner spinner = main.findViewById(R.id.itemSpinner);
        spinner.setSelection(1);
        idle();
        // Category 1 lists each sub ingredient once, in this order.
        assertEquals(Arrays.asList("オレンジジュース", "グレープフルーツジュース", "ジンジャーエール", "ソーダ",
                "トニックウォーター"), shown(main));
        spinner.setSelection(2);
        idle();
        assertEquals(Arrays.asList("更新順", "評価５", "評価４", "評価３", "評価２", "評価１"), shown(main));
    }

    @Test
    public void tappingARowStartsListWithNameAndPattern() {
        MainActivity main = startMain();
        tap(main, 1);
        Intent intent = sent(main);
        assertEquals("com.melnodor.osakelist.ListActivity", intent.getComponent().getClassName());
        assertEquals("ウォッカ", intent.getStringExtra("osakeName"));
        // Row 1 of the base list sends ウォッカ with pattern 1; row 3 of the label list below sends
        // 評価３ with pattern 3.
        assertEquals(1, intent.getIntExtra("pattern", 0));
        Spinner spinner = main.findViewById(R.id.itemSpinner);
        spinner.setSelection(2);
        idle();
        tap(main, 3);
        intent = sent(main);
        assertEquals("評価３", intent.getStringExtra("osakeName"));
        assertEquals(3, intent.getIntExtra("pattern", 0));
    }

    @Test
    public void bottomBarKeepsHomeAddsAndSearches() {
        MainActivity main = startMain();
        nav(main, R.id.navigation_home);
        assertFalse(main.isFinishing());
        // Home on the main screen neither finishes it nor starts another screen.
        assertNull(sent(main));
        nav(main, R.id.navigation_dashboard);
        Intent add = sent(main);
        assertEquals("com.melnodor.osakelist.RegistActivity", add.getComponent().getClassName());
        assertEquals("02", add.getStringExtra("btnSybt"));
        // Even an empty search sends ListActivity, with an empty osakeName and pattern 4.
        search(main, "");
        Intent search = sent(main);
        assertEquals("com.melnodor.osakelist.ListActivity", search.getComponent().getClassName());
        assertEquals("", search.getStringExtra("osakeName"));
        assertEquals(4, search.getIntExtra("pattern", 0));
    }
}
