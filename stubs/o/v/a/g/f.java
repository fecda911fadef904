// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement of sqlite-framework, under the shortened name that this code uses.
package o.v.a.g;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The real class is package-private, so the statements Room hands out are wrapped in this one
 * (wrap) where they reach the code under the shortened names, and unwrapped where they go back.
 */
public final class f extends e implements o.v.a.f {
    private final SupportSQLiteStatement statement;

    private f(SupportSQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public static f wrap(SupportSQLiteStatement statement) {
        if (statement == null || statement instanceof f) {
            return (f) statement;
        }
        return new f(statement);
    }

    public static SupportSQLiteStatement unwrap(SupportSQLiteStatement statement) {
        return statement instanceof f ? ((f) statement).statement : statement;
    }

    /** executeUpdateDelete */
    public int d() {
        return statement.executeUpdateDelete();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }
}
