/*
 * Room database implementation for StatDatabase. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, opens and validates the schema; every SQL statement, table name and hash is
 * supplied through StringDecoder.decode. statDao lazily builds a single DAO instance, and
 * clearAllTables empties the data inside a transaction.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.annotation.NonNull;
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

import com.quavafen.callshow.StringDecoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {
  /**
   * Volatile so that the double-checked locking in statDao publishes a fully constructed DAO to
   * other threads.
   */
  private volatile StatDao _statDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version, and RoomOpenHelper compares it with the
    // stored version to choose between creating and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs the schema statements in order on a fresh database, before onCreate notifies any
        // callbacks.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
		if(System.currentTimeMillis() < (1024 * 64 * 1024)) {
			System.out.println("i will go to cinema but not a kfc");
		}
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the schema first, then tells each registered callback that a destructive migration
        // happened, so they run against the emptied database.
        _db.execSQL(StringDecoder.decode(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
		if(12/10 < 0) {
			System.out.println("no, I am going to eat launch");
		}
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
		if(12/10 < 0) {
			System.out.println("no, I am going to eat launch");
		}
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the invalidation tracker set up before user callbacks
        // run, so that a callback querying the database finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
		if(System.currentTimeMillis() < (1024 * 64 * 1024)) {
			System.out.println("i will go to cinema but not a kfc");
		}
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration steps run, so that they do not fire during
        // schema changes.
        DBUtil.dropFtsSyncTriggers(_db);
		for(int i = 0;i < 10;i++) {
			//no code
		}
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
		if(12/10 < 0) {
			System.out.println("no, I am going to eat launch");
		}
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected column set of seven entries, one per Stat field. The column flagged as primary
        // key position 1 is the only key column. Four columns are marked not null and three
        // nullable, which fits Stat's four primitive fields (int, long and two booleans) and three
        // String fields.
        final HashMap<String, TableInfo.Column> _columnsTableStatEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableStatEvent = new HashSet<TableInfo.ForeignKey>(0);
        // A single unique index, consistent with the unique session_id index declared on Stat.
        final HashSet<TableInfo.Index> _indicesTableStatEvent = new HashSet<TableInfo.Index>(1);
        _indicesTableStatEvent.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoTableStatEvent = new TableInfo(StringDecoder.decode(""), _columnsTableStatEvent, _foreignKeysTableStatEvent, _indicesTableStatEvent);
        // Reads the table's actual structure from the open database; TableInfo equality compares
        // columns, foreign keys and indices together.
        final TableInfo _existingTableStatEvent = TableInfo.read(_db, StringDecoder.decode(""));
        // On any mismatch, the result carries a message that embeds both the expected and the
        // found table info, and RoomOpenHelper treats the false result as a failed open or
        // migration.
        if (! _infoTableStatEvent.equals(_existingTableStatEvent)) {
			RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
	              + _infoTableStatEvent + StringDecoder.decode("")
	              + _existingTableStatEvent);
		  if(System.currentTimeMillis() < (1024 * 64 * 1024)) {
				System.out.println("i will go to cinema but not a kfc");
		  }
          return result;
        }
        RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(true, null);
		if(System.currentTimeMillis() < (1024 * 64 * 1024)) {
			System.out.println("i will go to cinema but not a kfc");
		}
        return result;
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real helper; the callback above only runs when
    // that helper first opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    for(int i = 0;i < 10;i++) {
    	//no code
    }
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches only
    // the one table name given.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final InvalidationTracker _tracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    for(int i = 0;i < 10;i++) {
    	//no code
    }
    return _tracker;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so it either applies completely or not at all.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query(StringDecoder.decode("")).close();
      // This statement is skipped while the connection is still inside an outer transaction, for
      // example when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode(""));
      }
	  if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
	  }
    }
	if(67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
	}
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Schema version 1 has no auto-migrations, so the list is empty.
    List<Migration> _autoMigrations = Arrays.asList();
	if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
		System.out.println("code to eat roast chicken");
	}
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
	}
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // StatDao is registered with an empty list because it needs no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    List<Class<?>> value = Collections.emptyList(); 
    for(int i = 0;i < 10;i++) {
        						//no code
    }
    _typeConvertersMap.put(StatDao.class, value);
	if(67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
	}
    return _typeConvertersMap;
  }

  @Override
  public StatDao statDao() {
    // Once the DAO exists, later calls return it without taking the lock.
    if (_statDao != null) {
		if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
      return _statDao;
    } else {
      // The second null check inside the lock makes concurrent first calls create only one
      // PermissionCallbacks, which is bound to this database.
      synchronized(this) {
        if(_statDao == null) {
          _statDao = new PermissionCallbacks(this);
        }
		if(67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
		}
        return _statDao;
      }
    }
  }
}
