/*
 * Wraps a one-table SQLite store keyed by phone; add and type each open the helper and close it
 * again through use.
 */
package callfilter.app.ui.bwlist

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The black (type 1) and white (type 0) lists: one row a number
class BWListDb(context: Context) : SQLiteOpenHelper(context, "bwlist.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE bw (phone TEXT PRIMARY KEY, type INTEGER)")
    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}

    fun add(phone: String, type: Int) = use {
        // phone is the primary key, so adding a number already listed replaces its type and moves
        // it to the other list.
        it.writableDatabase.insertWithOnConflict("bw", null, ContentValues().apply { put("phone", phone); put("type", type) }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The list type of phone, or null when it is on neither list. */
    fun type(phone: String): Int? = use {
        // The stored string must match exactly; no normalising happens here.
        it.readableDatabase.rawQuery("SELECT type FROM bw WHERE phone = ?", arrayOf(phone)).use { c -> if (c.moveToFirst()) c.getInt(0) else null }
    }
}
