// Stand-in for androidx.room.RoomDatabase of room-runtime, under the shortened name that this code uses.
package o.t;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public abstract class i extends RoomDatabase {

    /**
     * Stand-in for RoomDatabase.Builder. The real builder keeps its settings in private fields,
     * which this code writes directly; here they are public and handed to the real builder in a().
     */
    public static class a<T extends i> {
        private final RoomDatabase.Builder<T> builder;
        /** allowMainThreadQueries */
        public boolean g;
        /** requireMigration */
        public boolean h = true;
        /** allowDestructiveMigrationOnDowngrade */
        public boolean i_3;
        /** the migration container */
        public final d j = new d();
        /** the start and end versions of the added migrations */
        public Set<Integer> k;

        public a(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        /** build() */
        public T a() {
            List<Migration> migrations = new ArrayList<>();
            for (TreeMap<Integer, o.t.p.a> targets : j.a.values()) {
                migrations.addAll(targets.values());
            }
            if (!migrations.isEmpty()) {
                builder.addMigrations(migrations.toArray(new Migration[0]));
            }
            if (!h) {
                builder.fallbackToDestructiveMigration();
            } else if (i_3) {
                builder.fallbackToDestructiveMigrationOnDowngrade();
            }
            if (g) {
                builder.allowMainThreadQueries();
            }
            return builder.build();
        }
    }

    /** Stand-in for RoomDatabase.MigrationContainer: start version to end version to migration. */
    public static class d {
        public final HashMap<Integer, TreeMap<Integer, o.t.p.a>> a = new HashMap<>();
    }
}
