// Stand-in for the transport database helper.
package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SchemaManager extends SQLiteOpenHelper {
  public SchemaManager(int version, Context context, String name) { super(context, name, null, version); }

  /**
   * Creates no tables, unlike the library's SchemaManager.
   */
  @Override public void onCreate(SQLiteDatabase db) {}

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
