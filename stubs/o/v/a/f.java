// Stand-in for androidx.sqlite.db.SupportSQLiteStatement of sqlite, under the shortened name that this code uses.
package o.v.a;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface f extends SupportSQLiteStatement {
}
