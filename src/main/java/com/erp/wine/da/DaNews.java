/*
 * Talks to the remote server for news, goods, orders, user profile and files, and keeps a local
 * News table for listing news on the device. Each remote method puts its arguments into a string
 * map, builds the endpoint address with GlobalApp from a configured server URL and an action name,
 * and sends it with a new HttpRequest plus the header from AppVariable.INSTANCE. Failures are
 * printed and turned into a return value: remote lists give an empty list or null, single entities
 * give null, and notice results go through failedIfNull so callers get an error-coded notice.
 * addNews writes rows that getNewsList and getScrollNewsList read back through buildNews.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppConfig;
import com.erp.wine.AppDBHelper;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.entity.EnBaseFile;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnECGoods;
import com.erp.wine.entity.EnECOrders;
import com.erp.wine.entity.EnItemDetails;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnNews;
import com.erp.wine.entity.EnumNewsType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.DateHelper;
import nd.erp.sdk.http.HttpRequest;

public class DaNews {
    
    /**
     * 下单
     */
    public EnMessageNotice submitOrder(String userId,String goodsIds,String contantId,String otherMemo,String payWay) {
    	// The notice created here is always replaced, either by the server reply or by null on an
    	// exception, and failedIfNull then turns null into an error notice.
    	EnMessageNotice notice = new EnMessageNotice();

    	String urlNews;
    	Map<String,String> p = new HashMap<String,String>();
    	p.put("GoodIds",goodsIds);
    	p.put("UserId",userId);
    	p.put("ContantId", contantId);
    	p.put("OtherMemo", otherMemo);
    	p.put("PayWay", payWay);

        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL,"SubmitOrder");
        try {
        	notice = request.sendRequestForEntity(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnMessageNotice.class);
        } catch (Exception ex) {
            notice = null;
            ex.printStackTrace();
        }
        return failedIfNull(notice);
    }
    
    /**
     * 获取资讯
     */
    public ArrayList<EnECOrders> getNewsFromServer(String communityId, String lastTime, int preCount) {
    	// Unlike the other list methods, this one starts from null and catches only
    	// SocketTimeoutException, so a timeout returns null.
    	ArrayList<EnECOrders> list = null;
    	
    	String urlNews;
    	Map<String,String> p = new HashMap<String,String>();
    	p.put("communityId", communityId);
    	p.put("lasttime", lastTime);
    	p.put("qty", String.valueOf(preCount));
    	
        HttpRequest request = new HttpRequest();
        // getAPIUrl is given both MessageApi and the action name against the property server,
        // whereas the other calls pass getServerAPIUrl a single action name.
        urlNews = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "MessageApi","GetRangeThreadByCate");

        try {
        	list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnECOrders.class);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取我的资讯
     */
    public ArrayList<EnBaseNews> getNewsFromServer(String TopNumber, String PageIndex, String PageSize, String StartId,
                                                         String HasPic, String typeCode) {
        // Starts from an empty list, so an exception leaves the caller with no items rather than
        // null; the six arguments are passed through unchanged, typeCode under the key TypeCode.
        ArrayList<EnBaseNews> list = new ArrayList<>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        p.put("TopNumber", TopNumber);
        p.put("PageIndex", PageIndex);
        p.put("PageSize", PageSize);
        p.put("StartId", StartId);
        p.put("HasPic", HasPic);
        p.put("TypeCode", typeCode);
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetNewsList");

        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnBaseNews.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }


    /**
     * 获取我的订单
     */
    public ArrayList<EnECOrders> getMyOrders(String TopNumber, String PageIndex, String PageSize, String StartId,
                                                         String HasPic) {
        ArrayList<EnECOrders> list = new ArrayList<>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        p.put("TopNumber", TopNumber);
        p.put("PageIndex", PageIndex);
        p.put("PageSize", PageSize);
        p.put("StartId", StartId);
        p.put("HasPic", HasPic);
        // The user id comes from the current EC user in AppVariable.INSTANCE and is read before
        // the try, so this call needs that user info to be set.
        p.put("UserId", AppVariable.INSTANCE.getECUserInfo().getUserId());
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetMyOrders");

        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnECOrders.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * 修改用户信息
     */
    public EnMessageNotice modifyUserInfo(String userId,String userName,String userSex,String userPhone,String userAddress,
    										String password) {
    	// Sends every profile field, password included, in one request; an exception or a missing
    	// reply becomes the error notice from failedIfNull.
    	EnMessageNotice notice = new EnMessageNotice();
    	String urlNews;
    	Map<String,String> p = new HashMap<String,String>();
    	p.put("UserName",userName);
    	p.put("UserSex",userSex);
    	p.put("UserPhone",userPhone);
    	p.put("UserAddress",userAddress);
    	p.put("Password",password);
    	p.put("UserId",userId);

        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL,"ModifyUser");
        try {
        	notice = request.sendRequestForEntity(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnMessageNotice.class);
        } catch (Exception ex) {
            notice = null;
            ex.printStackTrace();
        }
        return failedIfNull(notice);
    }

    /**
     * 上传用户头像
     */
    public EnMessageNotice UploadUserPic( String userId, String pic) {
        EnMessageNotice notice = new EnMessageNotice();
        String urlNews;
        Map<String, String> p = new HashMap<String, String>();
        p.put("UserId", userId);
        // pic is passed in the parameter map as a string under FilePath.
        p.put("FilePath", pic);
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "UploadUserPic");
        try {
            notice = request.sendRequestForEntity(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnMessageNotice.class);
        } catch (Exception ex) {
            notice = null;
            ex.printStackTrace();
        }
        return failedIfNull(notice);
    }


    /**
     * 获取新闻详情
     */
    public EnBaseNews getNewsDetail(String NewsId) {
        // Returns null when the request throws; the single NewsId parameter identifies the item.
        EnBaseNews baseNews = null;
        String urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetNewsInfo");//获取此新闻的正文内容
        Map<String, String> p = new HashMap<>();
        p.put("NewsId", NewsId);
        try {
            HttpRequest request = new HttpRequest();
            baseNews = request.sendRequestForEntity(urlNews, p,AppVariable.INSTANCE.getReqHeader(), EnBaseNews.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseNews;
    }


    /**
     * 获取商品信息列表
     */
    public ArrayList<EnECGoods> getGoodsFromServer(String TopNumber, String PageIndex, String PageSize, String StartId,
                                                         String HasPic, String TypeAsc, String typeCode) {
        ArrayList<EnECGoods> list = new ArrayList<>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        p.put("TopNumber", TopNumber);
        p.put("PageIndex", PageIndex);
        p.put("PageSize", PageSize);
        p.put("StartId", StartId);
        p.put("HasPic", HasPic);
        // TypeAsc is sent under the key OrderType, so the name the server receives differs from
        // the argument name.
        p.put("OrderType", TypeAsc);
        p.put("TypeCode", typeCode);
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetGoodsList");

        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnECGoods.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 获取我的商品列表
     */
    public ArrayList<EnECGoods> getMyGoodsList(String TopNumber, String PageIndex, String PageSize, String StartId,
                                                     String HasPic) {
        ArrayList<EnECGoods> list = new ArrayList<>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        // As in getMyOrders, the user id is taken from the current EC user before the try, so that
        // user info must be set.
        p.put("UserId", AppVariable.INSTANCE.getECUserInfo().getUserId());
        p.put("TopNumber", TopNumber);
        p.put("PageIndex", PageIndex);
        p.put("PageSize", PageSize);
        p.put("StartId", StartId);
        p.put("HasPic", HasPic);
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetMyGoods");

        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnECGoods.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 获取我的出勤商品
     */
    public ArrayList<EnECGoods> getMyAttendance(String TopNumber, String PageIndex, String PageSize, String StartId,
                                               String HasPic) {
        ArrayList<EnECGoods> list = new ArrayList<>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        // Takes the same parameters as getMyGoodsList but sends them to the GetMyAttendance
        // action; the reply is read as goods entities.
        p.put("UserId", AppVariable.INSTANCE.getECUserInfo().getUserId());
        p.put("TopNumber", TopNumber);
        p.put("PageIndex", PageIndex);
        p.put("PageSize", PageSize);
        p.put("StartId", StartId);
        p.put("HasPic", HasPic);
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetMyAttendance");

        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnECGoods.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
    /**
     * 获取商品信息详情
     */
    public EnECGoods getGoodsInfo(String GoodsId) {
        // Returns null on any exception, so callers must check the result before using it.
        EnECGoods baseNews = null;
        String urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetGoodsInfo");//获取某个商品的详细的信息
        Map<String, String> p = new HashMap<>();
        p.put("GoodsId", GoodsId);
        try {
            HttpRequest request = new HttpRequest();
            baseNews = request.sendRequestForEntity(urlNews, p,AppVariable.INSTANCE.getReqHeader(), EnECGoods.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseNews;
    }



    /**
     * 获取文件列表
     */
    public ArrayList<EnBaseFile> getFiles(String SysCode) {
        ArrayList<EnBaseFile> baseFiles = null;
        String urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetFileList");
        Map<String, String> p = new HashMap<>();
        p.put("SysCode", SysCode);
        try {
            HttpRequest request = new HttpRequest();
            // The header argument is null here, so this request goes without the AppVariable
            // header that the other calls add; a failure returns null.
            baseFiles = (ArrayList) request.sendRequestForEntityList(urlNews, p, null, EnBaseFile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseFiles;
    }

    /**
     * 添加商品信息
     */
    public EnMessageNotice addGoodsInfo(EnECGoods goods) {
        EnMessageNotice notice = new EnMessageNotice();
        String urlNews;
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "SubmitGoodsInfo");
        try {
            // The goods entity itself is sent as the request body through BizJSONRequest, not as a
            // parameter map. If that call throws, notice still holds the object created above, so
            // the error code -100 and the message can be set on it directly.
            notice = BizJSONRequest.sendForEntity(urlNews, null, goods, EnMessageNotice.class);
        } catch (Exception e) {
            notice.setCode(-100);
            notice.setMessage("发送请求发生错误");
            e.printStackTrace();
        }
        return notice;
    }

    
    /**
     * Reads the local News table; when the query throws, the error is printed and the rows
     * gathered before it are returned, possibly none.
     */
    public ArrayList<EnNews> getScrollNewsList(String communityID) {
    	ArrayList<EnNews> list = new ArrayList<EnNews>();
    	AppDBHelper db = AppDBHelper.getInstance(); 
    	// Builds the column list from every EnNews.ColumnNames value, each followed by a comma,
    	// and the substring then drops the last comma; with columns id and title the text becomes
    	// "select id,title".
    	String sqlStr = "select ";
    	for (EnNews.ColumnNames col : EnNews.ColumnNames.values()) {
    		sqlStr = sqlStr + col.getName() + ",";
    	}
    	sqlStr = sqlStr.substring(0,sqlStr.length()-1);
    	// Keeps only rows for this community whose type is EnumNewsType.SCROLL, orders them by
    	// newest addTime first, and returns at most three.
    	sqlStr = sqlStr + " from News"
						+ " where " + EnNews.ColumnNames.DB_communityID.getName() + "=?"
						+ " and " + EnNews.ColumnNames.DB_type.getName() + "=?"
						+ " order by " + EnNews.ColumnNames.DB_addTime.getName() + " desc"
						+ " limit 3 offset 0 ";
    	Cursor c = null;
    	try {
    		// Both arguments are bound as strings, so the type value is converted with
    		// String.valueOf.
    		c = db.query(sqlStr,new String[]{communityID, String.valueOf(EnumNewsType.SCROLL.value)});
    		if (c!= null && c.getCount()>0) {
    			// The cursor starts before the first row, so moveToNext visits each row exactly
    			// once.
    			while (c.moveToNext()) {
    				EnNews en = new EnNews();
    				en = this.buildNews(en,c);
    				list.add(en);
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (c!=null) {
    			c.close();
    		}
    	}
    	return list;
    }

    // A failed or unanswered request gives a notice with an error code, never null.
    private static EnMessageNotice failedIfNull(EnMessageNotice notice) {
        if (notice == null) {
            notice = new EnMessageNotice();
            notice.setCode(-100);
            notice.setMessage("发送请求发生错误");
        }
        return notice;
    }

    // 转义 SQL 字符串字面量中的单引号，null 仍写作 null
    private static String quote(Object value) {
    	// For example, O'Neil becomes 'O''Neil', and the number 5 becomes '5'.
    	return value == null ? "null" : "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
    public boolean addNews(String userID, String communityID,String communityName, ArrayList<EnNews> list){
    	// An empty or null list writes nothing and returns false, as does any failed statement.
    	if (list!= null && list.size()>0) {
        	AppDBHelper db = AppDBHelper.getInstance();
        	db.beginTransaction();
        	try {
        		int len = list.size();
        		for (int i=0;i<len;i++) {
        			EnNews en = list.get(i);
        			// Builds one replace into statement per item by concatenation. In SQLite,
        			// replace into deletes any stored row that clashes on a unique key before
        			// inserting, so such an item overwrites the stored row. id, praise and type go
        			// in unquoted as numbers, text goes through quote, and a null or empty picPath
        			// is stored as SQL null. communityID, communityName and userID come from the
        			// arguments, not from the item.
        			String sqlStr = "replace into News ("
        							+ EnNews.ColumnNames.DB_id.getName() + ", " 
        							+ EnNews.ColumnNames.DB_title.getName() + ", " 
        							+ EnNews.ColumnNames.DB_addTime.getName() + ", " 
        							+ EnNews.ColumnNames.DB_picPath.getName() + ", " 
        							+ EnNews.ColumnNames.DB_content.getName() + ", " 
        							+ EnNews.ColumnNames.DB_praise.getName() + ", " 
        							+ EnNews.ColumnNames.DB_type.getName() + ", " 
        							+ EnNews.ColumnNames.DB_communityID.getName() + ", " 
        							+ EnNews.ColumnNames.DB_communityName.getName() + ", " 
        							+ EnNews.ColumnNames.DB_personCode.getName() + ", " 
        							+ EnNews.ColumnNames.DB_personName.getName() + ", " 
        							+ EnNews.ColumnNames.DB_userID.getName() + ") "
        							+ "values (" + en.getId() + ","
        							+ quote(en.getTitle()) + ","
        							+ "'" + DateHelper.DateTimeFormat(en.getAddTime()) + "'" + ","
        							+ (en.getPicPath()==null||en.getPicPath().isEmpty()?"null":quote(en.getPicPath())) + ","
        							+ quote(en.getContent()) + ","
        							+ en.getPraise() + ","
	        						+ en.getType() + ","
	        						+ quote(communityID) + ","
	        						+ quote(communityName) + ","
	        						+ quote(en.getPersonCode()) + ","
	        						+ quote(en.getPersonName()) + ","
	        						+ quote(userID) + ")";
        			
        			// Each statement runs in the transaction opened above; if any one throws,
        			// setTransactionSuccessful is skipped and the method falls through to return
        			// false.
        			db.execSQL(sqlStr);
        		}
        		db.setTransactionSuccessful();
        		// Returns from inside the try, and endTransaction in finally still runs before the
        		// value reaches the caller.
        		return true;
        	} catch (Exception e) {
        		e.printStackTrace();
        	} finally {
        		db.endTransaction();
        	}
    	}
    	return false;
    }

    public ArrayList<EnNews> getNewsList(String userID, String communityID, int preCount, int pageNum) { 
    	ArrayList<EnNews> list = new ArrayList<EnNews>();
    	// Page numbers below 1 are treated as page 1. With preCount 10 and pageNum 3, start is 20
    	// and the query ends in limit 10 offset 20; pageNum 0 gives offset 0.
    	pageNum = pageNum < 1 ? 1 : pageNum;
    	int start = preCount * (pageNum - 1);
    	AppDBHelper db = AppDBHelper.getInstance(); 
    	String sqlStr = "select ";
    	for (EnNews.ColumnNames col : EnNews.ColumnNames.values()) {
    		sqlStr = sqlStr + col.getName() + ",";
    	}
    	sqlStr = sqlStr.substring(0,sqlStr.length()-1);
    	sqlStr = sqlStr + " from News"
						+ " where " + EnNews.ColumnNames.DB_communityID.getName() + "=?"
						+ " order by " + EnNews.ColumnNames.DB_addTime.getName() + " desc ";
    	// A preCount of zero or less adds no limit, so every row for the community is returned,
    	// newest first.
    	if (preCount > 0) {
    		sqlStr += "limit " + preCount + " offset " + start;
    	}
    	Cursor c = null;
    	try {
    		c = db.query(sqlStr,new String[]{communityID});
    		if (c!= null && c.getCount()>0) {
    			while (c.moveToNext()) {
    				EnNews en = new EnNews();
    				en = this.buildNews(en,c);
    				list.add(en);
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (c!=null) {
    			c.close();
    		}
    	}
    	return list;
    }
    
    /**
     * Copies one cursor row into en and returns it, so the caller must already have moved the
     * cursor onto a row. The addTime text is parsed only when it is non-empty, so a null or empty
     * time leaves the entity's addTime unchanged. The userID column is selected by the callers but
     * not copied here.
     */
    private EnNews buildNews(EnNews en, Cursor c) {
    	en.setId(c.getInt(c.getColumnIndex(EnNews.ColumnNames.DB_id.getName())));
    	en.setTitle(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_title.getName())));
    	String time = c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_addTime.getName()));
    	if (time!=null && !time.isEmpty()) {
    		en.setAddTime(DateHelper.buildDate(time));
    	}
    	en.setPicPath(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_picPath.getName())));
    	en.setContent(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_content.getName())));
    	en.setPraise(c.getInt(c.getColumnIndex(EnNews.ColumnNames.DB_praise.getName())));
    	en.setType(c.getInt(c.getColumnIndex(EnNews.ColumnNames.DB_type.getName())));
    	en.setCommunityID(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_communityID.getName())));
    	en.setCommunityName(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_communityName.getName())));
    	en.setPersonCode(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_personCode.getName())));
    	en.setPersonName(c.getString(c.getColumnIndex(EnNews.ColumnNames.DB_personName.getName())));
    	return en;
    }

    /**
     * 获取商品分类
     */
    public ArrayList<EnItemDetails> getGoodsTypes() {
        // No parameters are sent, but the empty map is still passed; the method returns an empty
        // list when the request throws.
        ArrayList<EnItemDetails> list = new ArrayList<EnItemDetails>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetGoodsType");
        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnItemDetails.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }


    /**
     * 获取新闻分类
     */
    public ArrayList<EnItemDetails> getNewsTypes() {
        // Follows the same pattern as getGoodsTypes, against the GetNewsTypes action.
        ArrayList<EnItemDetails> list = new ArrayList<EnItemDetails>();
        String urlNews;
        Map<String, String> p = new HashMap<>();
        HttpRequest request = new HttpRequest();
        urlNews = GlobalApp.getServerAPIUrl(AppConfig.NEW_SERVER_URL, "GetNewsTypes");
        try {
            list = (ArrayList) request.sendRequestForEntityList(urlNews, p, AppVariable.INSTANCE.getReqHeader(), EnItemDetails.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

}
