// Stand-in for androidx.room.EntityInsertionAdapter of room-runtime, under the shortened name that this code uses.
package o.t;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class c<T> extends EntityInsertionAdapter<T> {
    public c(RoomDatabase database) {
        super(database);
    }

    /** bind, with the statement under the shortened statement types (see o.v.a.g.f) */
    public abstract void bind(o.v.a.f statement, T entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind(o.v.a.g.f.wrap(statement), entity);
    }
}
