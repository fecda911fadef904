// Stand-in for androidx.room.migration.Migration of room-runtime, under the shortened name that this code uses.
package o.t.p;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class a extends Migration {
    /** startVersion */
    public final int a;
    /** endVersion */
    public final int b;

    public a(int startVersion, int endVersion) {
        super(startVersion, endVersion);
        this.a = startVersion;
        this.b = endVersion;
    }

    /** migrate */
    public abstract void a(o.v.a.b_2 database);

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        a(new o.v.a.g.a(database));
    }
}
