/*
 * Reads and writes the signed-in user's record in the local CurrentUser and LoginUser tables
 * through the shared AppDBHelper instance. The two read methods query CurrentUser with "limit
 * 0,1", so at most one row is mapped into an entity. Writes build SQL text by concatenation, and
 * every value passes through sqlEscape first. setCurrrentUser replaces the CurrentUser contents
 * inside a transaction and copies the row into LoginUser. updateUserAddress updates both tables
 * for one userID, and cleanCurrentUser empties CurrentUser.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppDBHelper;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnEstateInfo;
import com.erp.wine.entity.EnUserInfo;

public class DaUser {
    /**
     * Returns a new EnECUserInfo even when CurrentUser is empty or the query throws. Only userName
     * and telephone are copied, although the query selects more columns.
     */
    public EnECUserInfo getLoginUserInfo(){
        EnECUserInfo user = new EnECUserInfo();
        AppDBHelper db = AppDBHelper.getInstance();
        String sqlStr = "select userID, userName, telephone, email, communityID, communityName, comID, comName, estateID, partitionID, partitionName, buildID, buildName, layerID, layerName, doorCode, password from CurrentUser limit 0,1 ";
        Cursor c = null;
        try {
            c = db.query(sqlStr);
            // Because the query is limited to one row, the moveToNext loop body runs at most once.
            if(c != null && c.getCount() > 0){
                while (c.moveToNext()){
                    user.setUserName(c.getString(c.getColumnIndex("userName")));
                    user.setTelephone(c.getString(c.getColumnIndex("telephone")));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (c != null){
                c.close();
            }
        }

        return user;
    }

    /**
     * Maps every selected column of the single CurrentUser row into an EnUserInfo. With no row,
     * the returned object keeps EnUserInfo's defaults. If an exception occurs mid-loop, it keeps
     * only the fields set so far.
     */
    public EnUserInfo getUserForLogin(){
        EnUserInfo user = new EnUserInfo();
        AppDBHelper db = AppDBHelper.getInstance();
        String sqlStr = "select userID, userName, telephone, email, communityID, communityName, comID, comName, estateID, partitionID, partitionName, buildID, buildName, layerID, layerName, doorCode, password from CurrentUser limit 0,1 ";
        Cursor c = null;
        try {
            c = db.query(sqlStr);
            if(c != null && c.getCount() > 0){
                while (c.moveToNext()){
                    // Columns are looked up by name with getColumnIndex, so renaming a column in
                    // the select list above must be matched here.
                    user.setUserID(c.getString(c.getColumnIndex("userID")));
                    user.setUserName(c.getString(c.getColumnIndex("userName")));
                    user.setTelephone(c.getString(c.getColumnIndex("telephone")));
                    user.setEmail(c.getString(c.getColumnIndex("email")));
                    user.setCommunityID(c.getString(c.getColumnIndex("communityID")));
                    user.setCommunityName(c.getString(c.getColumnIndex("communityName")));
                    user.setComID(c.getString(c.getColumnIndex("comID")));
                    user.setComName(c.getString(c.getColumnIndex("comName")));
                    user.setEstateID(c.getString(c.getColumnIndex("estateID")));
                    user.setPartitionID(c.getString(c.getColumnIndex("partitionID")));
                    user.setPartitionName(c.getString(c.getColumnIndex("partitionName")));
                    user.setBuildID(c.getString(c.getColumnIndex("buildID")));
                    user.setBuildName(c.getString(c.getColumnIndex("buildName")));
                    user.setLayerID(c.getString(c.getColumnIndex("layerID")));
                    user.setLayerName(c.getString(c.getColumnIndex("layerName")));
                    user.setDoorCode(c.getString(c.getColumnIndex("doorCode")));
                    user.setPassword(c.getString(c.getColumnIndex("password")));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (c != null){
                c.close();
            }
        }

        return user;
    }

    // Escapes single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlEscape(Object value){
        // Null becomes an empty string, so a null field is stored as '' rather than SQL NULL. For
        // example, it's becomes it''s, which SQLite reads back as it's. Non-String values are
        // converted with String.valueOf first.
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

    /**
     * Copies the address fields of info into the CurrentUser and LoginUser rows whose userID
     * matches. With a null info, no statement runs and false is returned.
     */
    public boolean updateUserAddress(String userID, EnEstateInfo info){
        boolean result = false;
        AppDBHelper db = AppDBHelper.getInstance();
        if(info != null) {
            // Only the location and company columns come from info; userName, telephone, email and
            // password are left unchanged.
            String sqlStr = "update CurrentUser set communityID='" + sqlEscape(info.getCommunityId()) +
                "', communityName='" + sqlEscape(info.getSCommunityName()) +
                "', partitionID='" + sqlEscape(info.getPartitionId()) +
                "', partitionName='" + sqlEscape(info.getSPartitionName()) +
                "', buildID='" + sqlEscape(info.getBuildId()) +
                "', buildName='" + sqlEscape(info.getSBuildName()) +
                "', comID='" + sqlEscape(info.getComId()) +
                "', estateID='" + sqlEscape(info.getEstateId()) +
                "', layerID='" + sqlEscape(info.getLayerId()) +
                "', layerName='" + sqlEscape(info.getSLayerName()) +
                "', doorCode='" + sqlEscape(info.getSDoorCode()) +
                "', encryptComID='" + sqlEscape(info.getSEncryptComId()) +
                "', comName='" + sqlEscape(info.getSComName()) +
                "' where userID='" + sqlEscape(userID) + "'";

            // This result is overwritten by the LoginUser update below, so the returned value
            // reflects only the second statement.
            result = db.execSQL(sqlStr);

            // The same columns and values are written here, so both tables hold the same address
            // for this user.
            sqlStr = "update LoginUser set communityID='" + sqlEscape(info.getCommunityId()) +
                "', communityName='" + sqlEscape(info.getSCommunityName()) +
                "', partitionID='" + sqlEscape(info.getPartitionId()) +
                "', partitionName='" + sqlEscape(info.getSPartitionName()) +
                "', buildID='" + sqlEscape(info.getBuildId()) +
                "', buildName='" + sqlEscape(info.getSBuildName()) +
                "', comID='" + sqlEscape(info.getComId()) +
                "', estateID='" + sqlEscape(info.getEstateId()) +
                "', layerID='" + sqlEscape(info.getLayerId()) +
                "', layerName='" + sqlEscape(info.getSLayerName()) +
                "', doorCode='" + sqlEscape(info.getSDoorCode()) +
                "', encryptComID='" + sqlEscape(info.getSEncryptComId()) +
                "', comName='" + sqlEscape(info.getSComName()) +
                "' where userID='" + sqlEscape(userID) + "'";

            result = db.execSQL(sqlStr);
        }
        return result;
    }

    /**
     * Deletes every CurrentUser row but leaves LoginUser as it is, so the user's entry there
     * remains. The return value is whatever AppDBHelper.execSQL reports.
     */
    public boolean cleanCurrentUser() { //清除数据表中CurrentUser用户数据
        boolean result = false;
        AppDBHelper db = AppDBHelper.getInstance();
        String sqlStr = "delete from CurrentUser ";
        result = db.execSQL(sqlStr);
        return result;
    }
    /**
     * Makes user the only row in CurrentUser and replaces that user's LoginUser row, all within
     * one transaction. Returns false if any statement throws and true otherwise.
     */
    public boolean setCurrrentUser(EnUserInfo user) {
        String sqlStr = null;
        AppDBHelper db = AppDBHelper.getInstance();
        db.beginTransaction();
        try {
            // Emptying CurrentUser first means it holds exactly the inserted row afterwards.
            sqlStr = "delete from CurrentUser; ";
            db.execSQL(sqlStr);
            // Removing this user's LoginUser row first means the plain insert below does not meet
            // an existing row with the same userID.
            sqlStr = "delete from LoginUser where userID='" + sqlEscape(user.getUserID()) + "'";
            db.execSQL(sqlStr);
            // The column list omits email, so that column is not set from user. lastLoginTime is
            // stored as the escaped string form of getLastLoginTime.
            sqlStr = " insert or replace into CurrentUser (userID,userName,telephone,communityID,communityName,comID,encryptComID,comName,estateID,partitionID,partitionName,buildID,buildName,layerID,layerName,doorCode,password,lastLoginTime) " +
                "values ('" + sqlEscape(user.getUserID()) + "','" + sqlEscape(user.getUserName()) + "','" + sqlEscape(user.getTelephone()) + "','" + sqlEscape(user.getCommunityID()) + "','" + sqlEscape(user.getCommunityName()) + "','" + sqlEscape(user.getComID()) + "','" + sqlEscape(user.getEncryptComID()) + "','" + sqlEscape(user.getComName()) + "','" + sqlEscape(user.getEstateID()) + "','" +
                sqlEscape(user.getPartitionID()) + "','" + sqlEscape(user.getPartitionName()) + "','" + sqlEscape(user.getBuildID()) + "','" + sqlEscape(user.getBuildName()) + "','" + sqlEscape(user.getLayerID()) + "','" + sqlEscape(user.getLayerName()) + "','" + sqlEscape(user.getDoorCode()) + "','" + sqlEscape(user.getPassword()) + "','" +
                sqlEscape(user.getLastLoginTime()) + "');";
            db.execSQL(sqlStr);
            sqlStr = " insert into LoginUser (userID,userName,telephone,communityID,communityName,comID,encryptComID,comName,estateID,partitionID,partitionName,buildID,buildName,layerID,layerName,doorCode,password,lastLoginTime) " +
                "values ('" + sqlEscape(user.getUserID()) + "','" + sqlEscape(user.getUserName()) + "','" + sqlEscape(user.getTelephone()) + "','" + sqlEscape(user.getCommunityID()) + "','" + sqlEscape(user.getCommunityName()) + "','" + sqlEscape(user.getComID()) + "','" + sqlEscape(user.getEncryptComID()) + "','" + sqlEscape(user.getComName()) + "','" + sqlEscape(user.getEstateID()) + "','" +
                sqlEscape(user.getPartitionID()) + "','" + sqlEscape(user.getPartitionName()) + "','" + sqlEscape(user.getBuildID()) + "','" + sqlEscape(user.getBuildName()) + "','" + sqlEscape(user.getLayerID()) + "','" + sqlEscape(user.getLayerName()) + "','" + sqlEscape(user.getDoorCode()) + "','" + sqlEscape(user.getPassword()) + "','" +
                sqlEscape(user.getLastLoginTime()) + "');";
            db.execSQL(sqlStr);
            // Reached only after all four statements ran without throwing.
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();
            // Returning from inside catch still runs the finally block, so endTransaction is
            // called on both paths.
            return false;
        }finally {
            db.endTransaction();
        }

        return true;
    }
}
