/*
 * Manages one SQLite table, bound by createDataBase, in the pooled database sun.db. It offers
 * insert-if-absent, list in reverse order, and delete-then-relist for two row types: records keyed
 * by XinFangID and users keyed by user name. createDataBase must run first, because it sets the
 * table, context and database the other methods use; releasePool hands the database back
 * afterwards. Key values are written straight into the WHERE text: numeric keys bare, others in
 * single quotes with each quote doubled.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.bean.RecordBean;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserDataBaseBean;
import com.ta.util.db.TASQLiteDatabase;
import com.ta.util.db.TASQLiteDatabasePool;

import java.util.ArrayList;
import java.util.List;

public class DataBaseUtil {

	private TASQLiteDatabase sqLiteDatabase;
	private TASQLiteDatabasePool pool;
	private Class mTable;
	private Context mContext;

	/**
	 * Creates the pool, takes one database from it and creates the class's table if it is missing.
	 * If the pool returns null, table creation is skipped and later calls throw
	 * NullPointerException.
	 */
	public void createDataBase(Context context, Class table) {
		this.mTable = table;
		this.mContext = context;
		this.pool = TASQLiteDatabasePool.getInstance(context, "sun.db", 1, true);
		this.pool.createPool();
		this.sqLiteDatabase = this.pool.getSQLiteDatabase();
		Log.e("", "----------" + table.getName().toLowerCase());
		if (this.sqLiteDatabase != null && !this.sqLiteDatabase.hasTable(table)) {
			this.sqLiteDatabase.creatTable(table);
		}
	}

	// 插入数据
	public void insertData(RecordBean bean,String judge) {
			List list;
			// With judge "id", a numeric ID 42 gives id=42. A non-numeric a'b gives id='a''b'.
			if(StrLegalJudgeUtil.isNumeric(bean.getXinFangID())){
				list = this.sqLiteDatabase.query(this.mTable, false, judge+"="+bean.getXinFangID(),
					null, null, null, null);
			}else{
				list = this.sqLiteDatabase.query(this.mTable, false, judge+"='"+String.valueOf(bean.getXinFangID()).replace("'", "''")+"'",
						null, null, null, null);
			}
			// Inserts only when no row matches; otherwise it only shows a Toast, which uses the
			// context stored by createDataBase.
			if(list.size() == 0){
				this.sqLiteDatabase.insert(bean);
			} else {
				Toast.makeText(mContext, "记录已存在", Toast.LENGTH_SHORT).show();
			}
	}

	// 查询全部数据
	public List<RecordBean> selectData() {
		List list = this.sqLiteDatabase.query(this.mTable, false, null, null,
				null, null, null);
		List mList = new ArrayList();
		// Walking backwards returns the rows in the reverse of the order the query gave them.
		for (int i = list.size() - 1; i >= 0; i--) {
			mList.add(list.get(i));
		}
		return mList;

	}
	
	// 删除数据
	public List<RecordBean> deleteData(RecordBean bean, String judge) {
		if(StrLegalJudgeUtil.isNumeric(bean.getXinFangID())){
			this.sqLiteDatabase.delete(this.mTable, judge + "="
					+ bean.getXinFangID());
		}else{
			this.sqLiteDatabase.delete(this.mTable, judge + "="
					+ "'" + String.valueOf(bean.getXinFangID()).replace("'", "''") + "'");
		}
		
		// Returns the full remaining list, reversed as in selectData, so callers can refresh in
		// one call.
		return selectData();
	}

	// 释放资源
	public void releasePool() {
		// Valid only after createDataBase, since pool is null until then.
		this.pool.releaseSQLiteDatabase(sqLiteDatabase);
	}

	// 插入数据
	public void insertUserData(UserDataBaseBean bean,String judge) {
			List list;
			if(StrLegalJudgeUtil.isNumeric(bean.getUserName())){
				list = this.sqLiteDatabase.query(this.mTable, false, judge+"="+bean.getUserName(),
					null, null, null, null);
			}else{
				list = this.sqLiteDatabase.query(this.mTable, false, judge+"='"+String.valueOf(bean.getUserName()).replace("'", "''")+"'",
						null, null, null, null);
			}
			// Unlike insertData, a duplicate user is skipped without any message.
			if(list.size() == 0){
				this.sqLiteDatabase.insert(bean);
			} 
	}

	// 查询全部数据
	public List<UserDataBaseBean> selectUserData() {
		List list = this.sqLiteDatabase.query(this.mTable, false, null, null,
				null, null, null);
		List mList = new ArrayList();
		for (int i = list.size() - 1; i >= 0; i--) {
			mList.add(list.get(i));
		}
		return mList;

	}
	
	// 删除数据
	public List<UserDataBaseBean> deleteUserData(UserDataBaseBean bean, String judge) {
		if(StrLegalJudgeUtil.isNumeric(bean.getUserName())){
			this.sqLiteDatabase.delete(this.mTable, judge + "="
					+ bean.getUserName());
		}else{
			this.sqLiteDatabase.delete(this.mTable, judge + "="
					+ "'" + String.valueOf(bean.getUserName()).replace("'", "''") + "'");
		}
		return selectUserData();
	}

}
