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
        assertEquals("ベース", spinner.getSelectedItem());
        assertEquals(3, nav.getMenu().size());
        assertEquals(Arrays.asList("ジン", "ウォッカ", "カシスリキュール"), shown(main));
    }

    @Test
    public void firstStartLoadsCsvAndLaterStartLoadsNothing() {
        startMain();
        assertEquals(6, column("name", "1").size());
        assertEquals(Arrays.asList("ジントニック,ジン,,トニックウォーター,ライム,4,20240106120000,45ml,,適量,1/8個"),
                column("name||','||mainItem1||','||mainItem2||','||subItem1||','||subItem2||','||hyouka"
                        + "||','||updateTmst||','||yobi1||','||yobi2||','||yobi3||','||yobi4", "id = 1"));
        startMain();
        assertEquals(6, column("name", "1").size());
    }
}
