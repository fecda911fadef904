// Stand-in for androidx.room.SharedSQLiteStatement of room-runtime, under the shortened name that this code uses.
package o.t;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class n_2 extends SharedSQLiteStatement {
    public n_2(RoomDatabase database) {
        super(database);
    }

    /** The statement is handed out under the shortened statement types (see o.v.a.g.f). */
    @Override
    public o.v.a.f acquire() {
        return o.v.a.g.f.wrap(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(o.v.a.g.f.unwrap(statement));
    }
}
