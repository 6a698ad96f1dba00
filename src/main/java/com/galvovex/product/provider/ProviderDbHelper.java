/*
 * Creates and migrates the reader.db SQLite schema that the providers and the DAO in this package
 * share. onCreate builds all ten tables. onUpgrade moves an old version forward one step at a
 * time, and each step raises oldVersion so the next if can run. Versions below 17, and upgrade
 * chains that do not end at newVersion, are handled by dropping and recreating every table, which
 * discards stored data.
 */
package com.galvovex.product.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ProviderDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; without a matching
	 * step below, the final check drops all data.
	 */
	private static final int DATABASE_VERSION = 20;

	public ProviderDbHelper(Context context) {
		super(context, "reader.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("DBHelper", "执行了onCreate方法");
		// collectlib declares COLLECT_ACTIVE_TIME before columnId, unlike CollectColumns.COLUMNS,
		// so read these columns by name, not by index.
		String collectSql = "CREATE TABLE collectlib (_id integer primary key autoincrement,COLLECT_TITLE text,COLLECT_ABSTRACT text,COLLECT_ICON text,COLLECT_MIDDLE text,COLLECT_URL text,COLLECT_TIME timestamp,COLLECT_NEWSID integer,COLLECT_SHARE_URL text,COLLECT_ATTID integer,COLLECT_ACTIVE_TIME text,columnId text,COLLECT_DATATYPE text,COLLECT_EXTRADATA text)";

		db.execSQL(collectSql);
		
		String accessInfoSql = "CREATE TABLE accessinfo (_id integer primary key autoincrement,USERID text,ACCESS_TOKEN text,ACCESS_SECRET text,ACCESS_TYPE integer)";
		db.execSQL(accessInfoSql);
		
		String columnSql = "CREATE TABLE columnlib (_id integer primary key autoincrement,COLUMN_ID integer,COLUMN_NAME text,COLUMN_VERSION integer )";
		db.execSQL(columnSql);

		String newSql = "CREATE TABLE newslib (_id integer primary key autoincrement,NEWS_ID integer,NEWS_COLUMN_ID integer,NEWS_TITLE text,NEWS_ABSTRACT text,NEWS_URL text,NEWS_SAMLLPIC_PATH text,NEWS_BIGPIC_PATH text,NEWS_PUB_TIME text,NEWS_COMMENT_COUNTER integer,NEWS_IS_READ integer,NEWS_VERSION integer)";
		db.execSQL(newSql);

		String newsReadSql = "CREATE TABLE newsreadlib (_id integer primary key autoincrement,NEWS_READ_ID integer,NEWS_READ_TIME timestamp)";
		db.execSQL(newsReadSql);

		String autoCompleteSql = "CREATE TABLE autocompletelib (_id integer primary key autoincrement,AUTO_COMPLETE_TYPE integer,AUTO_COMPLETE_TEXT text,AUTO_COMPLETE_CREATE_TIME timestamp)";
		db.execSQL(autoCompleteSql);

		String newsColumnAttSql = "CREATE TABLE newscolumnattlib (_id integer primary key autoincrement, NEWS_SITEID integer, NEWS_COLUMN_ATT_TYPE integer, NEWS_COLUMN_ATT_VERSION integer )";

		db.execSQL(newsColumnAttSql);

		String clientTemplateSql = "CREATE TABLE newsclienttemplatelib (_id integer primary key autoincrement, NEWSTEMPLATE_APP_ID integer, NEWSTEMPLATE_SITE_ID integer, NEWSTEMPLATE_VERSION long )";
		db.execSQL(clientTemplateSql);
		String comment = "CREATE TABLE newscommentlib (_id integer primary key autoincrement,NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)";

		db.execSQL(comment);
		
		String sqlPrise = "CREATE TABLE priselib "
				+ "(_id integer primary key autoincrement,PRISED_NEWSID integer)";
		db.execSQL(sqlPrise);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades from before 17 lose all rows: dropAllTables rebuilds the schema through
		// onCreate, and the early return skips the steps below.
		if (oldVersion < 17) {
			// recreating the tables already yields the current schema
			dropAllTables(db);
			return;
		}

		// 17 to 18 adds two collectlib columns; existing rows get NULL in them.
		if (oldVersion == 17) {
			db.execSQL("ALTER TABLE collectlib ADD COLUMN COLLECT_DATATYPE text");
			db.execSQL("ALTER TABLE collectlib ADD COLUMN COLLECT_EXTRADATA text");
			oldVersion = 18;
		}

		// 18 to 19 creates newscommentlib with the same statement that onCreate uses.
		if (oldVersion == 18) {
			String comment = "CREATE TABLE newscommentlib (_id integer primary key autoincrement,NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)";

			db.execSQL(comment);
			oldVersion = 19;
		}
		
		// 19 to 20 drops and recreates priselib, so its rows are lost on this step.
		if (oldVersion == 19) {
			db.execSQL("DROP TABLE IF EXISTS priselib");
			
			String sqlPrise = "CREATE TABLE priselib "
					+ "(_id integer primary key autoincrement,PRISED_NEWSID integer)";
			db.execSQL(sqlPrise);
			oldVersion = 20;
		}

		// Reached only when newVersion lies beyond the last handled step; e.g. with newVersion 21
		// and oldVersion 19, the chain stops at 20 and every table is dropped and recreated.
		if (oldVersion != newVersion)
			dropAllTables(db);
	}

	/**
	 * IF EXISTS keeps the drops from failing on tables absent in older schemas; onCreate then
	 * rebuilds the full current schema.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS collectlib");
		db.execSQL("DROP TABLE IF EXISTS accessinfo");
		db.execSQL("DROP TABLE IF EXISTS columnlib");
		db.execSQL("DROP TABLE IF EXISTS newslib");
		db.execSQL("DROP TABLE IF EXISTS newsreadlib");
		db.execSQL("DROP TABLE IF EXISTS autocompletelib");
		db.execSQL("DROP TABLE IF EXISTS newscolumnattlib");
		db.execSQL("DROP TABLE IF EXISTS newsclienttemplatelib");
		db.execSQL("DROP TABLE IF EXISTS newscommentlib");
		db.execSQL("DROP TABLE IF EXISTS priselib");
		onCreate(db);
	}
}
