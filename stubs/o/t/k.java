// Stand-in for androidx.room.RoomSQLiteQuery of room-runtime, under the shortened name that this code uses.
package o.t;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * The real query objects come from RoomSQLiteQuery's own pool (its constructor is private), so
 * this wraps one and is a SupportSQLiteQuery itself, so that Room can run it.
 */
public final class k implements o.v.a.e {
    private final RoomSQLiteQuery query;

    private k(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** acquire(query, argumentCount) */
    public static k l(String sql, int argumentCount) {
        return new k(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** bindNull */
    public void m(int index) {
        query.bindNull(index);
    }

    /** bindString */
    public void s(int index, String value) {
        query.bindString(index, value);
    }

    /** release */
    public void A() {
        query.release();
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
