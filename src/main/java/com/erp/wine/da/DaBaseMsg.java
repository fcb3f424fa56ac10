/*
 * Moves messages between the GetRangeThreadByCate server endpoint and the local Message and
 * Attachment tables. Both fetch methods read only the first card of the response.
 * getMsgsFromServer returns it and stores the card's max consumer time as the per-category
 * watermark, in AppVariable and through DaKeyPairConfig. getHistoryMsgsFromServer saves what it
 * fetches through addMsgs. The read methods filter Message by receiver and community and map each
 * row into EnBaseMsg the same way. addMsgs inserts in one transaction and skips stored ids,
 * isSaveToLocal returns the downloaded messages not yet stored, and getReadMsg sets isRead; values
 * built into SQL text go through quote.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppConfig;
import com.erp.wine.AppDBHelper;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.entity.EnAttachment;
import com.erp.wine.entity.EnBaseMsg;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnMsgList;
import com.erp.wine.entity.EnumMsgType;
import com.erp.wine.entity.EnumNewsType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.http.HttpRequest;

/**
 * Holds no state; every method fetches AppDBHelper.getInstance() on its own, so instances can be
 * created freely.
 */
public class DaBaseMsg {

	
	//获取服务器消息
	public ArrayList<EnBaseMsg> getMsgsFromServer(String type, String lastTime, String keyName){
		// Starts empty and is returned as is when the request times out or the first card has no
		// messages, so callers get an empty list rather than null in those cases.
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		Map<String, String> p = new HashMap<String, String>();
		p.put("lasttime", lastTime);
		p.put("cate", type);
		HttpRequest request = new HttpRequest();
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "mobilemessage", "GetRangeThreadByCate");
		
		EnMsgList list = null;
		try {
			// A SocketTimeoutException is only printed; list stays null and the guard below then
			// skips everything.
			list = request.sendRequestForEntity(url, p, AppVariable.INSTANCE.getReqHeader(), EnMsgList.class);
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		}
		// The checks short-circuit left to right, so get(0) runs only once the list is known to be
		// non-empty; cards after the first are ignored.
		if(list != null && list.getList() != null && list.getList().size() > 0 && list.getList().get(0).getMsgs().size() > 0){
			EnMsgCard msg = list.getList().get(0);
			msgs = msg.getMsgs();
			
			String userID = AppVariable.INSTANCE.getCurrentUser().getUserID();
			String maxTime = msg.getMaxConsumerTime();
			// Reformats the card's max consumer time from "yyyy-MM-dd HH:mm:ss.SSS" into
			// "yyyyMMddHHmmssSSS": separators are dropped and milliseconds are kept, giving a
			// 17-digit string.
			String time = DateHelper.format("yyyyMMddHHmmssSSS", DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", maxTime));
			DaKeyPairConfig dal = new DaKeyPairConfig();
			// type is matched as text against each category value; a match updates the in-memory
			// watermark and persists it under keyName for the current user, while a type that
			// matches none of the four still returns msgs but records nothing.
			if(type.equals(String.valueOf(EnumMsgType.NEWS.value))){
				AppVariable.INSTANCE.newsLastTime = time;
				dal.setKeyPairConfig(new EnKeyPairConfig(keyName, AppVariable.INSTANCE.newsLastTime, userID));
			}
			if(type.equals(String.valueOf(EnumMsgType.NOTICE.value))){
				AppVariable.INSTANCE.noticeLastTime = time;
				dal.setKeyPairConfig(new EnKeyPairConfig(keyName, AppVariable.INSTANCE.noticeLastTime, userID));
			}
			if(type.equals(String.valueOf(EnumMsgType.PROPERTY.value))){
				AppVariable.INSTANCE.propertyLastTime = time;
				dal.setKeyPairConfig(new EnKeyPairConfig(keyName, AppVariable.INSTANCE.propertyLastTime, userID));
			}
			if(type.equals(String.valueOf(EnumMsgType.HOUSE.value))){
				AppVariable.INSTANCE.houseLastTime = time;
				dal.setKeyPairConfig(new EnKeyPairConfig(keyName, AppVariable.INSTANCE.houseLastTime, userID));
			}
		}
		
		return msgs;
	}
	
	//获取服务器历史消息并保存到本地
	public ArrayList<EnBaseMsg> getHistoryMsgsFromServer(String type, String lastTime){
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		Map<String, String> p = new HashMap<String, String>();
		// Unlike getMsgsFromServer, the history call reformats lastTime to "yyyyMMddHHmmss",
		// dropping milliseconds, and asks for at most 10 items through qty.
		p.put("lasttime", DateHelper.format("yyyyMMddHHmmss", DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", lastTime)));
		p.put("cate", type);
		p.put("qty", "10");
		HttpRequest request = new HttpRequest();
		String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "mobilemessage", "GetRangeThreadByCate");
		
		EnMsgList list = null;
		try {
			list = request.sendRequestForEntity(url, p, AppVariable.INSTANCE.getReqHeader(), EnMsgList.class);
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		}
		if(list != null && list.getList() != null && list.getList().size() > 0 && list.getList().get(0).getMsgs().size() > 0){
			msgs = list.getList().get(0).getMsgs();
			// Saves under the current user's community without touching any watermark; the addMsgs
			// result is ignored, so the server list is returned even if the insert rolled back.
			addMsgs(AppVariable.INSTANCE.getCurrentUser().getCommunityID(), msgs);
		}
		
		return msgs;
	}
	
	/*
	 * 分页获取数据 （已接收的消息）
	 * userID（当前用户ID）
	 * communityID（当前小区ID）
	 * type（消息分类）
	 * preCount（每页数据个数）
	 * pageNum（页码）
	 */
	public ArrayList<EnBaseMsg> getMsgList(String userID, String communityID, int type, int preCount, int pageNum){
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		// Page numbers below 1 are treated as page 1. With preCount 10 and pageNum 3, start is 10
		// × 2 = 20, so rows 21 to 30 are returned.
		if(pageNum < 1)
			pageNum = 1;
		int start = preCount * (pageNum - 1);
		
		AppDBHelper db = AppDBHelper.getInstance();
		String sqlStr = "select id, rawID, category, title, tag, content, sender, receiver, createtime, consumertime, extent1, extent2, extent3 from Message " +
						"where receiver=? and communityID=? and category=? " +
						"order by id desc ";
		// preCount of 0 or less adds no limit clause, so every matching message comes back in one
		// list.
		if(preCount > 0){ 
			sqlStr = sqlStr + "limit " + preCount + " offset " + start;
		}
		
		Cursor c = null;
		try{
			c = db.query(sqlStr, new String[]{userID, communityID, String.valueOf(type)});
			if(c != null && c.getCount() > 0){
				while(c.moveToNext()){
					EnBaseMsg en = new EnBaseMsg();
					en.setID(c.getString(c.getColumnIndex("id")));
					en.setRawID(c.getString(c.getColumnIndex("rawID")));
					en.setCategory(c.getInt(c.getColumnIndex("category")));
					// title, tag and extent3 are set only when the column is non-null, so
					// otherwise the entity keeps whatever default EnBaseMsg gives them.
					if(c.getString(c.getColumnIndex("title")) != null)
						en.setTitle(c.getString(c.getColumnIndex("title")));
					if(c.getString(c.getColumnIndex("tag")) != null)
						en.setTag(c.getString(c.getColumnIndex("tag")));
					en.setContent(c.getString(c.getColumnIndex("content")));
					en.setSender(c.getString(c.getColumnIndex("sender")));
					en.setReceiver(c.getString(c.getColumnIndex("receiver")));
					en.setCreatetime(c.getString(c.getColumnIndex("createtime")));
					en.setConsumertime(c.getString(c.getColumnIndex("consumertime")));
					en.setExtent1(c.getString(c.getColumnIndex("extent1")));
					en.setExtent2(c.getString(c.getColumnIndex("extent2")));
					if(c.getString(c.getColumnIndex("extent3")) != null)
						en.setExtent3(c.getString(c.getColumnIndex("extent3")));
					msgs.add(en);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(c != null){ c.close(); }
		}
		
		// Not limited to the current page: it loads the attachments of every message in the
		// category and matches them to page messages by id. Attachments whose message is off the
		// page are dropped, and the work grows with attachment count times page size.
		sqlStr = "select a.msgID,a.rawID,a.name,a.tag,a.link,a.extent1,a.extent2,a.extent3 from Attachment a, Message b " +
				 "where a.msgID=b.id and b.receiver=? and b.communityID=? and b.category=? ";
		
		try{
			// Reuses c, which the previous finally block already closed.
			c = db.query(sqlStr, new String[]{userID, communityID, String.valueOf(type)});
			if(c != null && c.getCount() > 0){
				while(c.moveToNext()){
					EnAttachment att = new EnAttachment();
					att.setMsgID(c.getString(c.getColumnIndex("msgID")));
					att.setRawID(c.getString(c.getColumnIndex("rawID")));
					att.setName(c.getString(c.getColumnIndex("name")));
					att.setTag(c.getString(c.getColumnIndex("tag")));
					att.setLink(c.getString(c.getColumnIndex("link")));
					att.setExtent1(c.getString(c.getColumnIndex("extent1")));
					att.setExtent2(c.getString(c.getColumnIndex("extent2")));
					att.setExtent3(c.getString(c.getColumnIndex("extent3")));
					// Scans the whole page for each attachment instead of stopping at the first
					// match, so duplicate ids in msgs would each receive the attachment.
					for(int i = 0, len = msgs.size(); i < len; i ++){
						EnBaseMsg en = msgs.get(i);
						if(en.getID().equals(att.getMsgID())){
							en.addAttachment(att);
						}
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(c != null){ c.close();}
		}
		
		return msgs;
	}
	
	/*
	 * 根据消息分类获取每类最新一条数据 （已接收的消息）
	 * userID（当前用户ID）
	 * communityID（当前小区ID）
	 */
	public ArrayList<EnBaseMsg> getPublicMsgList(String userID, String communityID){
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		
		AppDBHelper db = AppDBHelper.getInstance();
		// max(id) per category yields one message per category, with no ORDER BY, so result order
		// follows SQLite. Attachments are not loaded here.
		String sqlStr = "select * from Message where id in " +
				"(select max(id) from Message where receiver=? and communityID=? group by category)";
		Cursor c = null;
		try{
			c = db.query(sqlStr, new String[]{userID, communityID});
			if(c != null && c.getCount() > 0){
				while(c.moveToNext()){
					EnBaseMsg en = new EnBaseMsg();
					en.setID(c.getString(c.getColumnIndex("id")));
					en.setRawID(c.getString(c.getColumnIndex("rawID")));
					en.setCategory(c.getInt(c.getColumnIndex("category")));
					if(c.getString(c.getColumnIndex("title")) != null)
						en.setTitle(c.getString(c.getColumnIndex("title")));
					if(c.getString(c.getColumnIndex("tag")) != null)
						en.setTag(c.getString(c.getColumnIndex("tag")));
					en.setContent(c.getString(c.getColumnIndex("content")));
					en.setSender(c.getString(c.getColumnIndex("sender")));
					en.setReceiver(c.getString(c.getColumnIndex("receiver")));
					en.setCreatetime(c.getString(c.getColumnIndex("createtime")));
					en.setConsumertime(c.getString(c.getColumnIndex("consumertime")));
					en.setExtent1(c.getString(c.getColumnIndex("extent1")));
					en.setExtent2(c.getString(c.getColumnIndex("extent2")));
					if(c.getString(c.getColumnIndex("extent3")) != null)
						en.setExtent3(c.getString(c.getColumnIndex("extent3")));
					msgs.add(en);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(c != null){ c.close(); }
		}
		return msgs;
	}

	//添加消息
	public boolean addMsgs(String communityID, ArrayList<EnBaseMsg> msgs){
		// Null or empty input returns false before any transaction is opened.
		if(msgs == null || msgs.size() <= 0)
			return false;
		
		AppDBHelper db = AppDBHelper.getInstance();
		// All inserts share one transaction; an exception skips setTransactionSuccessful, so
		// endTransaction rolls everything back and the method returns false.
		db.beginTransaction();
		try{
			for(int i = 0; i < msgs.size(); i ++){
				EnBaseMsg en = msgs.get(i);
				// 插入前判断该消息是否已经存在数据库
				String sqlStr = "insert into Message (id, rawID, category, title, tag, content, sender, receiver," +
						"communityID, createtime, consumertime, extent1, extent2, extent3, isRead)" +
						" select "+quote(en.getID())+"" +
						","+quote(en.getRawID())+"" +
						","+en.getCategory()+"" +
						","+(en.getTitle() == null ? "null" : "'"+en.getTitle().replace("'","''")+"'")+"" +
						","+(en.getTag() == null ? "null" : "'"+en.getTag().replace("'","''")+"'")+"" +
						","+quote(en.getContent())+"" +
						","+quote(en.getSender())+"" +
						","+quote(en.getReceiver())+"" +
						","+quote(communityID)+"" +
						","+quote(en.getCreatetime())+"" +
						","+quote(en.getConsumertime())+"" +
						","+quote(en.getExtent1())+"" +
						","+quote(en.getExtent2())+"" +
						",null" +
						","+en.getIsRead()+" " +
						"where not exists (select id from Message where id="+quote(en.getID())+") ";
				// The insert-select with "where not exists" makes a repeated id a no-op, so
				// re-adding the same batch leaves the table unchanged. extent3 is always stored as
				// null, and isRead comes from the entity.
				boolean isSuccess = db.execSQL(sqlStr);
				
				//只有新闻消息才会插入关联的附件
				if(isSuccess && en.getCategory() == EnumMsgType.NEWS.value){
					if(en.getAttachments() != null && en.getAttachments().size() > 0){
						ArrayList<EnAttachment> atts = en.getAttachments();
						for(int j = 0, len = atts.size(); j < len; j ++){
							EnAttachment att = atts.get(j);
							// Attachments are deduplicated on (msgID, rawID). "rawID is" rather
							// than "=" lets a null rawID, which quote renders as bare null, match
							// an existing null row.
							sqlStr = "insert into Attachment (msgID, rawID, name, tag, link, extent1, extent2, extent3)" +
									" select "+quote(en.getID())+"," +
									""+quote(att.getRawID())+"," +
									""+quote(att.getName())+"," +
									""+quote(att.getTag())+"," +
									""+quote(att.getLink())+"," +
									"null, null, null " +
									"where not exists (select msgID from Attachment where msgID="+quote(en.getID())+" and rawID is "+quote(att.getRawID())+")";
							db.execSQL(sqlStr);
						}
					}
				}
			}
			db.setTransactionSuccessful();
			// Returns true even when every message was already present and nothing was inserted.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return false;
		
	}
	
	
	//根据type获取未读消息
	public ArrayList<EnBaseMsg> getUnReadMsgList(String userID, String communityID, String types){
		// types is placed directly in the IN list, so "1,2" gives "category in (1,2)". Only rows
		// with isRead=0 are returned, in no set order and without attachments.
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		
		AppDBHelper db = AppDBHelper.getInstance();
		String sqlStr = "select id, rawID, category, title, tag, content, sender, receiver, createtime, consumertime, extent1, extent2, extent3 from Message " +
				"where receiver=? and communityID=? and category in ("+types+") and isRead=0 ";
		Cursor c = null;
		try{
			c = db.query(sqlStr, new String[]{userID, communityID});
			if(c != null && c.getCount() > 0){
				while(c.moveToNext()){
					EnBaseMsg en = new EnBaseMsg();
					en.setID(c.getString(c.getColumnIndex("id")));
					en.setRawID(c.getString(c.getColumnIndex("rawID")));
					en.setCategory(c.getInt(c.getColumnIndex("category")));
					if(c.getString(c.getColumnIndex("title")) != null)
						en.setTitle(c.getString(c.getColumnIndex("title")));
					if(c.getString(c.getColumnIndex("tag")) != null)
						en.setTag(c.getString(c.getColumnIndex("tag")));
					en.setContent(c.getString(c.getColumnIndex("content")));
					en.setSender(c.getString(c.getColumnIndex("sender")));
					en.setReceiver(c.getString(c.getColumnIndex("receiver")));
					en.setCreatetime(c.getString(c.getColumnIndex("createtime")));
					en.setConsumertime(c.getString(c.getColumnIndex("consumertime")));
					en.setExtent1(c.getString(c.getColumnIndex("extent1")));
					en.setExtent2(c.getString(c.getColumnIndex("extent2")));
					if(c.getString(c.getColumnIndex("extent3")) != null)
						en.setExtent3(c.getString(c.getColumnIndex("extent3")));
					msgs.add(en);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(c != null){ c.close(); }
		}
		return msgs;
	}

	//获取滚动新闻
	public ArrayList<EnBaseMsg> getScrollNewsList(String userID, String communityID){
		ArrayList<EnBaseMsg> msgs = new ArrayList<EnBaseMsg>();
		
		AppDBHelper db = AppDBHelper.getInstance();
		// Only NEWS rows whose extent2 equals the scroll type qualify. At most the three with the
		// greatest createtime are returned, compared as stored.
		String sqlStr = "select id,rawID,category,title,tag,content,sender,receiver,createtime,consumertime,extent1,extent2,extent3 from Message " +
				"where receiver=? and communityID=? and category="+EnumMsgType.NEWS.value+" and extent2='"+EnumNewsType.SCROLL.value+"' " +
						"order by createtime desc limit 3 offset 0 ";
		Cursor c = null;
		try{
			c = db.query(sqlStr, new String[]{userID, communityID});
			if(c != null && c.getCount() > 0){
				while(c.moveToNext()){
					EnBaseMsg en = new EnBaseMsg();
					en.setID(c.getString(c.getColumnIndex("id")));
					en.setRawID(c.getString(c.getColumnIndex("rawID")));
					en.setCategory(c.getInt(c.getColumnIndex("category")));
					if(c.getString(c.getColumnIndex("title")) != null)
						en.setTitle(c.getString(c.getColumnIndex("title")));
					if(c.getString(c.getColumnIndex("tag")) != null)
						en.setTag(c.getString(c.getColumnIndex("tag")));
					en.setContent(c.getString(c.getColumnIndex("content")));
					en.setSender(c.getString(c.getColumnIndex("sender")));
					en.setReceiver(c.getString(c.getColumnIndex("receiver")));
					en.setCreatetime(c.getString(c.getColumnIndex("createtime")));
					en.setConsumertime(c.getString(c.getColumnIndex("consumertime")));
					en.setExtent1(c.getString(c.getColumnIndex("extent1")));
					en.setExtent2(c.getString(c.getColumnIndex("extent2")));
					if(c.getString(c.getColumnIndex("extent3")) != null)
						en.setExtent3(c.getString(c.getColumnIndex("extent3")));
					msgs.add(en);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(c != null){ c.close(); }
		}
		return msgs;
	}
	
	//根据type更新数据改为已读取
	public void getReadMsg(String userID, String communityID, String type) {
		
		AppDBHelper db = AppDBHelper.getInstance();
		// Marks every unread message of one category for this user and community. type is inserted
		// without quotes, so it must be numeric text, such as the category values used elsewhere.
		String sqlStr = "update Message set isRead=1 where receiver="+quote(userID)+" and communityID="+quote(communityID)+" and category="+type+" and isRead=0 ";
		db.execSQL(sqlStr);
	}

	/**
	 * Wraps a value as an SQL string literal and doubles embedded single quotes, so it's becomes
	 * 'it''s'. A null value becomes SQL NULL.
	 */
	private static String quote(Object value){
		if(value == null)
			return "null";
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	/*
	 * 判断下载的消息列表是否已经保存在本地，返回未保存到本地的消息列表
	 */
	public ArrayList<EnBaseMsg> isSaveToLocal(ArrayList<EnBaseMsg> msgs){
		
		// Starts as a copy of every input message; ids found in Message are removed below. Null or
		// empty input returns an empty list without querying.
		ArrayList<EnBaseMsg> unSaves = new ArrayList<EnBaseMsg>();

		AppDBHelper db = AppDBHelper.getInstance();
		
		if(msgs != null && msgs.size() > 0) {
			String ids = "";
			for(int i = 0, len = msgs.size(); i < len; i ++){
				ids += quote(msgs.get(i).getID())+",";
				unSaves.add(msgs.get(i));
			}
			// Removes the trailing comma, so "'a','b'," becomes "'a','b'".
			if(ids.length() > 0)
				ids = ids.substring(0, ids.length()-1);
			String sqlStr = "select id from Message where id in ("+ids+")";
			Cursor c = null;
			try{
				// If the query throws, nothing is removed and every input message is reported as
				// unsaved.
				c = db.query(sqlStr);
				if(c != null && c.getCount() > 0){
					while(c.moveToNext()){
						String savedID = c.getString(c.getColumnIndex("id"));
						// Removes every list entry with the stored id, so duplicate ids in the
						// input are all dropped.
						for(Iterator<EnBaseMsg> it = unSaves.iterator(); it.hasNext();){
							if(it.next().getID().equals(savedID)){
								it.remove();
							}
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				if(c != null){ c.close(); }
			}
		}
		
		return unSaves;
	}
}
