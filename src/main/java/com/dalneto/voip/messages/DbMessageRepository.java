/*
 * Changes the base repository so that threads are keyed on the login column instead of address.
 * getThreads groups rows by login, and each thread's messages come from findByAddress. Here that
 * lookup matches only the login, after the "100"/"int" stripping, and adds no prefix forms.
 * Deletes use the stored login or the id, not the address.
 */
package com.dalneto.voip.messages;

import android.database.Cursor;

import com.voipswitch.messages.Message2;
import com.voipswitch.messages.MessageThread;
import com.voipswitch.util.Logger;

import java.util.Vector;

/**
 * Keys thread lookups and thread deletes by the login column instead of address.
 */
public abstract class DbMessageRepository extends BaseDbMessageRepository {

  @Override
  public Vector findByAddress(String address) {
    if (address.startsWith("100")){
      address = address.substring(3);
    }
    if (address.startsWith("int")){
      address = address.substring(3);
    }
    // Example: "100int42" becomes "42", and only rows whose login is exactly "42" are returned.
    return queryMessages(String.format("%s = ?", "login"), new String[] {address});
  }
  
  @Override
  public void deleteThread(MessageThread thread) {
    // Uses the login of the thread's message. Every row with exactly that login is deleted,
    // without stripping or prefixes.
    String login = thread.getMessage().getLogin();
    if (login != null) {
      String where = String.format("%s = ?", "login");
      String[] whereArgs = new String[] {login};
      database.delete(getTableName(), where, whereArgs);
    }
  }

  @Override
  public void deleteMessage(Message2 message) {
    String login = message.getLogin();
    if (login != null) {
      deleteById(message.getId());
    }
  } 
  
  @Override
  public Vector getThreads() {
    long start = System.currentTimeMillis();
    // group by login
    Cursor cursor = database.query(true, getTableName(), columns, null, null, "login", null, "date desc", null);
    Vector ret = new Vector(cursor.getCount());
    while (cursor.moveToNext()) {
      // Column 2 is login in the shared columns array. The value is passed to findByAddress, so it
      // is stripped there before matching.
      String login = cursor.getString(2);  // login
      if (login != null) {
        ret.add(new MessageThread(findByAddress(login), getMessageType()));
      }
    }
    cursor.close();
    long end = System.currentTimeMillis();
    long elapsed = end - start;
    Logger.warn("DbMessageRepository: fetching threads took: " + elapsed + "ms");
    return ret;
  }
 
}
