/*
 * Screen for entering or editing one drink record: name, base and sub ingredients with amounts, a
 * note and a 1 to 5 star rating, stored in the SQLite table osake_list_table. onCreate opens the
 * database that every handler shares, loads a row into osake when launched with btnSybt "03",
 * wires the buttons, and then copies osake into the form and the stars. Save pulls the form into
 * osake with refText, checks the two required fields, then inserts or updates; updateFlg and tmpId
 * together pick the target row, with tmpId -1 meaning the row inserted last. The back button
 * deletes that row only in update mode, and the bottom menu closes the screen, clears the form for
 * a new entry, or opens the list screen with a search text.
 */
package com.melnodor.osakelist;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class RegistActivity extends AppCompatActivity {

    private static final int REQUEST_GALLERY = 0;
    private AdView mAdView;

    //ボタン
    private Button backButton;
    private Button saveButton;
    private ImageButton hosi1Button;
    private ImageButton hosi2Button;
    private ImageButton hosi3Button;
    private ImageButton hosi4Button;
    private ImageButton hosi5Button;

    //システム
    SQLiteDatabase db;  //SQLiteアクセス
    /**
     * False means Save inserts a new row; true means Save updates, and Back deletes, the row
     * chosen by tmpId. It is set true in onCreate for edit launches and after every successful
     * save, and cleared by a delete or by the new-entry menu item.
     */
    boolean updateFlg = false;
    // 更新対象のID（-1は直前に登録したレコード）
    int tmpId = 0;
    String osakeName = "";
    float xScale = 1;
    private int beforeGearPosition;

    //データ項目
    private osakeContents osake = new osakeContents();

    /**
     * メニューの設定
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Returning true lets BottomNavigationView show the tapped item as selected. The
            // search item falls out of the switch to the final return false, so the highlight
            // stays where it was while the dialog is up.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // 画面終了
                    Intent returnIntent = new Intent();
                    // Hands RESULT_OK with an empty intent back to the caller, then closes the
                    // screen; the database is closed afterwards in onDestroy.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    return true;

                // 別登録
                case R.id.navigation_dashboard:
                    // リセット
                    osake = new osakeContents();
                    //画面項目設定
                    initText();
                    // 評価表示
                    dispHyouka();
                    // 更新動作を解除（新規登録）
                    updateFlg = false;
                    // 0 marks that there is no stored target, so the next Save inserts and then
                    // sets tmpId to -1.
                    tmpId = 0;
                    return true;

                // 一覧
                case R.id.navigation_notifications:
                    // The EditText is created here so that the OK listener can still read its text
                    // after the dialog has been built and shown.
                    final EditText editText = new EditText(RegistActivity.this);
                    editText.setHint("");
                    // 検索文字入力ダイアログ表示
                    new AlertDialog.Builder(RegistActivity.this)
                            .setTitle("検索文字を入力してください")
                            .setView(editText)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //確定処理：一覧画面を検索文字付きで起動
                                    Intent intent = new Intent();
                                    // The screen is started by explicit class name. The typed
                                    // text, possibly empty, goes as osakeName together with
                                    // pattern 4, and the result comes back under request code 1.
                                    intent.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
                                    intent.putExtra("osakeName", editText.getText().toString());
                                    intent.putExtra("pattern", 4);
                                    startActivityForResult(intent, 1);
                                }
                            })
                            .show();

            }
            return false;
        }
    };


    /**
     * 初期処理
     *
     * @param savedInstanceState 保存された状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; without it every lookup
        // returns null.
        setContentView(R.layout.activity_regist);

        //バナー広告を読み込む
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses a default banner request; loadAd works asynchronously, so the rest of onCreate does
        // not wait for the ad.
        mAdView.loadAd(adRequest);

        //メニュータップ動作指定
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Intent取得
        Intent intent = getIntent();
        // パラメータ取得(ボタン種別、ID)
        String btnSybt = intent.getStringExtra("btnSybt");
        // One writable connection is opened here and shared by every handler until onDestroy
        // closes it. On first use the helper creates osake.db and its table.
        db = (new osakeListDBHelper(getApplicationContext())).getWritableDatabase();

        // 修正の場合のみ既存データを読み込む（新規・別登録は処理なし）
        if ("03".equals(btnSybt)) {
            // IDを取得
            tmpId = intent.getIntExtra("id",0);
            // 情報を設定
            selectById(db, tmpId);
            // Any other btnSybt, including a missing extra, leaves osake blank and updateFlg
            // false, so the first Save inserts. If the id extra is missing, 0 is used;
            // AUTOINCREMENT ids start at 1, so no row loads and osake stays blank.
            updateFlg = true;
        }


        // コントロール取得
        hosi1Button = findViewById(R.id.hosi1);
        hosi2Button = findViewById(R.id.hosi2);
        hosi3Button = findViewById(R.id.hosi3);
        hosi4Button = findViewById(R.id.hosi4);
        hosi5Button = findViewById(R.id.hosi5);
        // 押下時の動作指定
        // クリック時に表示を変える
        hosi1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each star sets the rating to its own position and redraws, so tapping the third
                // star gives hyouka 3 and fills stars 1 to 3. The rating stays only in osake until
                // Save writes it.
                osake.setHyouka(1);
                dispHyouka();
            }
        });
        hosi2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osake.setHyouka(2);
                dispHyouka();
            }
        });
        hosi3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osake.setHyouka(3);
                dispHyouka();
            }
        });
        hosi4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osake.setHyouka(4);
                dispHyouka();
            }
        });
        hosi5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osake.setHyouka(5);
                dispHyouka();
            }
        });

        // コントロール取得
        backButton = findViewById(R.id.backButton);
        // In update mode this deletes the current target row but leaves the form filled. Because
        // updateFlg is now false and tmpId is unchanged, a later Save inserts the shown content as
        // a new row. In insert mode nothing happens.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新中の場合削除処理を行う
                if (updateFlg) {
                    doDeleteEntry(db, tmpId);
                    updateFlg = false;
                    // 削除を通知
                    Toast.makeText(getApplicationContext(), "削除しました", Toast.LENGTH_SHORT).show();
                }
                // 新規の場合処理なし
            }
        });


        // コントロール取得
        saveButton = findViewById(R.id.saveButton);
        // Order matters: refText must run first so that validation and the database write see what
        // is on screen and not stale values in osake.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 画面内容を変数に設定
                refText();
                System.out.println(osake.getMainItem1());

                // 入力項目確認
                // 名称必須
                if (commonUtil.isNullOrEmpty(osake.getName())){
                    // 入力を促す
                    Toast.makeText(getApplicationContext(), "お酒の名称を入力してください", Toast.LENGTH_SHORT).show();
                    // Returning before any database call leaves updateFlg and tmpId untouched.
                    // refText stores getText().toString(), which is never null, so this check
                    // fires on an empty box; a box holding only spaces still passes.
                    return;
                }
                // ベース材料１は入力必須
                if (commonUtil.isNullOrEmpty(osake.getMainItem1())){
                    // 入力を促す
                    Toast.makeText(getApplicationContext(), "ベース材料１は必須です", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 更新中の場合更新処理を行う
                if (updateFlg) {
                    // The update rewrites every column from osake, including memo and yobi8 to
                    // yobi10, which refText never reads. In edit mode they still hold the loaded
                    // values and are written back unchanged.
                    doUpdateEntry(db, tmpId);
                    // 新規登録の場合
                } else {
                    // After the insert, tmpId -1 aims later updates and deletes at id =
                    // last_insert_rowid(). This matches because id is declared INTEGER PRIMARY KEY
                    // and is therefore the rowid the insert produced.
                    doAddEntry(db);
                    // 以降は直前に登録したレコードを対象とする
                    tmpId = -1;
                }
                // 更新動作へ変更
                updateFlg = true;
                // 保存を通知
                Toast.makeText(getApplicationContext(), "保存しました", Toast.LENGTH_SHORT).show();


            }
        });



        // 画面項目設定
        initText();
        // 評価表示
        dispHyouka();

    }

    /**
     * 終了処理：DB接続を閉じる
     */
    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate before the superclass tears the activity down.
        db.close();
        super.onDestroy();
    }

    /**
     * レコードを削除する
     * @param db データベース
     * @param id 削除対象ID
     */
    private void doDeleteEntry(SQLiteDatabase db, int id) {
        // Branches on the field tmpId, which the caller also passes in as id. For -1,
        // last_insert_rowid() resolves to the id of the most recent insert made on this
        // connection.
        if (tmpId < 0) {
            db.delete("osake_list_table", "id = last_insert_rowid()", null);
        } else {
            db.delete("osake_list_table", "id = " + id, null);
        }
    }

    /**
     * レコードを更新する
     * @param db データベース
     * @param id 更新対象ID
     */
    private void doUpdateEntry(SQLiteDatabase db, int id) {
        // Builds a full-row ContentValues from osake. updateTmst is set to the current time
        // through commonUtil.getToday, and id is not written, so the row keeps its key.
        ContentValues values = new ContentValues();

        values.put("name", osake.getName());
        values.put("mainItem1", osake.getMainItem1());
        values.put("mainItem2", osake.getMainItem2());
        values.put("subItem1", osake.getSubItem1());
        values.put("subItem2", osake.getSubItem2());
        values.put("subItem3", osake.getSubItem3());
        values.put("subItem4", osake.getSubItem4());
        values.put("subItem5", osake.getSubItem5());
        values.put("hosoku", osake.getHosoku());
        values.put("memo", osake.getMemo());
        values.put("hyouka", osake.getHyouka());
        values.put("updateTmst", commonUtil.getToday());
        values.put("yobi1", osake.getYobi1());
        values.put("yobi2", osake.getYobi2());
        values.put("yobi3", osake.getYobi3());
        values.put("yobi4", osake.getYobi4());
        values.put("yobi5", osake.getYobi5());
        values.put("yobi6", osake.getYobi6());
        values.put("yobi7", osake.getYobi7());
        values.put("yobi8", osake.getYobi8());
        values.put("yobi9", osake.getYobi9());
        values.put("yobi10", osake.getYobi10());

        // A negative tmpId, set after an insert, targets the last inserted row; otherwise the
        // literal id is used. If no row matches, update changes nothing and returns 0 without
        // error.
        if (tmpId < 0) {
            db.update("osake_list_table", values, "id = last_insert_rowid()", null);
        } else {
            db.update("osake_list_table", values, "id = " + id, null);
        }


    }

    /**
     * レコードを登録する
     * @param db データベース
     */
    private void doAddEntry(SQLiteDatabase db) {
        // Same column set as doUpdateEntry, again without id, so SQLite assigns the next
        // AUTOINCREMENT id. updateTmst must be filled because the column is NOT NULL.
        ContentValues values = new ContentValues();

        values.put("name", osake.getName());
        values.put("mainItem1", osake.getMainItem1());
        values.put("mainItem2", osake.getMainItem2());
        values.put("subItem1", osake.getSubItem1());
        values.put("subItem2", osake.getSubItem2());
        values.put("subItem3", osake.getSubItem3());
        values.put("subItem4", osake.getSubItem4());
        values.put("subItem5", osake.getSubItem5());
        values.put("hosoku", osake.getHosoku());
        values.put("memo", osake.getMemo());
        values.put("hyouka", osake.getHyouka());
        values.put("updateTmst", commonUtil.getToday());
        values.put("yobi1", osake.getYobi1());
        values.put("yobi2", osake.getYobi2());
        values.put("yobi3", osake.getYobi3());
        values.put("yobi4", osake.getYobi4());
        values.put("yobi5", osake.getYobi5());
        values.put("yobi6", osake.getYobi6());
        values.put("yobi7", osake.getYobi7());
        values.put("yobi8", osake.getYobi8());
        values.put("yobi9", osake.getYobi9());
        values.put("yobi10", osake.getYobi10());

        // A null nullColumnHack is enough here because values always holds columns; it only
        // matters for an empty ContentValues.
        db.insert("osake_list_table", null, values);

    }

    /**
     * テキストを初期化設定する
     */
    public void initText() {

        // コントロール取得
        EditText text1 = findViewById(R.id.editText);
        // setText with a null field, as on a fresh osakeContents, shows an empty box. Only the
        // name, the ingredients, hosoku and yobi1 to yobi7 reach the form; memo and yobi8 to
        // yobi10 are not shown.
        text1.setText(osake.getName());
        EditText text2 = findViewById(R.id.main1);
        text2.setText(osake.getMainItem1());
        EditText text3 = findViewById(R.id.main2);
        text3.setText(osake.getMainItem2());
        EditText text4 = findViewById(R.id.sub1);
        text4.setText(osake.getSubItem1());
        EditText text5 = findViewById(R.id.sub2);
        text5.setText(osake.getSubItem2());
        EditText text6 = findViewById(R.id.sub3);
        text6.setText(osake.getSubItem3());
        EditText text7 = findViewById(R.id.sub4);
        text7.setText(osake.getSubItem4());
        EditText text8 = findViewById(R.id.sub5);
        text8.setText(osake.getSubItem5());
        EditText text9 = findViewById(R.id.hosoku);
        text9.setText(osake.getHosoku());
        EditText text10 = findViewById(R.id.main1_amount);
        // The amount boxes use the spare columns: the main1 and main2 amounts map to yobi1 and
        // yobi2, and the sub1 to sub5 amounts map to yobi3 to yobi7. refText uses the same mapping
        // in reverse.
        text10.setText(osake.getYobi1());
        EditText text11 = findViewById(R.id.main2_amount);
        text11.setText(osake.getYobi2());
        EditText text12 = findViewById(R.id.sub1_amount);
        text12.setText(osake.getYobi3());
        EditText text13 = findViewById(R.id.sub2_amount);
        text13.setText(osake.getYobi4());
        EditText text14 = findViewById(R.id.sub3_amount);
        text14.setText(osake.getYobi5());
        EditText text15 = findViewById(R.id.sub4_amount);
        text15.setText(osake.getYobi6());
        EditText text16 = findViewById(R.id.sub5_amount);
        text16.setText(osake.getYobi7());

    }

    /**
     * テキストを保持する
     */
    public void refText() {
        // コントロール取得
        EditText text1 = findViewById(R.id.editText);
        // Overwrites osake from the form and leaves id, memo, hyouka, updateTmst and yobi8 to
        // yobi10 as they were; the rating comes only from the star buttons.
        osake.setName(text1.getText().toString());
        EditText text2 = findViewById(R.id.main1);
        osake.setMainItem1(text2.getText().toString());
        EditText text3 = findViewById(R.id.main2);
        osake.setMainItem2(text3.getText().toString());
        EditText text4 = findViewById(R.id.sub1);
        osake.setSubItem1(text4.getText().toString());
        EditText text5 = findViewById(R.id.sub2);
        osake.setSubItem2(text5.getText().toString());
        EditText text6 = findViewById(R.id.sub3);
        osake.setSubItem3(text6.getText().toString());
        EditText text7 = findViewById(R.id.sub4);
        osake.setSubItem4(text7.getText().toString());
        EditText text8 = findViewById(R.id.sub5);
        osake.setSubItem5(text8.getText().toString());
        EditText text9 = findViewById(R.id.hosoku);
        osake.setHosoku(text9.getText().toString());

        EditText text10 = findViewById(R.id.main1_amount);
        osake.setYobi1(text10.getText().toString());
        EditText text11 = findViewById(R.id.main2_amount);
        osake.setYobi2(text11.getText().toString());
        EditText text12 = findViewById(R.id.sub1_amount);
        osake.setYobi3(text12.getText().toString());
        EditText text13 = findViewById(R.id.sub2_amount);
        osake.setYobi4(text13.getText().toString());
        EditText text14 = findViewById(R.id.sub3_amount);
        osake.setYobi5(text14.getText().toString());
        EditText text15 = findViewById(R.id.sub4_amount);
        osake.setYobi6(text15.getText().toString());
        EditText text16 = findViewById(R.id.sub5_amount);
        osake.setYobi7(text16.getText().toString());


    }


    /**
     * 画像に評価を反映する
     */
    public void dispHyouka() {

        // 1以上
        if (osake.getHyouka() >= 1) {
            // Star k is filled when hyouka is at least k: hyouka 3 fills stars 1 to 3 and empties
            // stars 4 and 5, while 0 on a new entry empties all five. The five star buttons must
            // already be found, which is why onCreate calls this last.
            hosi1Button.setImageResource(R.drawable.hosi_ari);
        } else {
            hosi1Button.setImageResource(R.drawable.hosi);
        }

        // 2以上
        if (osake.getHyouka() >= 2) {
            hosi2Button.setImageResource(R.drawable.hosi_ari);
        } else {
            hosi2Button.setImageResource(R.drawable.hosi);
        }

        // 3以上
        if (osake.getHyouka() >= 3) {
            hosi3Button.setImageResource(R.drawable.hosi_ari);
        } else {
            hosi3Button.setImageResource(R.drawable.hosi);
        }

        // 4以上
        if (osake.getHyouka() >= 4) {
            hosi4Button.setImageResource(R.drawable.hosi_ari);
        } else {
            hosi4Button.setImageResource(R.drawable.hosi);
        }

        // 5以上
        if (osake.getHyouka() >= 5) {
            hosi5Button.setImageResource(R.drawable.hosi_ari);
        } else {
            hosi5Button.setImageResource(R.drawable.hosi);
        }
    }


    /**
     * ID指定のレコードを取得
     * @param db データベース
     * @param id 取得対象ID
     */
    private void selectById(SQLiteDatabase db, int id) {
        Cursor cursor = null;

        try {
            // Loads at most one row because id is the primary key. The cursor is closed in finally
            // even if setCursor throws.
            cursor = db.rawQuery("select * from osake_list_table where id =" + id + ";", null);
            // カーソル処理
            setCursor(cursor);

        } finally {
            if (cursor != null) cursor.close();
        }

    }


    /**
     * カーソルを使用して項目データを設定する
     * @param cursor 検索結果カーソル
     */
    private void setCursor(Cursor cursor) {
        // Indices are looked up once by column name, so the loop does not depend on the column
        // order that select * returns.
        int id = cursor.getColumnIndex("id");
        int name = cursor.getColumnIndex("name");
        int mainItem1 = cursor.getColumnIndex("mainItem1");
        int mainItem2 = cursor.getColumnIndex("mainItem2");
        int subItem1 = cursor.getColumnIndex("subItem1");
        int subItem2 = cursor.getColumnIndex("subItem2");
        int subItem3 = cursor.getColumnIndex("subItem3");
        int subItem4 = cursor.getColumnIndex("subItem4");
        int subItem5 = cursor.getColumnIndex("subItem5");
        int hosoku = cursor.getColumnIndex("hosoku");
        int memo = cursor.getColumnIndex("memo");
        int hyouka = cursor.getColumnIndex("hyouka");
        int updateTmst = cursor.getColumnIndex("updateTmst");
        int yobi1 = cursor.getColumnIndex("yobi1");
        int yobi2 = cursor.getColumnIndex("yobi2");
        int yobi3 = cursor.getColumnIndex("yobi3");
        int yobi4 = cursor.getColumnIndex("yobi4");
        int yobi5 = cursor.getColumnIndex("yobi5");
        int yobi6 = cursor.getColumnIndex("yobi6");
        int yobi7 = cursor.getColumnIndex("yobi7");
        int yobi8 = cursor.getColumnIndex("yobi8");
        int yobi9 = cursor.getColumnIndex("yobi9");
        int yobi10 = cursor.getColumnIndex("yobi10");

        // Rows with an empty name are skipped and leave osake as it was; a null name is not equal
        // to "" and is loaded. With no rows at all, osake keeps its prior contents, which are
        // blank for a new activity.
        while (cursor.moveToNext()) {

            if ("".equals(cursor.getString(name))) {
                continue;
            } else {
                // データ設定
                osake.setId(cursor.getInt(id));
                osake.setName(cursor.getString(name));
                osake.setMainItem1(cursor.getString(mainItem1));
                osake.setMainItem2(cursor.getString(mainItem2));
                osake.setSubItem1(cursor.getString(subItem1));
                osake.setSubItem2(cursor.getString(subItem2));
                osake.setSubItem3(cursor.getString(subItem3));
                osake.setSubItem4(cursor.getString(subItem4));
                osake.setSubItem5(cursor.getString(subItem5));
                osake.setHosoku(cursor.getString(hosoku));
                osake.setMemo(cursor.getString(memo));
                osake.setHyouka(cursor.getInt(hyouka));
                osake.setUpdateTmst(cursor.getString(updateTmst));
                osake.setYobi1(cursor.getString(yobi1));
                osake.setYobi2(cursor.getString(yobi2));
                osake.setYobi3(cursor.getString(yobi3));
                osake.setYobi4(cursor.getString(yobi4));
                osake.setYobi5(cursor.getString(yobi5));
                osake.setYobi6(cursor.getString(yobi6));
                osake.setYobi7(cursor.getString(yobi7));
                osake.setYobi8(cursor.getString(yobi8));
                osake.setYobi9(cursor.getString(yobi9));
                osake.setYobi10(cursor.getString(yobi10));

            }
        }


    }

}
