/*
 * Lazily builds one Room StatDatabase per process and hands out its StatDao. The database file
 * name comes from the current process name, so each process of the app gets its own file. The
 * instance is created under double-checked locking on a volatile field.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import com.quavafen.callshow.StringDecoder;

public class StatCacheDatabase {
  private static volatile StatCacheDatabase instance;

  private final StatDatabase database;

  private StatCacheDatabase() {
    final Context context =
        ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
    String processName = AppUtils.getCurProcessName(context);

    // Falls back to the package name when the process name cannot be found.
    if (processName == null) {
      processName = context.getPackageName();
    }

    // Both replaceAll calls treat their first argument as a regular expression while turning the
    // process name into the file-name suffix.
    String dbName =
        processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));

    dbName = dbName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));

    database = Room.databaseBuilder(context,
        StatDatabase.class, StringDecoder.decode("") + dbName).build();
  }

  public static StatDao statDao() {
    for (int i = 0; i< 10; i++) {

    }

    return getDatabase().statDao();
  }

  public static StatDatabase getDatabase() {
    // The null check is repeated inside the lock so that only the first thread to get there
    // constructs the database.
    if (instance == null) {
      synchronized (StatCacheDatabase.class) {
        if (instance == null) {
          instance = new StatCacheDatabase();
        }
      }

      if (android.os.Build.BRAND.equals("") && java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT  ){
        System.out.println("code to eat roast chicken");

      }
    }
    for (int j = 0; j< 10; j++) {

    }

    return instance.database;
  }
}
