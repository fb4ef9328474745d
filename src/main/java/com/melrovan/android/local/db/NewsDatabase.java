package com.melrovan.android.local.db;

import android.content.Context;

import bb.f_2;

import com.melrovan.android.local.dao.CategoryDao;
import com.melrovan.android.local.dao.FavorisDao;
import com.melrovan.android.local.dao.PostDao;

import k1.q;
import k1.r_2;

import l5.s0_2;

public abstract class NewsDatabase extends r_2 {
    private static volatile NewsDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }

        /**
         * Returns one database per process, built on first use. It uses the application context so
         * no shorter-lived context is held. The volatile field plus the lock make sure only one
         * instance is built, even when callers race.
         */
        public final NewsDatabase getDatabase(Context context) {
            s0_2.g(context, "context");
            NewsDatabase newsDatabase = NewsDatabase.INSTANCE;
            if (newsDatabase == null) {
                synchronized (this) {
                    // Another thread may have built the database while this one waited for the lock.
                    newsDatabase = NewsDatabase.INSTANCE;
                    if (newsDatabase == null) {
                        newsDatabase = (NewsDatabase) q.a(context.getApplicationContext(), NewsDatabase.class, "rue20").b();
                        Companion companion = NewsDatabase.Companion;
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
