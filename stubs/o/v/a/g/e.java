// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteProgram of sqlite-framework, under the shortened name that this code uses.
package o.v.a.g;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.io.IOException;

/**
 * The real class is package-private and keeps the framework program in a private field, so this
 * wraps the program that Room hands out; its field y (the delegate the code binds through) is
 * that program.
 */
public class e implements SupportSQLiteProgram {
    public final SupportSQLiteProgram y;

    e(SupportSQLiteProgram delegate) {
        this.y = delegate;
    }

    @Override
    public void bindNull(int index) {
        y.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        y.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        y.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        y.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        y.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        y.clearBindings();
    }

    @Override
    public void close() throws IOException {
        y.close();
    }
}
