// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery of sqlite, under the shortened name that this code uses.
package o.v.a;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

/** The real class is final, so this wraps one. */
public final class a implements e {
    private final SimpleSQLiteQuery query;

    public a(String sql, Object[] bindArgs) {
        this.query = new SimpleSQLiteQuery(sql, bindArgs);
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
