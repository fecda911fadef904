// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase of sqlite, under the shortened name that this code uses.
package o.v.a;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface b_2 extends SupportSQLiteDatabase {
}
