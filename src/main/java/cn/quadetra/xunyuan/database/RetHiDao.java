/*
 * Static helpers over the rethi table, using the database that DbHelper.getInstance provides:
 * insert writes one row, and exists checks for a row matching a uid and tuid pair. Both catch
 * every exception, log it and return false, so a caller can't tell a failure from a missing row or
 * a refused write.
 */
package cn.quadetra.xunyuan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quadetra.xunyuan.data.MlRetHi;
import cn.quadetra.xunyuan.logging.Logger;

public class RetHiDao {

	private static final Logger log	= Logger.getLogger(RetHiDao.class);

	/**
	 * Writes one rethi row holding uid, tuid and timestamp. A null argument returns false and
	 * writes nothing; a failed write returns false too.
	 */
	public static boolean insert(Context context, MlRetHi retHi) {
		if(retHi == null) {
			return false;
		}
		try{
			log.info("insertRetHi  ");
			ContentValues values = new ContentValues();
			values.put("uid", retHi.getUid());
			values.put("tuid", retHi.getTuid());
			values.put("timestamp", retHi.getTimestamp());
			SQLiteDatabase database = DbHelper.getInstance(context).db;
			// insertOrThrow throws on a failed insert instead of returning -1, so the catch below
			// turns any failure into false.
			database.insertOrThrow("rethi", null, values);
			return true;
		}catch (Exception e){
			log.info("insertRetHi Exception ");
		}
		return false;
	}
	
	public static boolean exists(Context context,int uid,int tuid){
		
		Cursor cursor = null;
		try{
			log.info("isRetHiExist  ");
			SQLiteDatabase database = DbHelper.getInstance(context).db;
			// Both ids are bound as string arguments to the two placeholders, in uid then tuid
			// order.
			cursor = database.query("rethi", null, "uid =? and tuid =?"
					, new String[]{String.valueOf(uid),String.valueOf(tuid)}, null, null, null);
			// Any match counts, so several rows for the same pair still give true.
			if(cursor.getCount()>0){
				return true;
			}else{
				log.info("isRetHiExist  not exist");
				return false;
			}
		}catch (Exception ex){
			log.info("isRetHiExist  Exception");
		}finally{
			// The cursor is closed on every path, including the returns inside the try block.
			if(cursor!=null)cursor.close();
		}
		
		return false;
	}

}
