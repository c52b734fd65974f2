/*
 * Stores messages in one SQLite table per protocol, and subclasses supply the table name, the
 * message type and the address prefix. Before any write or lookup, address and login lose a
 * leading "100" and then a leading "int". Lookups by address match both the bare and the "prefix:"
 * form of the value. getThreads finds the distinct addresses and then runs one findByAddress query
 * per address to fill each thread. Dates are stored as "yyyy-MM-dd HH:mm:ss" text, so sorting the
 * column as text also sorts it by time.
 */
package com.dalneto.voip.messages;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalneto.voip.DatabaseProvider;
import com.dalneto.voip.util.DateFormatter;
import com.voipswitch.messages.Message2;
import com.voipswitch.messages.MessageThread;
import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public abstract class  BaseDbMessageRepository {

  /**
   * readMessage reads these columns by position (0 is id, 1 address, 2 login, 5 date, 8
   * delivery_conf_id), so reordering this array changes what every read returns.
   */
  protected static final String[] columns = new String[] {"id", "address", "login", 
      "body", "status", "date", "folder", "att_type", "delivery_conf_id"};  
  
  /**
   * Shared by insertMessage and readMessage, so a date must be written and parsed with the same
   * pattern or the read-back date is lost.
   */
  private final DateFormatter dateFormat = new DateFormatter("yyyy-MM-dd HH:mm:ss");  
  
  protected SQLiteDatabase database;
  
  protected BaseDbMessageRepository(){
    // The database handle is fetched once, when the repository is built, and is used by every
    // later query.
    database = DatabaseProvider.getDatabase();
  }
  
  /**
   * With prefix "sip", "sip:alice" becomes "alice" and "alice" is returned unchanged.
   */
  protected String stripPrefix(String string){
    String prefix = getPrefix() + ":";
    return string.startsWith(prefix) ? string.substring(prefix.length()) : string;
  }
  
  /**
   * With prefix "sip", "alice" becomes "sip:alice", and a value that already starts with "sip:" is
   * returned as is.
   */
  protected String addPrefix(String string) {
    String prefix = getPrefix() + ":";
    return string.startsWith(prefix) ? string : String.format("%s%s", prefix, string);
  }
  
  /**
   * Address and login must not be null. "100" is stripped before "int", so "100int42" becomes "42"
   * but "int100x" becomes "100x". The folder column is not written. The same message object is
   * returned, with its id set to the new row id (-1 if the insert fails).
   */
  public Message2 insertMessage(Message2 message) {
    ContentValues values = new ContentValues();
    String address = message.getAddress();
    if (address.startsWith("100")){
      address = address.substring(3);
    }
    String login = message.getLogin();
    if (login.startsWith("100")){
      login = login.substring(3);
    }
    if (address.startsWith("int")){
      address = address.substring(3);
    }
    if (login.startsWith("int")){
      login = login.substring(3);
    }
    Log.d("TEST","LOGIN: " + message.getLogin() + " ADDRESS: " + address); 
    values.put("address", address);
    values.put("login", login);
    values.put("body", message.getBody());
    values.put("status", message.getStatus());
    values.put("date", dateFormat.format(message.getDate()));
    values.put("att_type", message.getAttachmentType());
    values.put("delivery_conf_id", message.getDeliveryConfirmationId());
    long id = database.insert(getTableName(), null, values);
    message.setId(id);
    return message;
  }
  
  /**
   * A null message returns 0 and leaves the database untouched. Otherwise the same "100"/"int"
   * stripping is applied and the row matching the message id is overwritten. Date and folder are
   * left as they were. The result is the number of rows changed.
   */
  public int updateMessage(Message2 message) {
    int ret = 0;
    if (message != null) {
      ContentValues values = new ContentValues();
      String address = message.getAddress();
      if (address.startsWith("100")){
        address = address.substring(3);
      }
      String login = message.getLogin();
      if (login.startsWith("100")){
        login = login.substring(3);
      }
      if (address.startsWith("int")){
        address = address.substring(3);
      }
      if (login.startsWith("int")){
        login = login.substring(3);
      }
      values.put("address", address);
      values.put("login", login);
      values.put("body", message.getBody());
      values.put("status", message.getStatus());
      values.put("att_type", message.getAttachmentType());
      values.put("delivery_conf_id", message.getDeliveryConfirmationId());
      ret = database.update(getTableName(), values, "id = ?", new String[]{String.valueOf(message.getId())});
    }
    return ret;
  }
  
  /**
   * Example with prefix "sip": "100alice" becomes "alice", which matches rows whose address is
   * "alice" or "sip:alice". The results come back oldest first.
   */
  public Vector findByAddress(String address) {
    if (address.startsWith("100")){
      address = address.substring(3);
    }
    if (address.startsWith("int")){
      address = address.substring(3);
    }
    return queryMessages(String.format("%s = ? OR %s = ?", "address", "address"), 
        new String[] {stripPrefix(address), addPrefix(address)});    
  }
  
  public void deleteById(long id) {
    String[] whereArgs = {String.valueOf(id)};
    database.delete(getTableName(), "id = ?", whereArgs);
  }
  
  /**
   * Deletes every row whose address equals the stripped thread address, either bare or with the
   * prefix added.
   */
  public void deleteThread(MessageThread thread) {
    String address = thread.getAddress();
    if (address.startsWith("100")){
      address = address.substring(3);
    }
    if (address.startsWith("int")){
      address = address.substring(3);
    }    
    if (address != null) {
      String where = String.format("%s = ? OR %s = ?", "address", "address");
      String[] whereArgs = new String[] {stripPrefix(address), addPrefix(address)};
      database.delete(getTableName(), where, whereArgs);
    }
  }
  
  public void deleteMessage(Message2 message) {
    String address = message.getAddress();
    if (address.startsWith("100")){
      address = address.substring(3);
    }
    if (address.startsWith("int")){
      address = address.substring(3);
    }    
    if (address != null) {
      // Removes only this message's row, not the rest of its conversation.
      deleteById(message.getId());
    }
  } 
  
  /**
   * One grouped query gives one row per address, newest first. Each non-null address then gets a
   * further findByAddress query, so the cost grows with the number of threads.
   */
  public Vector getThreads() {
    long start = System.currentTimeMillis();
    // group by address
    Cursor cursor = database.query(true, getTableName(), columns, null, null, "address", null, "date desc", null);
    Vector ret = new Vector(cursor.getCount());
    while (cursor.moveToNext()) {
      String address = cursor.getString(1);  // address
      if (address != null) {
        ret.add(new MessageThread(findByAddress(address), getMessageType()));
      }
    }
    cursor.close();
    long end = System.currentTimeMillis();
    long elapsed = end - start;
    Logger.warn("DbMessageRepository: fetching threads took: " + elapsed + "ms");
    return ret;
  }

  /**
   * The id is used as a LIKE pattern, so "%" or "_" in it act as wildcards. The first matching row
   * is returned, or null if none matches. The cursor is closed on both branches.
   */
  public Message2 findByDeliveryId(String deliveryId) {
    Cursor cur =  database.query(true, getTableName(), columns, "delivery_conf_id LIKE ?", new String[] { deliveryId } , null, null, null, null);
    Message2 ret = null;
    if (cur.moveToFirst()) {
      ret = readMessage(cur);
      cur.close();
    } else {
      cur.close();
    }
    return ret;
  }
  
  /**
   * Shared by the lookups. Rows are distinct and sorted oldest first, and the Vector is pre-sized
   * to the row count.
   */
  protected Vector queryMessages(String selection, String[] selectionArgs) {
    long start = System.currentTimeMillis();
    Cursor cursor = database.query(true, getTableName(), columns, selection, selectionArgs,
        null, null, "date asc", null);
    Vector ret = new Vector(cursor.getCount());
    while (cursor.moveToNext()) {
      ret.add(readMessage(cursor));
    }
    cursor.close();
    long end = System.currentTimeMillis();
    long elapsed = end - start;
    Logger.debug(String.format("DbMessageRepository: fetching %s : %s - %d ms", selection, Arrays.toString(selectionArgs), elapsed));
    return ret;    
  }
  
  /**
   * A date that fails to parse is logged and leaves the message with a null date instead of
   * failing the read.
   */
  private Message2 readMessage(Cursor cursor) {
    Date date = null;
    try {
      date = dateFormat.parse(cursor.getString(5));
    } catch (ParseException e) {
      Logger.warn(e);
    }
    Message2 message = new DbMessage(cursor.getLong(0),  // id
        getMessageType(), cursor.getString(1),  // address
        cursor.getString(2),  // login
        cursor.getString(3),  // body
        date,   // date
        cursor.getInt(4),  // status
        cursor.getString(6), // folder
        cursor.getInt(7),  // att_type
        cursor.getString(8));  // delivery_conf_id
    return message;
  }

  /**
   * These three values pick the table, the type passed to each DbMessage and MessageThread, and
   * the prefix used by addPrefix and stripPrefix.
   */
  protected abstract String getTableName();
  protected abstract int getMessageType();
  protected abstract String getPrefix();
  
}
