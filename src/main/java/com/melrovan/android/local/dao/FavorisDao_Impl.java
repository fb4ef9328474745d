/*
 * Implements FavorisDao on a Room database for the favoris table: a replacing insert, a delete by
 * postId, a full clear, a single lookup, and two observed lists, one of them joined with
 * categories through PostCategoryCrossRef. Writes and the single lookup are suspending calls run
 * through CoroutinesRoom.execute. The list queries return Flows that rerun their query whenever a
 * watched table changes. All three reads map the same six columns and turn the stored dateGmt Long
 * back into a Date through the shared DbConverters instance. The category list reads the posts
 * first, collects their postIds, then loads the matching categories in batched IN queries before
 * building the results.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrovan.android.local.db.DbConverters;
import com.melrovan.android.local.entities.CategoryEntity;
import com.melrovan.android.local.entities.Favoris;
import com.melrovan.android.local.entities.FavorisWithCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one adapter or shared statement per write operation, each built once in the constructor
 * against the same database and reused across calls.
 */
public final class FavorisDao_Impl implements FavorisDao {
  /**
   * Database that every query and transaction here runs on; the adapters below are bound to it as
   * well.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that conflicts on a unique key is replaced instead of
   * raising a constraint error.
   */
  private final EntityInsertionAdapter<Favoris> __insertionAdapterOfFavoris;

  /**
   * Deletes by postId only; the other fields of the passed Favoris play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Favoris> __deletionAdapterOfFavoris;

  /**
   * Compiled once and shared; each use must acquire it and then release it so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavoris;

  /**
   * Converter for the dateGmt column, used in both directions: Date to Long on write, Long to Date
   * on read.
   */
  private final DbConverters dbConverters = new DbConverters();

  public FavorisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoris = new EntityInsertionAdapter<Favoris>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind below.
        return "INSERT OR REPLACE INTO `favoris` (`postId`,`title`,`content`,`dateGmt`,`link`,`postPic`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favoris value) {
        // postId is a primitive and always bound; the remaining fields may be null and are then
        // written as SQL NULL.
        stmt.bindLong(1, value.getPostId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // The Date is stored as a Long; a null from the converter leaves the column NULL.
        final Long _tmp = dbConverters.toDateGmt(value.getDateGmt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getPostPic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostPic());
        }
      }
    };
    this.__deletionAdapterOfFavoris = new EntityDeletionOrUpdateAdapter<Favoris>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favoris` WHERE `postId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favoris value) {
        // Only the key is bound, so a Favoris carrying just the right postId is enough to delete
        // the stored row.
        stmt.bindLong(1, value.getPostId());
      }
    };
    this.__preparedStmtOfDeleteAllFavoris = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every favorite is removed.
        final String _query = "DELETE FROM favoris";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final Favoris post, final Continuation<? super Long> continuation) {
    // true marks the work as transactional; the suspend call resumes with the row id once the
    // callable finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
        // finally then commits, or rolls back after an exception.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFavoris.insertAndReturnId(post);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteFavoris(final Favoris post, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds postId and runs the DELETE; the affected-row count is dropped, so
          // deleting an absent favorite simply changes nothing.
          __deletionAdapterOfFavoris.handle(post);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllFavoris(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the statement
        // goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavoris.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFavoris.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getFavoris(final int postId,
      final Continuation<? super Favoris> continuation) {
    // LIMIT 1 with moveToFirst yields at most one Favoris; for postId 42 the query binds 42 at
    // index 1 and returns null when no row has that id.
    final String _sql = "SELECT * FROM favoris WHERE postId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    // Cancelling the calling coroutine triggers this signal, which aborts the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favoris>() {
      @Override
      public Favoris call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDateGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "dateGmt");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfPostPic = CursorUtil.getColumnIndexOrThrow(_cursor, "postPic");
          final Favoris _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPostId;
            _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmpDateGmt;
            if (_cursor.isNull(_cursorIndexOfDateGmt)) {
              _tmpDateGmt = null;
            } else {
              _tmpDateGmt = _cursor.getLong(_cursorIndexOfDateGmt);
            }
            final Date _tmpDate;
            // The raw Long, or null, goes to the converter, so DbConverters decides what a NULL
            // dateGmt becomes.
            _tmpDate = dbConverters.fromDateGmt(_tmpDateGmt);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpPostPic;
            if (_cursor.isNull(_cursorIndexOfPostPic)) {
              _tmpPostPic = null;
            } else {
              _tmpPostPic = _cursor.getString(_cursorIndexOfPostPic);
            }
            _result = new Favoris(_tmpPostId,_tmpTitle,_tmpContent,_tmpDate,_tmpLink,_tmpPostPic);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are released here because this query object
          // serves a single run.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Favoris>> getAllFavoris() {
    final String _sql = "SELECT * FROM favoris ORDER BY postId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow reruns call() each time the favoris table is invalidated and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"favoris"}, new Callable<List<Favoris>>() {
      @Override
      public List<Favoris> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDateGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "dateGmt");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfPostPic = CursorUtil.getColumnIndexOrThrow(_cursor, "postPic");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<Favoris> _result = new ArrayList<Favoris>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favoris _item;
            final int _tmpPostId;
            _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmpDateGmt;
            if (_cursor.isNull(_cursorIndexOfDateGmt)) {
              _tmpDateGmt = null;
            } else {
              _tmpDateGmt = _cursor.getLong(_cursorIndexOfDateGmt);
            }
            final Date _tmpDate;
            _tmpDate = dbConverters.fromDateGmt(_tmpDateGmt);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpPostPic;
            if (_cursor.isNull(_cursorIndexOfPostPic)) {
              _tmpPostPic = null;
            } else {
              _tmpPostPic = _cursor.getString(_cursorIndexOfPostPic);
            }
            _item = new Favoris(_tmpPostId,_tmpTitle,_tmpContent,_tmpDate,_tmpLink,_tmpPostPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing here rather than in call() keeps the query usable for every rerun until the
      // callable object is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FavorisWithCategories>> getPostsWithCategories() {
    // Newest dateGmt first; rows with a NULL dateGmt sort last, since SQLite treats NULL as
    // smaller than any value.
    final String _sql = "SELECT * FROM favoris ORDER BY dateGmt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Also watches the junction and category tables, so a new category link re-emits the list even
    // when favoris itself is unchanged.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"PostCategoryCrossRef","category","favoris"}, new Callable<List<FavorisWithCategories>>() {
      @Override
      public List<FavorisWithCategories> call() throws Exception {
        // The transaction keeps the favoris read and the category lookups on one consistent view
        // of the data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDateGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "dateGmt");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPostPic = CursorUtil.getColumnIndexOrThrow(_cursor, "postPic");
            // Maps each postId to the list that will receive its categories; the capacity 10 only
            // sizes initial storage.
            final LongSparseArray<ArrayList<CategoryEntity>> _collectionCategories = new LongSparseArray<ArrayList<CategoryEntity>>(10);
            // First pass registers each postId once with an empty list; a repeated postId reuses
            // the same list, so both rows later share it.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfPostId);
              ArrayList<CategoryEntity> _tmpCategoriesCollection = _collectionCategories.get(_tmpKey);
              if (_tmpCategoriesCollection == null) {
                _tmpCategoriesCollection = new ArrayList<CategoryEntity>();
                _collectionCategories.put(_tmpKey, _tmpCategoriesCollection);
              }
            }
            // Rewinds to before the first row so the second pass starts from row 0 again.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the map holds the same ArrayList objects the second pass
            // reads, so nothing is copied back. An empty map returns without querying.
            __fetchRelationshipcategoryAscomRue20AndroidLocalEntitiesCategoryEntity(_collectionCategories);
            final List<FavorisWithCategories> _result = new ArrayList<FavorisWithCategories>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FavorisWithCategories _item;
              final Favoris _tmpFavoris;
              // A Favoris is built unless all six columns are NULL, in which case the item carries
              // a null Favoris.
              if (! (_cursor.isNull(_cursorIndexOfPostId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDateGmt) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfPostPic))) {
                final int _tmpPostId;
                _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final Long _tmpDateGmt;
                if (_cursor.isNull(_cursorIndexOfDateGmt)) {
                  _tmpDateGmt = null;
                } else {
                  _tmpDateGmt = _cursor.getLong(_cursorIndexOfDateGmt);
                }
                final Date _tmpDate;
                _tmpDate = dbConverters.fromDateGmt(_tmpDateGmt);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpPostPic;
                if (_cursor.isNull(_cursorIndexOfPostPic)) {
                  _tmpPostPic = null;
                } else {
                  _tmpPostPic = _cursor.getString(_cursorIndexOfPostPic);
                }
                _tmpFavoris = new Favoris(_tmpPostId,_tmpTitle,_tmpContent,_tmpDate,_tmpLink,_tmpPostPic);
              } else {
                _tmpFavoris = null;
              }
              ArrayList<CategoryEntity> _tmpCategoriesCollection_1;
              final long _tmpKey_1;
              // Same postId key as the first pass, so this finds the list filled by the relation
              // fetch.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfPostId);
              _tmpCategoriesCollection_1 = _collectionCategories.get(_tmpKey_1);
              // Falls back to a new empty list so an item's categories are never null.
              if (_tmpCategoriesCollection_1 == null) {
                _tmpCategoriesCollection_1 = new ArrayList<CategoryEntity>();
              }
              _item = new FavorisWithCategories(_tmpFavoris,_tmpCategoriesCollection_1);
              _result.add(_item);
            }
            // Committed only after every item is built; an exception skips this and endTransaction
            // rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the categories for each postId key in the map through the PostCategoryCrossRef join and
   * appends them to that key's list.
   */
  private void __fetchRelationshipcategoryAscomRue20AndroidLocalEntitiesCategoryEntity(
      final LongSparseArray<ArrayList<CategoryEntity>> _map) {
    if (_map.size() == 0) {
      return;
    }
    // SQLite's default limit is 999 bound parameters, so larger maps are split: 2500 keys become
    // calls with 999, 999 and 502 keys, each taking the direct path below. The inner maps hold the
    // caller's list objects, so the results land in the caller's map.
    if (_map.size() > 999) {
      // Fetch the keys in chunks of at most 999.
      LongSparseArray<ArrayList<CategoryEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<CategoryEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcategoryAscomRue20AndroidLocalEntitiesCategoryEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CategoryEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; when the size is an exact multiple of 999, _tmpIndex is 0
      // and nothing remains.
      if (_tmpIndex > 0) {
        __fetchRelationshipcategoryAscomRue20AndroidLocalEntitiesCategoryEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `category`.`categoryId` AS `categoryId`,`category`.`name` AS `name`,_junction.`postId` FROM `PostCategoryCrossRef` AS _junction INNER JOIN `category` ON (_junction.`categoryId` = `category`.`categoryId`) WHERE _junction.`postId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key, comma separated: 3 keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind from index 1 in the map's key order, matching the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Fixed positions taken from the SELECT list: categoryId, name, then the junction's postId.
      final int _itemKeyIndex = 2;
      final int _cursorIndexOfCategoryId = 0;
      final int _cursorIndexOfName = 1;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A category linked to several posts in the map comes back once per post, so it is added
        // to each of those posts' lists.
        final ArrayList<CategoryEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CategoryEntity _item_1;
          final int _tmpCategoryId;
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1 = new CategoryEntity(_tmpCategoryId,_tmpName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no converter classes to be supplied from outside; DbConverters is created directly in
   * the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
