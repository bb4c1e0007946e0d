/*
 * Checks RegistActivity as the app opens it, either blank from MainActivity's bottom bar or filled
 * with ジントニック from the ジン list. Covered are the toasts for a missing name or base, saving a new
 * row then updating that same row, saving an edit with a new time, deleting with the back button,
 * clearing the form for another entry, and the bottom bar. Results are read straight from the
 * database with AppRun.column; the six seed rows take ids 1 to 6, so the first added row gets id
 * 7.
 */
package com.melnodor.osakelist;

import static com.melnodor.osakelist.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Listed in ALL_COLUMNS order: FIELDS[i] is typed as "v"+i, so "v9" in yobi1 ties main1_amount
     * to yobi1, and likewise sub2_amount to yobi4.
     */
    private static final int[] FIELDS = {R.id.editText, R.id.main1, R.id.main2, R.id.sub1, R.id.sub2,
            R.id.sub3, R.id.sub4, R.id.sub5, R.id.hosoku, R.id.main1_amount, R.id.main2_amount,
            R.id.sub1_amount, R.id.sub2_amount, R.id.sub3_amount, R.id.sub4_amount, R.id.sub5_amount};
    /**
     * The five rating stars; litStars counts how many show hosi_ari.
     */
    private static final int[] STARS = {R.id.hosi1, R.id.hosi2, R.id.hosi3, R.id.hosi4, R.id.hosi5};
    /**
     * Joins each column with commas in FIELDS order, hyouka last; any NULL column would make the
     * whole value NULL.
     */
    private static final String ALL_COLUMNS = "name||','||mainItem1||','||mainItem2||','||subItem1||','||subItem2"
            + "||','||subItem3||','||subItem4||','||subItem5||','||hosoku||','||yobi1||','||yobi2||','||yobi3"
            + "||','||yobi4||','||yobi5||','||yobi6||','||yobi7||','||hyouka";

    /** The new-entry screen, as MainActivity's bottom bar starts it. */
    private static RegistActivity newEntry() {
        MainActivity main = startMain();
        nav(main, R.id.navigation_dashboard);
        return open(RegistActivity.class, sent(main));
    }

    /** The edit screen for ジントニック (id 1, rating 4), as the ジン list starts it. */
    private static RegistActivity editFirstRow() {
        MainActivity main = startMain();
        // Row 0 of the base list is ジン, and row 0 of the ジン list is ジントニック.
        tap(main, 0);
        ListActivity list = open(ListActivity.class, sent(main));
        tap(list, 0);
        return open(RegistActivity.class, sent(list));
    }

    private static void type(Activity on, int field, String text) {
        ((EditText) on.findViewById(field)).setText(text);
    }

    private static String text(Activity on, int field) {
        return ((EditText) on.findViewById(field)).getText().toString();
    }

    private static int litStars(Activity on) {
        int lit = 0;
        for (int star : STARS) {
            ImageButton button = on.findViewById(star);
            // getCreatedFromResId gives the drawable resource the button now shows, so a star
            // counts as lit only when that is hosi_ari.
            lit += shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.hosi_ari ? 1 : 0;
        }
        return lit;
    }

    private static void save(Activity on) {
        on.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void emptyNameOrBaseShowsItsToastAndSavesNothing() {
        RegistActivity regist = newEntry();
        type(regist, R.id.main1, "ジン");
        // With only a base typed, the name check fails first.
        save(regist);
        assertEquals("お酒の名称を入力してください", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.editText, "ギムレット");
        type(regist, R.id.main1, "");
        // With a name but an empty base, the base check fails instead.
        save(regist);
        assertEquals("ベース材料１は必須です", ShadowToast.getTextOfLatestToast());
        // Neither failed save added to the six seed rows.
        assertEquals(6, column("id", "1").size());
    }

    @Test
    public void newEntrySavesEveryFieldThenUpdatesThatRow() {
        RegistActivity regist = newEntry();
        for (int i = 0; i < FIELDS.length; i++) {
            // Each field gets its own index, so every stored column shows which field it came
            // from.
            type(regist, FIELDS[i], "v" + i);
        }
        // Tapping the fourth star lights stars one to four and stores a rating of 4.
        regist.findViewById(R.id.hosi4).performClick();
        assertEquals(4, litStars(regist));
        save(regist);
        assertEquals("保存しました", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("v0,v1,v2,v3,v4,v5,v6,v7,v8,v9,v10,v11,v12,v13,v14,v15,4"),
                column(ALL_COLUMNS, "id = 7"));
        type(regist, R.id.editText, "ギムレット");
        regist.findViewById(R.id.hosi2).performClick();
        // A second save from the same screen updates id 7 instead of adding a row, as the count of
        // seven shows.
        save(regist);
        assertEquals(7, column("id", "1").size());
        assertEquals(Collections.singletonList("ギムレット,2"), column("name||','||hyouka", "id = 7"));
    }

    @Test
    public void editShowsTheRowAndSavesItWithANewTime() {
        RegistActivity regist = editFirstRow();
        assertEquals("ジントニック", text(regist, R.id.editText));
        assertEquals("トニックウォーター", text(regist, R.id.sub1));
        assertEquals("1/8個", text(regist, R.id.sub2_amount));
        // Rating 4 on row 1 shows as four lit stars, and its yobi4 shows in sub2_amount.
        assertEquals(4, litStars(regist));
        type(regist, R.id.hosoku, "ライムを搾る");
        save(regist);
        assertEquals(Collections.singletonList("ライムを搾る"), column("hosoku", "id = 1"));
        // Saving an edit replaces the stored update time.
        assertNotEquals(Collections.singletonList("20240106120000"), column("updateTmst", "id = 1"));
        assertEquals(6, column("id", "1").size());
    }

    @Test
    public void backButtonDeletesTheLoadedOrJustSavedRow() {
        RegistActivity regist = editFirstRow();
        // Back on a loaded row deletes that row.
        regist.findViewById(R.id.backButton).performClick();
        assertEquals("削除しました", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), column("id", "id = 1"));
        // Saving after the delete inserts the form as a new row, id 7, since id 1 is gone.
        save(regist);
        assertEquals(Collections.singletonList("ジントニック"), column("name", "id = 7"));
        // Back now deletes the row just saved, leaving ids 2 to 6.
        regist.findViewById(R.id.backButton).performClick();
        assertEquals(Arrays.asList("2", "3", "4", "5", "6"), column("id", "1"));
    }

    @Test
    public void anotherEntryClearsFormAndStarsAndAddsANewRow() {
        RegistActivity regist = editFirstRow();
        // navigation_dashboard clears every field and the stars, so the next save adds id 7 and
        // leaves id 1 unchanged.
        nav(regist, R.id.navigation_dashboard);
        for (int field : FIELDS) {
            assertEquals("", text(regist, field));
        }
        assertEquals(0, litStars(regist));
        type(regist, R.id.editText, "ギムレット");
        type(regist, R.id.main1, "ジン");
        save(regist);
        assertEquals(Collections.singletonList("ギムレット"), column("name", "id = 7"));
        assertEquals(Collections.singletonList("ジントニック"), column("name", "id = 1"));
    }

    @Test
    public void bottomBarSearchesAndGoesHome() {
        RegistActivity regist = newEntry();
        // Search matches part of a name: ドッグ finds only ソルティドッグ.
        search(regist, "ドッグ");
        ListActivity found = open(ListActivity.class, sent(regist));
        assertEquals(Collections.singletonList("ソルティドッグ|ウォッカ + グレープフルーツジュース"), shown(found));
        nav(regist, R.id.navigation_home);
        // Home finishes this screen with RESULT_OK.
        assertTrue(regist.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
    }
}
