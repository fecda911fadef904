// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase of sqlite-framework, under the shortened name that this code uses.
package o.v.a.g;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The real class is package-private and keeps the framework database in a private field, so this
 * wraps the database that Room hands to a migration (see o.t.p.a); its field y (the delegate the
 * code runs SQL on) is that database.
 */
public final class a implements o.v.a.b_2 {
    public final SupportSQLiteDatabase y;

    public a(SupportSQLiteDatabase delegate) {
        this.y = delegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return y.compileStatement(sql);
    }

    @Override
    public void beginTransaction() {
        y.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        y.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        y.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        y.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public void endTransaction() {
        y.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        y.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return y.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return y.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return y.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return y.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return y.getVersion();
    }

    @Override
    public void setVersion(int version) {
        y.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return y.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return y.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return y.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        y.setPageSize(numBytes);
    }

    @Override
    public Cursor query(String query) {
        return y.query(query);
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return y.query(query, bindArgs);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return y.query(query);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        return y.query(query, cancellationSignal);
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return y.insert(table, conflictAlgorithm, values);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        return y.delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return y.update(table, conflictAlgorithm, values, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) {
        y.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        y.execSQL(sql, bindArgs);
    }

    @Override
    public boolean isReadOnly() {
        return y.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return y.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return y.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return y.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        y.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        y.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        y.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return y.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        y.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return y.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return y.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return y.isDatabaseIntegrityOk();
    }

    @Override
    public void close() throws IOException {
        y.close();
    }
}
