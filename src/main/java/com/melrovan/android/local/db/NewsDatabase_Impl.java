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

import k1.g_2;
import k1.l_2;
import k1.r_2;
import k1.s_2;

/**
 * All four tables are listed in several places below. Adding, renaming or changing a table means
 * updating every one of them.
 */
public final class NewsDatabase_Impl extends NewsDatabase {
    private volatile CategoryDao _categoryDao;
    private volatile FavorisDao _favorisDao;
    private volatile PostDao _postDao;

    // Creates, drops and validates the schema of version 1.
    private class SchemaCallback extends s_2.a_2 {
        public SchemaCallback(int version) {
            super(version);
        }

        @Override // k1.s_2.a_2
        public void createAllTables(n1.b_2 db) {
            // Columns, NOT NULL flags and primary keys here must stay in step with
            // onValidateSchema below. Otherwise a freshly created file fails its own validation.
            db.p("CREATE TABLE IF NOT EXISTS `post` (`postId` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `dateGmt` INTEGER, `link` TEXT, `postPic` TEXT, PRIMARY KEY(`postId`))");
            db.p("CREATE TABLE IF NOT EXISTS `category` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`categoryId`))");
            // The composite key lets a post belong to many categories, while each category and
            // post pair is stored only once.
            db.p("CREATE TABLE IF NOT EXISTS `PostCategoryCrossRef` (`categoryId` INTEGER NOT NULL, `postId` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `postId`))");
            // favoris repeats the post columns but is its own table with no foreign key. Deleting
            // or replacing post rows leaves favourites as they are.
            db.p("CREATE TABLE IF NOT EXISTS `favoris` (`postId` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `dateGmt` INTEGER, `link` TEXT, `postPic` TEXT, PRIMARY KEY(`postId`))");
            db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row with id 42. Its identity string must equal the
            // first string passed to the open helper in createOpenHelper.
            db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a189a94e0838ec79b7248c1fd3b3b6db')");
        }

        @Override
        public void dropAllTables(n1.b_2 db) {
            db.p("DROP TABLE IF EXISTS `post`");
            db.p("DROP TABLE IF EXISTS `category`");
            db.p("DROP TABLE IF EXISTS `PostCategoryCrossRef`");
            db.p("DROP TABLE IF EXISTS `favoris`");
            List<r_2.b_2> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                Iterator<r_2.b_2> it = list.iterator();
                while (it.hasNext()) {
                    Objects.requireNonNull(it.next());
                }
            }
        }

        @Override
        public void onCreate(n1.b_2 db) {
            List<r_2.b_2> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(list.get(i));
                }
            }
        }

        @Override
        public void onOpen(n1.b_2 db) {
            // Order matters: keep the connection first, then set up invalidation tracking, and
            // only then notify callbacks with the open db.
            NewsDatabase_Impl.this.mDatabase = db;
            NewsDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<r_2.b_2> list = NewsDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).a(db);
                }
            }
        }

        @Override
        public void onPostMigrate(n1.b_2 db) {
        }

        @Override
        public void onPreMigrate(n1.b_2 db) {
            m1.c_2.a(db);
        }

        @Override
        public s_2.b_2 onValidateSchema(n1.b_2 db) {
            // Tables are checked in a fixed order. The first mismatch returns false with the
            // expected and found descriptions, and later tables are not checked.
            HashMap postColumns = new HashMap(6);
            // These values must match the CREATE TABLE statements exactly, or validation rejects a
            // fresh file.
            postColumns.put("postId", new m1.d_2.a_2("postId", "INTEGER", true, 1, null, 1));
            postColumns.put("title", new m1.d_2.a_2("title", "TEXT", true, 0, null, 1));
            postColumns.put("content", new m1.d_2.a_2("content", "TEXT", false, 0, null, 1));
            postColumns.put("dateGmt", new m1.d_2.a_2("dateGmt", "INTEGER", false, 0, null, 1));
            postColumns.put("link", new m1.d_2.a_2("link", "TEXT", false, 0, null, 1));
            postColumns.put("postPic", new m1.d_2.a_2("postPic", "TEXT", false, 0, null, 1));
            m1.d_2 postExpected = new m1.d_2("post", postColumns, new HashSet(0), new HashSet(0));
            m1.d_2 postFound = m1.d_2.a(db, "post");
            if (!postExpected.equals(postFound)) {
                return new s_2.b_2(false, "post(com.melrovan.android.local.entities.PostEntity).\n Expected:\n" + postExpected + "\n Found:\n" + postFound);
            }
            HashMap categoryColumns = new HashMap(2);
            categoryColumns.put("categoryId", new m1.d_2.a_2("categoryId", "INTEGER", true, 1, null, 1));
            categoryColumns.put("name", new m1.d_2.a_2("name", "TEXT", true, 0, null, 1));
            m1.d_2 categoryExpected = new m1.d_2("category", categoryColumns, new HashSet(0), new HashSet(0));
            m1.d_2 categoryFound = m1.d_2.a(db, "category");
            if (!categoryExpected.equals(categoryFound)) {
                return new s_2.b_2(false, "category(com.melrovan.android.local.entities.CategoryEntity).\n Expected:\n" + categoryExpected + "\n Found:\n" + categoryFound);
            }
            HashMap crossRefColumns = new HashMap(2);
            crossRefColumns.put("categoryId", new m1.d_2.a_2("categoryId", "INTEGER", true, 1, null, 1));
            crossRefColumns.put("postId", new m1.d_2.a_2("postId", "INTEGER", true, 2, null, 1));
            m1.d_2 crossRefExpected = new m1.d_2("PostCategoryCrossRef", crossRefColumns, new HashSet(0), new HashSet(0));
            m1.d_2 crossRefFound = m1.d_2.a(db, "PostCategoryCrossRef");
            if (!crossRefExpected.equals(crossRefFound)) {
                return new s_2.b_2(false, "PostCategoryCrossRef(com.melrovan.android.local.entities.PostCategoryCrossRef).\n Expected:\n" + crossRefExpected + "\n Found:\n" + crossRefFound);
            }
            HashMap favorisColumns = new HashMap(6);
            favorisColumns.put("postId", new m1.d_2.a_2("postId", "INTEGER", true, 1, null, 1));
            favorisColumns.put("title", new m1.d_2.a_2("title", "TEXT", true, 0, null, 1));
            favorisColumns.put("content", new m1.d_2.a_2("content", "TEXT", false, 0, null, 1));
            favorisColumns.put("dateGmt", new m1.d_2.a_2("dateGmt", "INTEGER", false, 0, null, 1));
            favorisColumns.put("link", new m1.d_2.a_2("link", "TEXT", false, 0, null, 1));
            favorisColumns.put("postPic", new m1.d_2.a_2("postPic", "TEXT", false, 0, null, 1));
            m1.d_2 favorisExpected = new m1.d_2("favoris", favorisColumns, new HashSet(0), new HashSet(0));
            m1.d_2 favorisFound = m1.d_2.a(db, "favoris");
            // Success is returned only once every table, favoris last, matches.
            if (favorisExpected.equals(favorisFound)) {
                return new s_2.b_2(true, null);
            }
            return new s_2.b_2(false, "favoris(com.melrovan.android.local.entities.Favoris).\n Expected:\n" + favorisExpected + "\n Found:\n" + favorisFound);
        }
    }

    @Override // k1.r_2
    public n1.c_2 createOpenHelper(g_2 config) {
        // A schema change must update the version and the first identity string together with the
        // one written in createAllTables.
        s_2 openHelperCallback = new s_2(config, new SchemaCallback(1), "a189a94e0838ec79b7248c1fd3b3b6db", "28ff9866ec9a76ea95b90ad7ddd5d7f5");
        Context context = config.b;
        String name = config.c;
        // A null context is rejected with IllegalArgumentException before any helper is built.
        if (context != null) {
            return config.a.a(new n1.c_2.b_2(context, name, openHelperCallback, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // k1.r_2
    public void clearAllTables() {
        // Callers must run this off the main thread.
        super.assertNotMainThread();
        n1.b_2 db = super.getOpenHelper().f0();
        try {
            // All four deletes commit together or not at all.
            super.beginTransaction();
            db.p("DELETE FROM `post`");
            db.p("DELETE FROM `category`");
            db.p("DELETE FROM `PostCategoryCrossRef`");
            db.p("DELETE FROM `favoris`");
            super.setTransactionSuccessful();
        } finally {
            // Cleanup runs even when a delete throws. The checkpoint and VACUUM come after
            // endTransaction because SQLite rejects VACUUM inside an open transaction.
            super.endTransaction();
            // Only the side effect of the checkpoint is wanted, so the returned cursor is closed
            // at once.
            db.i0("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.G()) {
                db.p("VACUUM");
            }
        }
    }

    @Override // k1.r_2
    public l_2 createInvalidationTracker() {
        // Only changes to these four tables are reported. A new table must be added here as well.
        return new l_2(this, new HashMap(0), new HashMap(0), "post", "category", "PostCategoryCrossRef", "favoris");
    }

    @Override // k1.r_2
    public List<l1.b_2> getAutoMigrations(Map<Class<? extends l1.a_2>, l1.a_2> map) {
        // No automatic migrations are defined.
        return Arrays.asList(new l1.b_2[0]);
    }

    @Override // com.melrovan.android.local.db.NewsDatabase
    public CategoryDao getCategoryDao() {
        CategoryDao categoryDao;
        // The volatile read skips the lock once the DAO exists. The second check inside the lock
        // makes sure only one instance is created per database.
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

    @Override // k1.r_2
    public Set<Class<? extends l1.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // k1.r_2
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converters it needs.
        HashMap map = new HashMap();
        map.put(PostDao.class, PostDao_Impl.getRequiredConverters());
        map.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
        map.put(FavorisDao.class, FavorisDao_Impl.getRequiredConverters());
        return map;
    }
}
