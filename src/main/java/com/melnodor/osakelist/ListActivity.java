/*
 * Shows up to 50 rows of osake_list_table in a ListView, with the query picked from the
 * "osakeName" and "pattern" extras of the launching intent. init fills the shared osakeList array
 * through one select method, which hands its cursor to readCursor. The row count goes to disp,
 * which builds the list items and binds a ListAdapter. Tapping a row opens RegistActivity for that
 * record's id, and any activity started for a result leads back to onActivityResult, which calls
 * init again. The bottom navigation closes the screen, opens RegistActivity for a new entry, or
 * asks for a search text and starts another ListActivity.
 */
package com.melnodor.osakelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {

	private AdView mAdView;

	/**
	 * Caps both the array size and readCursor's loop; every query also has "limit 50", so the
	 * array never receives more rows than it can hold.
	 */
	private final int listNum = 50;
	/**
	 * Written by readCursor, read by disp and by the row click listener, which uses the ListView
	 * position as the array index.
	 */
	private osakeContents[] osakeList = new osakeContents[listNum];
	/**
	 * Count of filled entries at the front of osakeList; entries at num and beyond are ignored.
	 */
	int num = 0;
	String osakeName = "";
	int pattern = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads with this activity's own intent extras, so edits made in RegistActivity or a
		// child list show up on return.
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		BottomNavigationView navView = findViewById(R.id.navigation);
		navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		init();
	}

	public void init() {
		Intent i = getIntent();
		osakeName = i.getStringExtra("osakeName");
		// A missing "pattern" extra defaults to 1, the main-item name query.
		pattern = i.getIntExtra("pattern",1);
		TextView tv = findViewById(R.id.textTitle);
		tv.setText("◇ " + osakeName, TextView.BufferType.NORMAL);

		// Gives each reload blank entries before readCursor writes the first num of them.
		for(int idx = 0 ; idx < listNum ; idx++) {
			osakeList[idx] = new osakeContents();
		}
		num = 0;
		osakeListDBHelper dbHelper = new osakeListDBHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Patterns 1, 2 and 4 are checked first; any other pattern falls through to matching
		// osakeName against the fixed titles. For example, pattern 3 with "評価４" runs
		// selectByHyouka(db, 0, 4). If nothing matches, num stays 0 and the list is empty.
		if(pattern == 1) {
			num = selectByName(db,osakeName,num);
		}else if(pattern == 2) {
			num = selectByNameSub(db,osakeName,num);
		}else if(pattern == 4) {
			num = selectByNameSearch(db,osakeName,num);
		}else if("更新順".equals(osakeName)) {
			num = selectByTmst(db,num);
		}else if("評価５".equals(osakeName)) {
			num = selectByHyouka(db,num,5);
		}else if("評価４".equals(osakeName)) {
			num = selectByHyouka(db,num,4);
		}else if("評価３".equals(osakeName)) {
			num = selectByHyouka(db,num,3);
		}else if("評価２".equals(osakeName)) {
			num = selectByHyouka(db,num,2);
		}else if("評価１".equals(osakeName)) {
			num = selectByHyouka(db,num,1);
		}
		// Closing here is fine because disp reads only osakeList, not the database.
		db.close();
		disp(num);
	}

	/**
	 * Builds the second line by joining the non-empty item fields with " + ". For example,
	 * mainItem1 "A", mainItem2 empty and subItem1 "B" give "A + B". Items are added in index
	 * order, so list position i is osakeList[i].
	 */
	public void disp(int num) {
		ArrayList<listItem> objects = new ArrayList<listItem>();
		for (int i = 0; i < num; i++) {
			listItem listItem = new listItem();
			listItem.setTitle(osakeList[i].getName());
			StringBuffer sb = new StringBuffer();
			if (!commonUtil.isNullOrEmpty(osakeList[i].mainItem1)) {
				sb.append(osakeList[i].mainItem1);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].mainItem2)) {
				sb.append(" + " + osakeList[i].mainItem2);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].subItem1)) {
				sb.append(" + " + osakeList[i].subItem1);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].subItem2)) {
				sb.append(" + " + osakeList[i].subItem2);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].subItem3)) {
				sb.append(" + " + osakeList[i].subItem3);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].subItem4)) {
				sb.append(" + " + osakeList[i].subItem4);
			}
			if (!commonUtil.isNullOrEmpty(osakeList[i].subItem5)) {
				sb.append(" + " + osakeList[i].subItem5);
			}
			System.out.println(sb.toString());
			listItem.setSub(sb.toString());
			objects.add(listItem);
		}

		ListAdapter adapter = new ListAdapter(this, R.layout.activity_list_adapter,
				objects, getResources());

		ListView listView = findViewById(R.id.listView);
		listView.setAdapter(adapter);
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent i = new Intent();
				i.setClassName("com.melnodor.osakelist",
						"com.melnodor.osakelist.RegistActivity");
				// "03" together with the record id is what RegistActivity receives for an existing
				// row; request code 1 brings the result back to onActivityResult.
				i.putExtra("btnSybt", "03");
				i.putExtra("id",osakeList[position].getId());
				startActivityForResult(i, 1);
			}
		};
		listView.setOnItemClickListener(listener);
	}

	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				// Returns RESULT_OK to whichever activity started this one and closes the screen.
				case R.id.navigation_home:
					Intent i = new Intent();
					setResult(RESULT_OK, i);
					finish();
					return true;
				case R.id.navigation_dashboard: {
					Intent it = new Intent();
					it.setClassName("com.melnodor.osakelist",
							"com.melnodor.osakelist.RegistActivity");
					// "02" starts RegistActivity without an id, passing the current title as
					// "resultOsakeName"; request code 2 still reaches onActivityResult.
					it.putExtra("btnSybt", "02");
					it.putExtra("resultOsakeName", osakeName);
					startActivityForResult(it, 2);
					return true;
				}
				case R.id.navigation_notifications: {
					final EditText editText = new EditText(ListActivity.this); //final宣言
					editText.setHint("");
					new AlertDialog.Builder(ListActivity.this)
							.setTitle("検索文字を入力してください")
							.setView(editText)
							.setPositiveButton("OK",new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Starts a new ListActivity with pattern 4 so the entered text
									// runs through the name LIKE search; this screen reloads when
									// that one returns.
									Intent it = new Intent();
									it.setClassName("com.melnodor.osakelist", "com.melnodor.osakelist.ListActivity");
									it.putExtra("osakeName",  editText.getText().toString());
									it.putExtra("pattern",  4);
									startActivityForResult(it, 1);
								}
							})
							.show();
					return true;
				}
			}
			// Unhandled menu ids report the item as not selected.
			return false;
		}
	};

	/**
	 * Exact match on either main item, newest updateTmst first. String.valueOf turns a null name
	 * into the text "null", so the query still runs.
	 */
	private int selectByName(SQLiteDatabase db,String value,int num) {
		Cursor cursor = null;
		int rtnNum = num;
		try {
			String sql =
					"select * from osake_list_table where mainItem1 = ? or mainItem2 = ? " +
							"order by updateTmst desc limit 50;";

			String arg = String.valueOf(value);
			cursor = db.rawQuery(sql, new String[] { arg, arg });
			rtnNum = readCursor(cursor,rtnNum);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return rtnNum;
	}

	private int selectByNameSub(SQLiteDatabase db,String value,int num) {
		Cursor cursor = null;
		int rtnNum = num;
		try {
			String sql =
					"select * from osake_list_table where subItem1 = ? or subItem2 = ? or subItem3 = ?"
							+ " or subItem4 = ? or subItem5 = ? " +
							"order by updateTmst desc limit 50;";

			String arg = String.valueOf(value);
			// The same text is bound once per placeholder, so a match in any of the five sub items
			// selects the row.
			cursor = db.rawQuery(sql, new String[] { arg, arg, arg, arg, arg });
			rtnNum = readCursor(cursor,rtnNum);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return rtnNum;
	}

	private int selectByNameSearch(SQLiteDatabase db,String value,int num) {
		Cursor cursor = null;
		int rtnNum = num;
		try {
			String sql =
					"select * from osake_list_table where name like ? " +
							"order by updateTmst desc limit 50;";

			// Wrapping in % makes a substring match: "ab" becomes "%ab%". Any % or _ typed by the
			// user acts as a LIKE wildcard.
			cursor = db.rawQuery(sql, new String[] { "%" + value + "%" });
			rtnNum = readCursor(cursor,rtnNum);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return rtnNum;
	}

	/**
	 * No filter: the 50 most recently updated rows of any kind.
	 */
	private int selectByTmst(SQLiteDatabase db,int num) {
		Cursor cursor = null;
		int rtnNum = num;
		try {
			String sql =
					"select * from osake_list_table order by updateTmst desc limit 50;";

			cursor = db.rawQuery(sql, null);
			rtnNum = readCursor(cursor,rtnNum);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return rtnNum;
	}

	private int selectByHyouka(SQLiteDatabase db,int num,int hyouka) {
		Cursor cursor = null;
		int rtnNum = num;
		try {
			// The rating is written into the SQL as quoted text, for example hyouka = '5'. init
			// passes only the values 1 to 5.
			String sql =
					"select * from osake_list_table where hyouka = '" + hyouka + "' "+
							" order by updateTmst desc limit 50;";

			cursor = db.rawQuery(sql, null);
			rtnNum = readCursor(cursor,rtnNum);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return rtnNum;
	}

	/**
	 * Appends rows to osakeList starting at index num and returns the new count. Column indexes
	 * are looked up once, before the loop. Rows whose name is the empty string are skipped without
	 * using a slot, while a null name is kept because "".equals(null) is false. Example: num 0 and
	 * three rows with the second name "" fill entries 0 and 1 and return 2.
	 */
	private int readCursor(Cursor cursor,int num) {
		// item.Keyのindexを取得
		int listId = cursor.getColumnIndex("id");
		int listName = cursor.getColumnIndex("name");
		int listItem1 = cursor.getColumnIndex("mainItem1");
		int listItem2 = cursor.getColumnIndex("mainItem2");
		int listSub1 = cursor.getColumnIndex("subItem1");
		int listSub2 = cursor.getColumnIndex("subItem2");
		int listSub3 = cursor.getColumnIndex("subItem3");
		int listSub4 = cursor.getColumnIndex("subItem4");
		int listSub5 = cursor.getColumnIndex("subItem5");
		int listHosoku = cursor.getColumnIndex("hosoku");
		int listMemo = cursor.getColumnIndex("memo");
		int listHyouka = cursor.getColumnIndex("hyouka");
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

		while (cursor.moveToNext()) {
			if(!"".equals(cursor.getString(listName))) {
				osakeList[num].setId(cursor.getInt(listId));
				osakeList[num].setName(cursor.getString(listName));
				osakeList[num].setMainItem1(cursor.getString(listItem1));
				osakeList[num].setMainItem2(cursor.getString(listItem2));
				osakeList[num].setSubItem1(cursor.getString(listSub1));
				osakeList[num].setSubItem2(cursor.getString(listSub2));
				osakeList[num].setSubItem3(cursor.getString(listSub3));
				osakeList[num].setSubItem4(cursor.getString(listSub4));
				osakeList[num].setSubItem5(cursor.getString(listSub5));
				osakeList[num].setHosoku(cursor.getString(listHosoku));
				osakeList[num].setMemo(cursor.getString(listMemo));
				// hyouka is read as an int, unlike the other item fields, which are strings.
				osakeList[num].setHyouka(cursor.getInt(listHyouka));
				osakeList[num].setUpdateTmst(cursor.getString(updateTmst));
				osakeList[num].setYobi1(cursor.getString(yobi1));
				osakeList[num].setYobi2(cursor.getString(yobi2));
				osakeList[num].setYobi3(cursor.getString(yobi3));
				osakeList[num].setYobi4(cursor.getString(yobi4));
				osakeList[num].setYobi5(cursor.getString(yobi5));
				osakeList[num].setYobi6(cursor.getString(yobi6));
				osakeList[num].setYobi7(cursor.getString(yobi7));
				osakeList[num].setYobi8(cursor.getString(yobi8));
				osakeList[num].setYobi9(cursor.getString(yobi9));
				osakeList[num].setYobi10(cursor.getString(yobi10));
				num++;
			}
			// Checked after every row, skipped ones included, so osakeList[num] is never indexed
			// at listNum.
			if(num >= listNum) {
				break;
			}
		}
		return num;
	}
}
