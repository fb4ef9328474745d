package com.melrovan.android.local.dao;

import android.database.Cursor;

import c3.i_2;

import com.melrovan.android.local.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k1.j_2;
import k1.r_2;
import k1.t_2;

import lb.d_2;

import m1.b_2;
import m1.c_2;

import n1.f_2;

import qa.k_2;

/**
 * Category table access over __db. Both queries read the category table, and both writes share one
 * insertion adapter.
 */
public final class CategoryDao_Impl implements CategoryDao {
  private final r_2 __db;

  private final j_2<CategoryEntity> __insertionAdapterOfCategoryEntity;

  public CategoryDao_Impl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new j_2<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key replaces the stored row instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `category` (`categoryId`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(f_2 stmt, CategoryEntity value) {
        // Parameter indexes are 1-based and follow the column list in createQuery: 1 is
        // categoryId, 2 is name.
        stmt.O(1, value.getCategoryId());
        // name may be null. The read paths below map SQL NULL back to null.
        if (value.getName() == null) {
          stmt.y(2);
        } else {
          stmt.q(2, value.getName());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public d_2<List<CategoryEntity>> getAllCategories() {
    final String _sql = "SELECT * FROM category";
    final t_2 _statement = t_2.e(_sql, 0);
    return i_2.d(__db, false, new String[]{"category"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = b_2.a(_cursor, "categoryId");
          final int _cursorIndexOfName = b_2.a(_cursor, "name");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new CategoryEntity(_tmpCategoryId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The callable holds the statement until this finalize runs, so every call shares it.
        _statement.f();
      }
    });
  }

  @Override
  public d_2<CategoryEntity> getCategory(int categoryId) {
    // LIMIT 1 keeps only the first match. When no row matches, the result is null.
    final String _sql = "SELECT * FROM category WHERE categoryId = ? LIMIT 1";
    final t_2 _statement = t_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.O(_argIndex, categoryId);
    return i_2.d(__db, false, new String[]{"category"}, new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = b_2.a(_cursor, "categoryId");
          final int _cursorIndexOfName = b_2.a(_cursor, "name");
          final CategoryEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new CategoryEntity(_tmpCategoryId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public Object insertAll(final List<CategoryEntity> categories,
      ta.d_2<? super k_2> $completion) {
    return i_2.g(__db, true, new Callable<k_2>() {
      @Override
      public k_2 call() {
        // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and nothing from the batch is committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(categories);
          __db.setTransactionSuccessful();
          return k_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final CategoryEntity category, ta.d_2<? super Long> $completion) {
    return i_2.g(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // With OR REPLACE, a conflicting row is replaced rather than kept, and the id of the
          // written row is returned.
          long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
