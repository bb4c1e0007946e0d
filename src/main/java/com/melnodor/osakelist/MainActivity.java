/*
 * Shows a list of values drawn from a local SQLite table and hands a tapped value on to
 * ListActivity for detail listing. On first launch with an empty table, onCreate fills it from a
 * bundled CSV asset. init then wires a spinner whose choice decides the list source: distinct
 * mainItem1 values (pattern 1), distinct subItem1 values (pattern 2) or a string-array resource
 * (pattern 3). The DB paths share state: the readCursor methods write into osakeList and return
 * the count kept in num, which disp then reads back. The bottom navigation opens the registration
 * screen, or asks for a search word and opens ListActivity with pattern 4.
 */
package com.melnodor.osakelist;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Upper bound on list rows; both readCursor methods stop once this many values are stored.
     */
    private final int listNum = 100;
    /**
     * Refilled from index 0 on each spinner selection without being cleared, so only the first num
     * entries belong to the current list.
     */
    private String[] osakeList = new String[listNum];
    /**
     * Count of valid entries in osakeList; disp shows exactly this many rows.
     */
    int num = 0;
    /**
     * Backs the list only for pattern 3; the DB patterns leave it empty.
     */
    ArrayList<String> itemList;
    /**
     * Sent to ListActivity as the pattern extra; values 1 to 3 come from the spinner, while search
     * sends 4 directly.
     */
    int pattern = 1;

    private AdView mAdView;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Home is already this screen, so it only reports the item as handled.
                case R.id.navigation_home:
                    return true;
                case R.id.navigation_dashboard:
                    // Opens the registration screen with btnSybt "02" and an empty name, under
                    // request code 2.
                    Intent intentMan = new Intent();
                    intentMan.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.RegistActivity");
                    intentMan.putExtra("btnSybt", "02");
                    intentMan.putExtra("resultOsakeName", "");
                    //登録画面へ遷移
                    startActivityForResult(intentMan, 2);
                    return true;
                case R.id.navigation_notifications:
                    // The entered text is read only when OK is pressed and is passed on as is,
                    // even when empty.
                    final EditText editText = new EditText(MainActivity.this);
                    editText.setHint("");
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("検索文字を入力してください")
                            .setView(editText)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //アラートダイアログのOKを押したら、押したタイミングでの処理
                                    String osakeName = editText.getText().toString();
                                    //オブジェクト系を渡す
                                    Intent intentRet = new Intent();
                                    intentRet.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
                                    intentRet.putExtra("osakeName", osakeName);
                                    intentRet.putExtra("pattern", 4);
                                    //リスト画面へ遷移
                                    startActivityForResult(intentRet, 1);
                                }
                            })
                            .show();
                    return true;
            }
            // Unknown item IDs return false, so the navigation view does not mark them selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        //:::::::::::AdMob設定:::::::::::::::::::::::::::::::::::::::::::::::::
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //:::::::::::AdMob設定:::::::::::::::::::::::::::::::::::::::::::::::::

        BottomNavigationView navView = findViewById(R.id.navigation);

        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //DB準備
        num = 0;
        itemList = new ArrayList<String>();
        osakeListDBHelper dbHelper = new osakeListDBHelper(getApplicationContext());
        // This connection is used only for seeding and is closed before init opens its own ones.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // テーブルが空ならCSVから初期データを投入する
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM osake_list_table;", null);
        c.moveToFirst();
        Log.d("result", c.getString(0));
        // Seeds only when the table has no rows, so the CSV is loaded once per fresh database.
        // Rows inserted before an IOException stay, and the nonzero count then stops any reload.
        if (c.getInt(0) <= 0) {
            //初期ロード処理
            AssetManager as = getResources().getAssets(); //AssetManagerの取得

            try {
                InputStream is = as.open("osake.csv"); //CSVデータを入れたosake.csvファイル名で存在する必要あり
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr); //このreaderを使ってcsvファイルから1行ずつ読み込む

                String line = ""; //1行ずつ読み込むときに使う
                String[] str = null;

                System.out.println("load start");

                while ((line = reader.readLine()) != null) {

                    // The -1 limit keeps trailing empty fields: "a,b,,," gives 5 entries, where
                    // the default would give ["a","b"]. Each line needs at least 22 fields, or
                    // indexing str[21] throws an ArrayIndexOutOfBoundsException that neither catch
                    // handles.
                    str = line.split(",", -1);

                    ContentValues values = new ContentValues();
                    // CSV columns map by position: field 0 is name, 1 and 2 are mainItem1 and
                    // mainItem2, 3 to 7 are subItem1 to subItem5, and so on through yobi10 at
                    // index 21.
                    values.put("name", commonUtil.trim(str[0]));
                    values.put("mainItem1", commonUtil.trim(str[1]));
                    values.put("mainItem2", commonUtil.trim(str[2]));
                    values.put("subItem1", commonUtil.trim(str[3]));
                    values.put("subItem2", commonUtil.trim(str[4]));
                    values.put("subItem3", commonUtil.trim(str[5]));
                    values.put("subItem4", commonUtil.trim(str[6]));
                    values.put("subItem5", commonUtil.trim(str[7]));
                    values.put("hosoku", commonUtil.trim(str[8]));
                    values.put("memo", commonUtil.trim(str[9]));
                    values.put("hyouka", commonUtil.trim(str[10]));
                    // updateTmst is stored as text exactly as it appears in the CSV; selectByMain
                    // sorts on it.
                    values.put("updateTmst", commonUtil.trim(str[11]));
                    values.put("yobi1", commonUtil.trim(str[12]));
                    values.put("yobi2", commonUtil.trim(str[13]));
                    values.put("yobi3", commonUtil.trim(str[14]));
                    values.put("yobi4", commonUtil.trim(str[15]));
                    values.put("yobi5", commonUtil.trim(str[16]));
                    values.put("yobi6", commonUtil.trim(str[17]));
                    values.put("yobi7", commonUtil.trim(str[18]));
                    values.put("yobi8", commonUtil.trim(str[19]));
                    values.put("yobi9", commonUtil.trim(str[20]));
                    values.put("yobi10", commonUtil.trim(str[21]));

                    System.out.println("!" + commonUtil.trim(str[1]) + "!");
                    System.out.println("!" + str[1] + "!");

                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, so a bad row is skipped and loading continues.
                    db.insert("osake_list_table", null, values);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        c.close();
        db.close();

        //リストの初期化
        for (int i = 0; i < listNum; i++) {
            osakeList[i] = "";
        }

        // Spinner delivers onItemSelected for its initial selection once laid out, so the first
        // list appears without user action.
        init();

    }

    //項目の初期化処理
    public void init() {
        //項目種別のプルダウン選択イベント
        Spinner itemSpinner = findViewById(R.id.itemSpinner);
        // Each selection rebuilds the list from scratch and replaces the ListView adapter and
        // click handler.
        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                String item = (String) parent.getSelectedItem();

                // Resetting here makes each fill start at index 0 and stops earlier results being
                // appended to.
                num = 0;
                itemList = new ArrayList<String>();

                if ("ベース".equals(item)) {
                    pattern = 1;
                    //DBからリスト取得
                    osakeListDBHelper dbHelper = new osakeListDBHelper(getApplicationContext());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Starting from num 0, the returned value is the number of rows written into
                    // osakeList.
                    num = selectByMain(db, num);
                    db.close();
                    disp(num);
                } else if ("副材料".equals(item)) {
                    pattern = 2;
                    //DBからリスト取得
                    osakeListDBHelper dbHelper = new osakeListDBHelper(getApplicationContext());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    num = selectBySub(db, num);
                    db.close();
                    disp(num);
                } else if ("その他".equals(item)) {
                    pattern = 3;
                    // Pattern 3 needs no database; its entries come from the etc string-array
                    // resource.
                    String[] strArray = getResources().getStringArray(R.array.etc);
                    for (String str : strArray) {
                        itemList.add(str);
                    }
                    dispArray(itemList);
                }
            }

            public void onNothingSelected(AdapterView parent) {

            }
        });
    }

    /**
     * Builds one single-key map per row so SimpleAdapter can bind "Subject" to text1 in the stock
     * one-line layout.
     */
    public void disp(int num) {
        //リスト表示
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < num; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("Subject", osakeList[i]);
            data.add(row);
        }

        //SimpleAdapterを使用してリストに表示
        SimpleAdapter adapter = new SimpleAdapter(
                this, data, android.R.layout.simple_list_item_1,
                new String[]{"Subject"}, new int[]{android.R.id.text1});

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        //リスト押下時
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //遷移にパラメータを設定
                Intent intent = new Intent();
                intent.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
                // Row positions match osakeList indexes because rows were built from entries 0 to
                // num-1 in order.
                intent.putExtra("osakeName", osakeList[position]);
                intent.putExtra("pattern", pattern);
                //リスト画面へ遷移
                startActivityForResult(intent, 1);
            }
        });
    }

    private int selectByMain(SQLiteDatabase db, int num) {
        Cursor cursor = null;

        // Lists each base value once, with more recently updated entries placed first.
        String query = "select distinct mainItem1 from osake_list_table order by updateTmst desc;";


        try {
            // クエリーの実行
            cursor = db.rawQuery(query, null);
            // 結果の読み込み
            return readCursorMain(cursor, num);
        } finally {
            // The finally block runs after readCursorMain has produced its return value, so the
            // cursor is closed on both normal return and exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int readCursorMain(Cursor cursor, int num) {
        String field = null;
        // Resolved once before the loop, since every row of the result has the same columns.
        int columnIndex = cursor.getColumnIndex("mainItem1");

        //検索結果が有るだけループする
        while (cursor.moveToNext()) {

            field = cursor.getString(columnIndex);
            // Blank values are skipped and leave no gap: rows "Gin", "", null, "Rum" give num 2
            // with osakeList[0]="Gin" and osakeList[1]="Rum".
            if (field == null || "".equals(field)) {
                continue;
            }

            osakeList[num] = field;
            num++;
            // Caps the list at listNum: with 150 distinct values, only the first 100 in query
            // order are kept.
            if (num >= listNum) {
                break;
            }
        }
        return num;
    }

    private int selectBySub(SQLiteDatabase db, int num) {
        Cursor cursor = null;

        // Sub-material values are listed alphabetically rather than by update time.
        String query = "select distinct subItem1 from osake_list_table order by subItem1 asc;";


        try {
            // クエリーの実行
            cursor = db.rawQuery(query, null);
            // 結果の読み込み
            return readCursorSub(cursor, num);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filtering and cap as readCursorMain, applied to the subItem1 column.
     */
    private int readCursorSub(Cursor cursor, int num) {
        String field = null;
        int columnIndex = cursor.getColumnIndex("subItem1");

        //検索結果が有るだけループする
        while (cursor.moveToNext()) {

            field = cursor.getString(columnIndex);
            if (field == null || "".equals(field)) {
                continue;
            }

            osakeList[num] = field;
            num++;
            if (num >= listNum) {
                break;
            }
        }
        return num;
    }


    /**
     * Counterpart of disp for pattern 3, taking rows from itemList instead of osakeList.
     */
    public void dispArray(ArrayList<String> itemList) {
        //リスト表示
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < itemList.size(); i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("Subject", itemList.get(i));
            data.add(row);
        }

        //SimpleAdapterを使用してリストに表示
        SimpleAdapter adapter = new SimpleAdapter(
                this, data, android.R.layout.simple_list_item_1,
                new String[]{"Subject"}, new int[]{android.R.id.text1});

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        //リスト押下時
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //遷移にパラメータを設定
                Intent intent = new Intent();
                intent.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
                // itemList and pattern are read when the row is tapped, not when the handler is
                // created.
                intent.putExtra("osakeName", MainActivity.this.itemList.get(position));
                intent.putExtra("pattern", pattern);
                //リスト画面へ遷移
                startActivityForResult(intent, 1);
            }
        });
    }

}
