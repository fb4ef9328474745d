/*
 * Declares the Room database that exposes the category, favoris and post DAOs, and lazily builds
 * one shared instance through the companion's getDatabase. The instance is cached in a volatile
 * static field and created under a lock with a second null check, so concurrent first callers all
 * receive the same object.
 */
package com.melrovan.android.local.db;

import android.content.Context;

import com.melrovan.android.local.dao.CategoryDao;
import com.melrovan.android.local.dao.FavorisDao;
import com.melrovan.android.local.dao.PostDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NewsDatabase extends RoomDatabase {
    /**
     * Volatile so a thread reading it without the lock sees a fully published instance rather than
     * a partly built one.
     */
    private static volatile NewsDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NewsDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            NewsDatabase newsDatabase = NewsDatabase.INSTANCE;
            if (newsDatabase == null) {
                synchronized (this) {
                    // Another thread may have built the database while this one waited for the lock.
                    newsDatabase = NewsDatabase.INSTANCE;
                    if (newsDatabase == null) {
                        // Built from the application context so the process-wide instance does not
                        // keep a shorter-lived context alive.
                        newsDatabase = Room.databaseBuilder(context.getApplicationContext(), NewsDatabase.class, "rue20").build();
                        NewsDatabase.INSTANCE = newsDatabase;
                    }
                }
            }
            return newsDatabase;
        }
    }

    public abstract CategoryDao getCategoryDao();

    public abstract FavorisDao getFavorisDao();

    public abstract PostDao getPostDao();
}
