/*
 * Implements PostDao over Room. Every write runs through CoroutinesRoom.execute in its own
 * transaction and is rolled back if it throws. One-shot reads suspend, and list reads are flows
 * that Room re-runs whenever one of their watched tables changes. The adapters and shared
 * statements built in the constructor hold the SQL for writes. readPosts turns cursor rows into
 * PostEntity, with dbConverters translating dateGmt in both directions. Category lists come from
 * queryPostsWithCategories, which reads the posts and then fills a postId-keyed map through the
 * cross-reference join. A query statement is released after a single suspend read, or in finalize
 * when it backs a flow.
 */
package com.melrovan.android.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrovan.android.local.db.DbConverters;
import com.melrovan.android.local.entities.CategoryEntity;
import com.melrovan.android.local.entities.PostCategoryCrossRef;
import com.melrovan.android.local.entities.PostEntity;
import com.melrovan.android.local.entities.PostWithCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Post table access over __db. Reads that return PostWithCategories fetch the categories through
 * PostCategoryCrossRef, as FavorisDao_Impl does, inside one transaction.
 */
public final class PostDao_Impl implements PostDao {
  /**
   * Every adapter, shared statement and query below is tied to this database, and every
   * transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a PostEntity with INSERT OR REPLACE, so a post whose postId already exists replaces the
   * stored row instead of failing. Used by insertAll and upsert.
   */
  private final EntityInsertionAdapter<PostEntity> __insertionAdapterOfPostEntity;

  private final EntityInsertionAdapter<PostCategoryCrossRef> __insertionAdapterOfPostCategoryCrossRef;

  /**
   * Deletes by postId alone; the other fields of the passed entity play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<PostEntity> __deletionAdapterOfPostEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPosts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPostCategoryCrossRefs;

  /**
   * One converter instance serves both directions: toDateGmt when binding dateGmt and fromDateGmt
   * when reading it back in readPosts.
   */
  private final DbConverters dbConverters = new DbConverters();

  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders follow the column list, which fixes the bind indexes 1 to 6 used in
        // bind.
        return "INSERT OR REPLACE INTO `post` (`postId`,`title`,`content`,`dateGmt`,`link`,`postPic`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        stmt.bindLong(1, value.getPostId());
        bindStringOrNull(stmt, 2, value.getTitle());
        bindStringOrNull(stmt, 3, value.getContent());
        // The converter may return null, so the fourth slot binds SQL NULL in that case and the
        // Long as an integer otherwise.
        final Long _tmp = dbConverters.toDateGmt(value.getDateGmt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        bindStringOrNull(stmt, 5, value.getLink());
        bindStringOrNull(stmt, 6, value.getPostPic());
      }
    };
    this.__insertionAdapterOfPostCategoryCrossRef = new EntityInsertionAdapter<PostCategoryCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PostCategoryCrossRef` (`categoryId`,`postId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostCategoryCrossRef value) {
        // categoryId goes to index 1 and postId to 2, the order of the column list in the query
        // above.
        stmt.bindLong(1, value.getCategoryId());
        stmt.bindLong(2, value.getPostId());
      }
    };
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `post` WHERE `postId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        stmt.bindLong(1, value.getPostId());
      }
    };
    this.__preparedStmtOfDeleteAllPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every post row goes. The cross-reference table is cleared by its
        // own statement below, through a separate call.
        return "DELETE FROM post";
      }
    };
    this.__preparedStmtOfDeleteAllPostCategoryCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM PostCategoryCrossRef";
      }
    };
  }

  /**
   * SupportSQLiteStatement.bindString does not take null, so a null value is bound as SQL NULL
   * instead.
   */
  private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
   * never reached and endTransaction rolls back every row of the call. An empty list commits an
   * empty transaction. The true flag runs the callable on the dispatcher Room keeps for
   * transactions.
   */
  @Override
  public Object insertAll(final List<PostEntity> posts, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPostEntity.insert(posts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so the transaction closes even when the insert throws.
          // Without setTransactionSuccessful it ends in rollback.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same transaction pattern as insertAll, applied to cross-reference rows; a failure part way
   * leaves none of the list written.
   */
  @Override
  public Object insertManyPostCategoryCrossRef(final List<PostCategoryCrossRef> crossRefsList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPostCategoryCrossRef.insert(crossRefsList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes one post through the same INSERT OR REPLACE adapter. It returns the value of
   * insertAndReturnId, which follows SQLiteStatement.executeInsert: the id of the written row, or
   * -1 if the insert fails.
   */
  @Override
  public Object upsert(final PostEntity post, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfPostEntity.insertAndReturnId(post);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row with the post's postId. If none exists, handle changes nothing and the call
   * still completes normally.
   */
  @Override
  public Object deletePost(final PostEntity post, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPostEntity.handle(post);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Both delete-all methods share executeShared and differ only in the statement passed.
   */
  @Override
  public Object deleteAllPosts(final Continuation<? super Unit> $completion) {
    return executeShared(__preparedStmtOfDeleteAllPosts, $completion);
  }

  @Override
  public Object deleteAllPostCategoryCrossRefs(final Continuation<? super Unit> $completion) {
    return executeShared(__preparedStmtOfDeleteAllPostCategoryCrossRefs, $completion);
  }

  /**
   * The statement is taken from the shared holder before the transaction and handed back in
   * finally after it ends. That way the next call can reuse it even when the delete throws. The
   * affected-row count from executeUpdateDelete is discarded.
   */
  private Object executeShared(final SharedSQLiteStatement shared,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = shared.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Each collection re-runs call whenever Room reports a change to the post table, reusing the one
   * statement acquired here. It is released only in finalize, once the Callable is collected,
   * because an earlier release would leave later re-runs without it. SQLite sorts NULL below any
   * value, so with DESC, posts whose dateGmt is null come last: stored 300, null, 500 read as 500,
   * 300, null.
   */
  @Override
  public Flow<List<PostEntity>> getAllPosts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM post ORDER BY dateGmt DESC", 0);
    // false runs the query outside any transaction. With post as the only watched table, writes to
    // category or to cross references trigger no re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"post"}, new Callable<List<PostEntity>>() {
      @Override
      public List<PostEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readPosts(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row, or null when no post has that postId; LIMIT 1 keeps the list to at most
   * one element. The statement is released right after this single run.
   */
  @Override
  public Object getSinglePost(final int postId, final Continuation<? super PostEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM post WHERE postId = ? LIMIT 1", 1);
    _statement.bindLong(1, postId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PostEntity>() {
      @Override
      public PostEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PostEntity> _posts = readPosts(_cursor);
          return _posts.isEmpty() ? null : _posts.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same query and order as getAllPosts, with each post's categories attached. The flow also
   * re-runs on changes to category and PostCategoryCrossRef.
   */
  @Override
  public Flow<List<PostWithCategories>> getPostsWithCategories() {
    return postsWithCategoriesFlow(RoomSQLiteQuery.acquire("SELECT * FROM post ORDER BY dateGmt DESC", 0));
  }

  /**
   * A null categoryId binds SQL NULL, and categoryId = NULL is never true in SQL, so the flow then
   * emits an empty list. For id 4 it emits the posts that have a cross-reference row with category
   * 4.
   */
  @Override
  public Flow<List<PostWithCategories>> getPostsInCategories(final Integer categoryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM post WHERE postId IN (SELECT postId FROM PostCategoryCrossRef WHERE categoryId = ?) ORDER BY dateGmt DESC", 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, categoryId);
    }
    return postsWithCategoriesFlow(_statement);
  }

  /**
   * The same postId fills both placeholders, the exclusion and the inner lookup. Example: post 7
   * is in categories 2 and 3, post 8 in category 3 and post 9 in category 5, so the result is post
   * 8 alone. A null postId makes postId != NULL unknown for every row, so the list is empty, as it
   * is for a post with no categories.
   */
  @Override
  public Object getSimilarPosts(final Integer postId,
      final Continuation<? super List<PostWithCategories>> $completion) {
    // Other posts linked to any category of the given post, newest first, at most 10.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM post WHERE postId != ? AND postId IN (SELECT postId FROM PostCategoryCrossRef WHERE categoryId IN (SELECT categoryId FROM PostCategoryCrossRef WHERE postId = ?)) ORDER BY dateGmt DESC LIMIT 10", 2);
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (postId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, postId);
      }
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs once on the transaction dispatcher, and the statement is released in finally after that
    // run, whether it succeeds or throws.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PostWithCategories>>() {
      @Override
      public List<PostWithCategories> call() {
        try {
          return queryPostsWithCategories(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Takes ownership of the acquired statement: it is reused on each re-run and released in
   * finalize when the Callable is collected. Watching all three tables keeps the category lists
   * current when a category is renamed or a link is added or removed.
   */
  private Flow<List<PostWithCategories>> postsWithCategoriesFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, true, new String[]{"PostCategoryCrossRef","category","post"}, new Callable<List<PostWithCategories>>() {
      @Override
      public List<PostWithCategories> call() {
        return queryPostsWithCategories(_statement);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // The posts query and the category queries run in one transaction, so both read the same state.
  private List<PostWithCategories> queryPostsWithCategories(final RoomSQLiteQuery _statement) {
    // setTransactionSuccessful is reached only after both the posts and their categories are read;
    // a throw in either skips it.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<PostEntity> _posts = readPosts(_cursor);
        // Keyed by postId. Each post gets an empty list first, so a post with no categories ends
        // with an empty list, not null. The fetch below only fills lists for keys already present.
        final LongSparseArray<ArrayList<CategoryEntity>> _collectionCategories = new LongSparseArray<ArrayList<CategoryEntity>>(10);
        for (PostEntity _post : _posts) {
          _collectionCategories.put(_post.getPostId(), new ArrayList<CategoryEntity>());
        }
        __fetchRelationshipcategoryAsCategoryEntity(_collectionCategories);
        final List<PostWithCategories> _result = new ArrayList<PostWithCategories>(_posts.size());
        for (PostEntity _post : _posts) {
          // Posts keep the order of the posts query; the map only supplies each post's list.
          _result.add(new PostWithCategories(_post, _collectionCategories.get(_post.getPostId())));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Column positions are looked up once by name, and getColumnIndexOrThrow throws if the result
   * lacks one of the six columns. Reading runs from the cursor's current position to its end, and
   * closing is left to the caller. Each nullable column maps SQL NULL to null, and dateGmt goes
   * through dbConverters.fromDateGmt.
   */
  private List<PostEntity> readPosts(final Cursor _cursor) {
    final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfDateGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "dateGmt");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfPostPic = CursorUtil.getColumnIndexOrThrow(_cursor, "postPic");
    final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Long _tmpDateGmt = _cursor.isNull(_cursorIndexOfDateGmt) ? null : _cursor.getLong(_cursorIndexOfDateGmt);
      _result.add(new PostEntity(_cursor.getInt(_cursorIndexOfPostId),
          _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
          _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent),
          dbConverters.fromDateGmt(_tmpDateGmt),
          _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink),
          _cursor.isNull(_cursorIndexOfPostPic) ? null : _cursor.getString(_cursorIndexOfPostPic)));
    }
    return _result;
  }

  private void __fetchRelationshipcategoryAsCategoryEntity(
      final LongSparseArray<ArrayList<CategoryEntity>> _map) {
    // No posts means no keys and no query at all.
    if (_map.size() == 0) {
      return;
    }
    // More keys than SQLite's 999 bound parameters are fetched in chunks.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcategoryAsCategoryEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds one IN list with a placeholder per key: three posts give IN (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `category`.`categoryId` AS `categoryId`,`category`.`name` AS `name`,_junction.`postId` FROM `PostCategoryCrossRef` AS _junction INNER JOIN `category` ON (_junction.`categoryId` = `category`.`categoryId`) WHERE _junction.`postId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    for (int i = 0; i < _inputSize; i++) {
      // SQLite parameters start at 1, so the key at map index i binds to i + 1.
      _stmt.bindLong(i + 1, _map.keyAt(i));
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        // Column 2 is the junction postId, so the map lookup finds the list of the post this
        // category row belongs to.
        final ArrayList<CategoryEntity> _tmpRelation = _map.get(_cursor.getLong(2));
        if (_tmpRelation != null) {
          // Only categories present in the category table survive the INNER JOIN, so a cross
          // reference pointing to a missing category adds nothing. A null name stays null.
          _tmpRelation.add(new CategoryEntity(_cursor.getInt(0), _cursor.isNull(1) ? null : _cursor.getString(1)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list; dbConverters is created by this class itself rather than received.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
