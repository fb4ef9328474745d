/*
 * Implements the Room database for schema version 1 with four tables: post, category, the
 * PostCategoryCrossRef join table and favoris. createOpenHelper wraps the nested schema callback
 * in a RoomOpenHelper, which creates the tables in a fresh file and validates them against
 * expected column lists. On open it records the database before starting the invalidation tracker.
 * The tracker watches the same four tables, and clearAllTables empties them in one transaction.
 * Each DAO getter creates its implementation once per database object under the instance lock, and
 * no migrations or auto-migration specs are declared.
 */
package com.melrovan.android.local.db;

import android.content.Context;

import com.melrovan.android.local.dao.CategoryDao;
import com.melrovan.android.local.dao.CategoryDao_Impl;
import com.melrovan.android.local.dao.FavorisDao;
import com.melrovan.android.local.dao.FavorisDao_Impl;
import com.melrovan.android.local.dao.PostDao;
import com.melrovan.android.local.dao.PostDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NewsDatabase_Impl extends NewsDatabase {
    /**
     * Each DAO is created at most once per database object; volatile lets the unlocked fast path
     * in the getters see an instance published by another thread.
     */
    private volatile CategoryDao _categoryDao;
    private volatile FavorisDao _favorisDao;
    private volatile PostDao _postDao;

    // Creates, drops and validates the schema of version 1.
    private class SchemaCallback extends RoomOpenHelper.Delegate {
        public SchemaCallback(int version) {
            super(version);
        }

        @Override // RoomOpenHelper.Delegate
        public void createAllTables(SupportSQLiteDatabase db) {
            // Column types and NOT NULL flags here must match the expectations in
            // onValidateSchema, or validation reports a mismatch; post and favoris share the same
            // six-column layout keyed by postId.
            db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`postId` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `dateGmt` INTEGER, `link` TEXT, `postPic` TEXT, PRIMARY KEY(`postId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`categoryId`))");
            // The join table has a composite key, so one post can link to many categories but a
            // given pair is stored only once.
            db.execSQL("CREATE TABLE IF NOT EXISTS `PostCategoryCrossRef` (`categoryId` INTEGER NOT NULL, `postId` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `postId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `favoris` (`postId` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `dateGmt` INTEGER, `link` TEXT, `postPic` TEXT, PRIMARY KEY(`postId`))");
            // Room keeps the schema identity hash in row id 42 of this table, and RoomOpenHelper
            // compares it with the hash passed in createOpenHelper when an existing file is
            // opened.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a189a94e0838ec79b7248c1fd3b3b6db')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `post`");
            db.execSQL("DROP TABLE IF EXISTS `category`");
            db.execSQL("DROP TABLE IF EXISTS `PostCategoryCrossRef`");
            db.execSQL("DROP TABLE IF EXISTS `favoris`");
            List<? extends RoomDatabase.Callback> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                while (it.hasNext()) {
                    Objects.requireNonNull(it.next());
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(list.get(i));
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The database reference is stored before the invalidation tracker is initialised
            // against it, and registered callbacks run last so they see a fully set up database.
            NewsDatabase_Impl.this.mDatabase = db;
            NewsDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).onOpen(db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Runs before any migration so FTS sync triggers cannot interfere with table changes;
            // the tables created here define none.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column gives name, SQLite type, NOT NULL flag, primary-key position (0 when
            // outside the key) and default value; postId is position 1, the only key column.
            HashMap postColumns = new HashMap(6);
            postColumns.put("postId", new TableInfo.Column("postId", "INTEGER", true, 1, null, 1));
            postColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            postColumns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
            postColumns.put("dateGmt", new TableInfo.Column("dateGmt", "INTEGER", false, 0, null, 1));
            postColumns.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
            postColumns.put("postPic", new TableInfo.Column("postPic", "TEXT", false, 0, null, 1));
            TableInfo postExpected = new TableInfo("post", postColumns, new HashSet(0), new HashSet(0));
            // TableInfo.read loads what the file actually holds; equality compares columns,
            // foreign keys and indices, and the expectation has empty sets for the last two.
            TableInfo postFound = TableInfo.read(db, "post");
            // Validation stops at the first mismatching table and reports the expected and found
            // layouts for it; tables after it are not checked.
            if (!postExpected.equals(postFound)) {
                return new RoomOpenHelper.ValidationResult(false, "post(com.melrovan.android.local.entities.PostEntity).\n Expected:\n" + postExpected + "\n Found:\n" + postFound);
            }
            HashMap categoryColumns = new HashMap(2);
            categoryColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
            categoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            TableInfo categoryExpected = new TableInfo("category", categoryColumns, new HashSet(0), new HashSet(0));
            TableInfo categoryFound = TableInfo.read(db, "category");
            if (!categoryExpected.equals(categoryFound)) {
                return new RoomOpenHelper.ValidationResult(false, "category(com.melrovan.android.local.entities.CategoryEntity).\n Expected:\n" + categoryExpected + "\n Found:\n" + categoryFound);
            }
            HashMap crossRefColumns = new HashMap(2);
            crossRefColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
            // Key positions 1 and 2 describe the composite primary key (categoryId, postId) in the
            // order declared in CREATE TABLE.
            crossRefColumns.put("postId", new TableInfo.Column("postId", "INTEGER", true, 2, null, 1));
            TableInfo crossRefExpected = new TableInfo("PostCategoryCrossRef", crossRefColumns, new HashSet(0), new HashSet(0));
            TableInfo crossRefFound = TableInfo.read(db, "PostCategoryCrossRef");
            if (!crossRefExpected.equals(crossRefFound)) {
                return new RoomOpenHelper.ValidationResult(false, "PostCategoryCrossRef(com.melrovan.android.local.entities.PostCategoryCrossRef).\n Expected:\n" + crossRefExpected + "\n Found:\n" + crossRefFound);
            }
            HashMap favorisColumns = new HashMap(6);
            favorisColumns.put("postId", new TableInfo.Column("postId", "INTEGER", true, 1, null, 1));
            favorisColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            favorisColumns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
            favorisColumns.put("dateGmt", new TableInfo.Column("dateGmt", "INTEGER", false, 0, null, 1));
            favorisColumns.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
            favorisColumns.put("postPic", new TableInfo.Column("postPic", "TEXT", false, 0, null, 1));
            TableInfo favorisExpected = new TableInfo("favoris", favorisColumns, new HashSet(0), new HashSet(0));
            TableInfo favorisFound = TableInfo.read(db, "favoris");
            // favoris is checked last, so a match here means all four tables passed.
            if (favorisExpected.equals(favorisFound)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "favoris(com.melrovan.android.local.entities.Favoris).\n Expected:\n" + favorisExpected + "\n Found:\n" + favorisFound);
        }
    }

    @Override // RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash must equal the one inserted into room_master_table by createAllTables;
        // the second is a legacy hash that Room also accepts when checking an existing file.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new SchemaCallback(1), "a189a94e0838ec79b7248c1fd3b3b6db", "28ff9866ec9a76ea95b90ad7ddd5d7f5");
        Context context = config.context;
        String name = config.name;
        // A null context is rejected with IllegalArgumentException; the two false flags leave the
        // no-backup directory and data-loss recovery off.
        if (context != null) {
            return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        // Blocking deletes are refused on the main thread, and all four DELETEs run in one
        // transaction so either every table is emptied or none is.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `post`");
            db.execSQL("DELETE FROM `category`");
            db.execSQL("DELETE FROM `PostCategoryCrossRef`");
            db.execSQL("DELETE FROM `favoris`");
            super.setTransactionSuccessful();
        } finally {
            // These steps run even when a DELETE throws: the WAL is checkpointed so deleted pages
            // reach the main file, and VACUUM runs only outside a transaction because SQLite
            // rejects it inside one, for example when clearAllTables is called within an outer
            // transaction.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The tracker gets no shadow tables and no views, only the four table names, so observers
        // are notified when any of them changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "post", "category", "PostCategoryCrossRef", "favoris");
    }

    @Override // RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, matching the empty spec set from
        // getRequiredAutoMigrationSpecs.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.melrovan.android.local.db.NewsDatabase
    public CategoryDao getCategoryDao() {
        CategoryDao categoryDao;
        // The fast path returns the cached DAO without locking; otherwise the check is repeated
        // under the instance lock so two threads never create two CategoryDao_Impl objects.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new CategoryDao_Impl(this);
            }
            categoryDao = this._categoryDao;
        }
        return categoryDao;
    }

    @Override // com.melrovan.android.local.db.NewsDatabase
    public FavorisDao getFavorisDao() {
        FavorisDao favorisDao;
        // Same double-checked creation as getCategoryDao, guarding _favorisDao.
        if (this._favorisDao != null) {
            return this._favorisDao;
        }
        synchronized (this) {
            if (this._favorisDao == null) {
                this._favorisDao = new FavorisDao_Impl(this);
            }
            favorisDao = this._favorisDao;
        }
        return favorisDao;
    }

    @Override // com.melrovan.android.local.db.NewsDatabase
    public PostDao getPostDao() {
        PostDao postDao;
        // Same double-checked creation as getCategoryDao, guarding _postDao.
        if (this._postDao != null) {
            return this._postDao;
        }
        synchronized (this) {
            if (this._postDao == null) {
                this._postDao = new PostDao_Impl(this);
            }
            postDao = this._postDao;
        }
        return postDao;
    }

    @Override // RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs, taken
        // from each _Impl class, so Room can check that the builder supplied them.
        HashMap map = new HashMap();
        map.put(PostDao.class, PostDao_Impl.getRequiredConverters());
        map.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
        map.put(FavorisDao.class, FavorisDao_Impl.getRequiredConverters());
        return map;
    }
}
