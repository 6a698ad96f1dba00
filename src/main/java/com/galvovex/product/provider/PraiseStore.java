/*
 * Stores comment and question records in one SQLite table, newscommentlib, and reads a single
 * record back by its id so callers can check whether it was saved. Both insert methods write the
 * same eight columns, so a question is stored in the shape of a comment. Each public method opens
 * its own database through the shared helper and closes it before it returns.
 */
package com.galvovex.product.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.question.bean.QuestionAnwserBean;

/**
 * 
 * @Title: PraiseStore.java
 * @Description: 点赞数据库操作
 */
public class PraiseStore {
	/**
	 * Created once in the constructor and used by every method to open a fresh database
	 * connection.
	 */
	private ProviderDbHelper dbHelper = null;
	/**
	 * Each method reassigns this at its start and closes it at its end, so it only holds a usable
	 * connection during a single call.
	 */
	private SQLiteDatabase database = null;
	private Context context = null;

	public PraiseStore(Context context) {
		this.context = context;
		dbHelper = new ProviderDbHelper(this.context);
	}

	/**
	 * 
	 * @Title: insertComment
	 * @Description: 保存评论到数据库
	 * @param comment
	 * @return boolean
	 */
	public boolean insertComment(Comment comment) {
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NEWS_COMMENT_ID", comment.getId());
		values.put("NEWS_COMMENT_CONTENT",
				comment.getContent());
		values.put("NEWS_COMMENT_USERNAME",
				comment.getUserName());
		values.put("NEWS_COMMENT_COMMENTTIME",
				comment.getCreated());
		values.put("NEWS_COMMENT_GREAT",
				comment.getCountPraise());
		values.put("NEWS_COMMENT_ARTICLEID",
				comment.getArticleId());
		values.put("NEWS_COMMENT_ARTICLETITLE",
				comment.getArticleTitle());
		values.put("NEWS_COMMENT_ATTR",
				comment.getAttr());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so the id > 0 test turns
		// that into true or false.
		long id = database.insert("newscommentlib", null, values);
		database.close();
		return id > 0;
	}
	
	/**
	 * 
	 * @Title: insertQuestion
	 * @Description: 保存提问到数据库
	 * @param questionBean
	 * @return boolean
	 */
	public boolean insertQuestion(QuestionAnwserBean questionBean) {
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// A question fits the comment columns this way: its field id becomes the row id, and its
		// text fills both content and title. The article id is fixed at 0 and attr is left empty.
		values.put("NEWS_COMMENT_ID", questionBean.getFiledId());
		values.put("NEWS_COMMENT_CONTENT",
				questionBean.getQuestion());
		values.put("NEWS_COMMENT_USERNAME",
				questionBean.getAuthor());
		values.put("NEWS_COMMENT_COMMENTTIME",
				questionBean.getTime());
		values.put("NEWS_COMMENT_GREAT",
				questionBean.getPariseCount());
		values.put("NEWS_COMMENT_ARTICLEID",
				0);
		values.put("NEWS_COMMENT_ARTICLETITLE",
				questionBean.getQuestion());
		values.put("NEWS_COMMENT_ATTR",
				"");
		long id = database.insert("newscommentlib", null, values);
		database.close();
		return id > 0;
	}

	/**
	 * 
	 * @Title: queryComment
	 * @Description: 根据id从数据库查询评论 是否点赞
	 * @param attraID
	 * @return Comment
	 */
	public Comment queryComment(int attraID) {
		database = dbHelper.getReadableDatabase();
		Comment comment = new Comment();
		// The int id goes straight into the WHERE clause; an id of 12 gives NEWS_COMMENT_ID = 12.
		String selection = "NEWS_COMMENT_ID = " + attraID;
		Cursor cursor = database.query("newscommentlib",
				CommentColumns.COLUMNS, selection, null, null, null, null);
		// With no matching row the method returns null, not an empty Comment; with several
		// matching rows only the first one is read.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			comment.setId(cursor.getInt(cursor
					.getColumnIndex("NEWS_COMMENT_ID")));
			comment.setContent(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_CONTENT")));
			comment.setUserName(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_USERNAME")));
			comment.setCreated(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_COMMENTTIME")));
			comment.setCountPraise(cursor.getInt(cursor
					.getColumnIndex("NEWS_COMMENT_GREAT")));
			comment.setArticleId(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_ARTICLEID")));
			comment.setArticleTitle(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_ARTICLETITLE")));
			comment.setAttr(cursor.getString(cursor
					.getColumnIndex("NEWS_COMMENT_ATTR")));
		} else {
			comment = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		// The cursor is closed first, then the connection opened at the start of this call.
		database.close();
		return comment;
	}
}
