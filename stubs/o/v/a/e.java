// Stand-in for androidx.sqlite.db.SupportSQLiteQuery of sqlite, under the shortened name that this code uses.
package o.v.a;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface e extends SupportSQLiteQuery {
}
