/*
 * Wraps a remote wine-shop HTTP service for the app. Each instance method builds an endpoint URL
 * from a base property and a service name through GlobalApp.getJIUAPIUrl, then fills a string map
 * of form parameters. It then asks the shared G_HttpRequest to turn the reply into entity objects.
 * Every method except Login adds AppConfig.JIU_SERVER_LOCKSTR under "lockstr"; Login instead goes
 * through BizJSONRequest with HttpParams against PROPERTY_SERVER_URL. Exceptions never reach the
 * caller: each method catches Exception, logs it through NDLog under its own name, and returns
 * null, or a blank EnJIUOrder for the two order-creation calls. The methods share only the request
 * object, and their keys line up so that IDs from one reply can feed another request, such as
 * ProvinceId for GetCity and CityId for GetArea.
 */
package com.erp.wine.jiu.bz;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.jiu.entity.EnJIUAddressInfo;
import com.erp.wine.jiu.entity.EnJIUArea;
import com.erp.wine.jiu.entity.EnJIUAreaInfo;
import com.erp.wine.jiu.entity.EnJIUCity;
import com.erp.wine.jiu.entity.EnJIUOrder;
import com.erp.wine.jiu.entity.EnJIUProductInfo;
import com.erp.wine.jiu.entity.EnJIUProvince;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;
import com.erp.wine.jiu.entity.EnJIUShopCar;
import com.erp.wine.jiu.entity.EnJIUTypeResource;
import com.erp.wine.jiu.entity.EnJIUUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.http.HttpRequest;

/**
 * Holds no user or session state, so the user ID has to be passed into every call that needs one.
 */
public class bzJIUHelper {
/**
 * Created once per helper instance and reused by every method except Login; each send call passes
 * null as its third argument.
 */
HttpRequest G_HttpRequest = new HttpRequest();



// 登录
public EnJIUUserInfo Login(String sUserName, String sUserPwd) {
    // Login reads the base URL from PROPERTY_SERVER_URL instead of JIU_SERVER_URL, so it uses a
    // different configured base than the rest of the class and sends no lockstr.
    String serviceMethodName = "Login";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.PROPERTY_SERVER_URL, serviceMethodName);

    EnJIUUserInfo notice = null;
    try {
        HttpParams params = new HttpParams();
        params.add("userName", sUserName);
        params.add("password", sUserPwd);  // 密码

        // sendForEntity maps the reply to a single EnJIUUserInfo rather than a list; if it throws,
        // the null set above is returned, so a null result covers every failure.
        notice = BizJSONRequest.sendForEntity(url, params, EnJIUUserInfo.class);
    }catch (Exception e){
        NDLog.e("", "Login:", e);
    }
    return notice;

}

//商品分类
public List<EnJIUProductInfo> getProductList(String log,String lat,String mistake,String distance,String storeType,String tCType,
                                        String countyId,String storeMenuId,String sortType,String subscribe,String priceArea) {
    // Eleven filters arrive as strings; none is checked or defaulted here, and a null argument
    // goes into the HashMap unchanged, since HashMap accepts null values.
    String serviceMethodName = "GetProduct";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUProductInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("Longitude",log);
        params.put("Latitude",lat);
        params.put("Mistake",mistake);
        params.put("Distance",distance);
        params.put("StoreType",storeType);
        params.put("TCtype",tCType);
        params.put("CountyId",countyId);
        params.put("StoresMenuId",storeMenuId);
        params.put("SortType",sortType);

        params.put("Subscribe",subscribe);
        params.put("Price",priceArea);
        // The lockstr value is the same constant in every call built on JIU_SERVER_URL, and it is
        // added after the eleven filter keys.
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        // Null when the request throws; otherwise whatever list the request layer builds from the
        // reply.
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUProductInfo.class);
    }catch (Exception e){
        NDLog.e("", "getProductList:", e);
    }
    return notice;
}
//进货清单详情
public List<EnJIUProductInfo> getStoreProductList(String stockId){
    String serviceMethodName = "GetStoreProductList";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUProductInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        // The argument is sent under the key "userid", so the service receives stockId as a user
        // ID value.
        params.put("userid",stockId);
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUProductInfo.class);
    }catch (Exception e){
        NDLog.e("", "getStoreProductList:", e);
    }
    return notice;
}


/**
 * Calls the same "GetArea" service as GetArea(String) below, but pins CityId to a constant and
 * maps the reply to EnJIUAreaInfo instead of EnJIUArea.
 */
public List<EnJIUAreaInfo> getAreas(){
    String serviceMethodName = "GetArea";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);
    List<EnJIUAreaInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("CityId", "da9f1f50-6073-4705-bc75-952893089b75");      //  固定的城市ID
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUAreaInfo.class);
    }catch (Exception e){
        NDLog.e("", "getAreas:", e);
    }
    return notice;
}

/**
 * Sends nothing but lockstr; the reply uses the same EnJIUTypeResource type that getResourceList
 * returns.
 */
public List<EnJIUTypeResource> GetSortType(){
    String serviceMethodName = "GetSortType";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUTypeResource> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUTypeResource.class);
    }catch (Exception e){
        NDLog.e("", "GetSortType:", e);
    }
    return notice;

}

public List<EnJIUTypeResource> getResourceList(String resType){
    String serviceMethodName = "GetResourceList";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUTypeResource> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        // resType is sent as "typeid" and picks which resource group the service lists.
        params.put("typeid", resType);
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUTypeResource.class);
    }catch (Exception e){
        NDLog.e("", "getResourceList:", e);
    }
    return notice;

}

public EnJIUProductInfo getJIUProductInfo(String productID){
    String serviceMethodName = "GetProductDetails";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUProductInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("Productid", productID);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUProductInfo.class);
    }catch (Exception e){
        NDLog.e("", "getJIUProductInfo:", e);
    }
    // The service answers with a list even for one product. The first element is taken, and both a
    // null list (the request threw) and an empty list (no match for Productid) give null.
    return notice == null ? null :notice.size() > 0?notice.get(0):null;

}

public List<EnJIUOrder> getJIUOrders(String userId){
    String serviceMethodName = "";      // 没有真实的接口
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUOrder> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("userid", userId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUOrder.class);
    }catch (Exception e){
        NDLog.e("", "getJIUOrders:", e);
    }
    return notice;

}

/**
 * Adds one product to the given user's cart per call; the reply is reduced to its first message.
 */
public EnJIUReturnMsg InsertShoppingCar(String productId,String userId){
    String serviceMethodName = "InsertShoppingCar";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUReturnMsg> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("productid", productId);
        params.put("nowuserid",userId);
        params.put("IPAddress","192.168.1.1");      // 固定的IP
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
    }catch (Exception e){
        NDLog.e("", "InsertShoppingCar:", e);
    }
    // The first EnJIUReturnMsg is the outcome. Null means either the request threw or the server
    // sent no message, and this method does not tell the two cases apart.
    return notice !=null && notice.size() >0 ? notice.get(0):null;
}

public List<EnJIUShopCar> GetUserShopingCar(String userId){
    String serviceMethodName = "GetUserShopingCar";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUShopCar> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("userid", userId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUShopCar.class);
    }catch (Exception e){
        NDLog.e("", "GetUserShopingCar:", e);
    }
    return notice;
}

public EnJIUReturnMsg ShoppingCar(String shopcarId,String bAdd){
    String serviceMethodName = "ShoppingCar";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUReturnMsg> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("shoppingid", shopcarId);
        // bAdd is passed through as "operationtype" with no mapping, so the caller supplies the
        // exact string the service takes for the change.
        params.put("operationtype",bAdd);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
    }catch (Exception e){
        NDLog.e("", "ShoppingCar:", e);
    }
    return notice !=null && notice.size() >0 ? notice.get(0):null;
}

public EnJIUReturnMsg DeleteShoppingCar(String shopcarId){
    String serviceMethodName = "DeleteShoppingCar";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUReturnMsg> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        // The key is plural but a single string is sent unchanged; any joining of several IDs into
        // one value is left to the caller.
        params.put("shoppingids", shopcarId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
    }catch (Exception e){
        NDLog.e("", "DeleteShoppingCar:", e);
    }
    return notice !=null && notice.size() >0 ? notice.get(0):null;
}

public EnJIUAddressInfo GetUserDefaultShippingAddress(String userId){
    String serviceMethodName = "GetUserDefaultShippingAddress";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUAddressInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("userid", userId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUAddressInfo.class);
    }catch (Exception e){
        NDLog.e("", "GetUserDefaultShippingAddress:", e);
    }
    // Keeps only the first address. A user without a default address and a failed request both
    // yield null.
    return notice !=null && notice.size() >0 ? notice.get(0):null;
}

/**
 * The one-argument overload sends the address IDs without a userid; the two-argument overload
 * below calls the same service and adds userid.
 */
public EnJIUReturnMsg DeleteShoppingAddress(String addressids ){
    String serviceMethodName = "DeleteShoppingAddress";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUReturnMsg> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("shoppingAddressids", addressids);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
    }catch (Exception e){
        NDLog.e("", "DeleteShoppingAddress:", e);
    }
    return notice !=null && notice.size() >0 ? notice.get(0):null;
}

/**
 * Sends only lockstr. Its result is the starting point of the province, city and area chain used
 * by the address and order calls.
 */
public List<EnJIUProvince> GetProvince(){
    String serviceMethodName = "GetProvince";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUProvince> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUProvince.class);
    }catch (Exception e){
        NDLog.e("", "GetProvince:", e);
    }
    return notice;
}

public List<EnJIUCity> GetCity(String provinceId){
    String serviceMethodName = "GetCity";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUCity> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        // The same "ProvinceId" key is used when addresses and orders are written, so values from
        // this chain can be passed straight into InsertShoppingAddress and insertOrder.
        params.put("ProvinceId", provinceId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUCity.class);
    }catch (Exception e){
        NDLog.e("", "GetCity:", e);
    }
    return notice;
}

public List<EnJIUArea> GetArea(String cityId ){
    String serviceMethodName = "GetArea";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUArea> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        // The caller chooses the city here, unlike getAreas above, which always sends its fixed
        // city.
        params.put("CityId", cityId);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUArea.class);
    }catch (Exception e){
        NDLog.e("", "GetArea:", e);
    }
    return notice;
}

/**
 * Returns every stored address as a list, whereas GetUserDefaultShippingAddress keeps only the
 * first element of its reply.
 */
public List<EnJIUAddressInfo> GetUserShippingAddress(String userid ){
    String serviceMethodName = "GetUserShippingAddress";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUAddressInfo> notice = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("userid", userid);
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUAddressInfo.class);
    }catch (Exception e){
        NDLog.e("", "GetUserShippingAddress:", e);
    }
    return notice;
}

// 生成订单（带完整收货信息）
public EnJIUOrder insertOrder(String userId,String Consignee,String AddressId,String ShenID,String ShiID,
                                        String AreaID,String address,String Tel,String Remark,String onSaleId){
    // Creates an order with the full shipping details inline, so it works without a saved address
    // record; AddressId is sent as well.
    String serviceMethodName = "InsertOrder";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUOrder> notice = null;
    List<EnJIUReturnMsg> returnMsg = null;
    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("AddressId", AddressId);// 收货地址ID
        params.put("UserId", userId);   // 用户ID
        params.put("Consignee", Consignee); // 收货人姓名
        params.put("ProvinceId", ShenID);// 省ID的值
        params.put("CityId", ShiID);// 城市ID的值
        params.put("CountyId", AreaID);// 乡镇ID的值
        params.put("Address", address);// 收货地址
        params.put("Tel", Tel);// 电话
        params.put("Remark", Remark);// 附加信息
        params.put("OnSaleId", onSaleId);// 抢购ID
        // The first attempt reads the reply as a list of orders.
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUOrder.class);

        // Only a null result triggers a second send of the same parameters to the same URL, read
        // this time as EnJIUReturnMsg. An empty order list skips it and leaves MessageNotice null.
        if(notice == null){
            returnMsg = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }
    }catch (Exception e){
        NDLog.e("", "insertOrder:", e);
    }

    EnJIUOrder jiuOrder;
    // With a non-empty list, the first order is returned. Otherwise a new EnJIUOrder is returned,
    // whose MessageNotice holds the server's first message, or null if there was none or an
    // exception occurred.
    if(notice !=null && notice.size() >0) {
        jiuOrder = notice.get(0);
    }else{
        jiuOrder = new EnJIUOrder();
        // for error msg;
        jiuOrder.MessageNotice=(returnMsg !=null && returnMsg.size() != 0)?returnMsg.get(0):null;
    }
    // Never null. Callers tell failure by a blank order and read MessageNotice for the reason.
    return jiuOrder;

}

// 生成订单
public EnJIUOrder insertOrderAddressId(String userId,String AddressId,String Remark,String onSaleId){
    // Same two-step flow and return rules as insertOrder, but only the saved AddressId is sent: no
    // consignee, region, street or phone.
    String serviceMethodName = "InsertOrderAddressId";
    String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

    List<EnJIUOrder> notice = null;
    List<EnJIUReturnMsg> returnMsg = null;

    try {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
        params.put("AddressId", AddressId);     // 收货地址ID
        params.put("UserId", userId);         // 用户ID
        params.put("Remark",Remark);         //  附加信息
        params.put("OnSaleId",onSaleId);     //  抢购ID
        notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUOrder.class);
        // As in insertOrder, the fallback re-sends the order request, so in that case the service
        // is called twice with identical parameters.
        if(notice == null){
            returnMsg = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }
    }catch (Exception e){
        NDLog.e("", "insertOrderAddressId:", e);
    }

    EnJIUOrder jiuOrder;
    if(notice !=null && notice.size() >0) {
        jiuOrder = notice.get(0);
    }else{
        jiuOrder = new EnJIUOrder();
        // for error msg;
        jiuOrder.MessageNotice=(returnMsg !=null && returnMsg.size() != 0)?returnMsg.get(0):null;
    }
    return jiuOrder;
}
    /**
     * Fetches one order by orderId together with userId, keeping the first element of the reply,
     * or null when the reply is empty or the request fails.
     */
    public EnJIUOrder ordreIdGetUserOrder(String orderId,String userId){
        String serviceMethodName = "OrdreIdGetUserOrder";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUOrder> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("UserId", userId);  // 用户ID
            params.put("OrderId", orderId);
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUOrder.class);
        }catch (Exception e){
            NDLog.e("", "ordreIdGetUserOrder:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }

    public String GetUserHeadPhoto(String sUserId){
        String serviceMethodName = "GetUserHeadPhoto";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        String notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("UserId", sUserId);
            // The only call in this class that asks for a single String instead of an entity list;
            // the result is null if it throws.
            notice = G_HttpRequest.sendRequestForEntity(url, params, null, String.class);
        }catch (Exception e){
            NDLog.e("", "GetUserHeadPhoto:", e);
        }
        return notice;
    }

    /**
     * Sends the four registration fields; the outcome is the first EnJIUReturnMsg, or null.
     */
    public EnJIUReturnMsg Regn(String userName,String password,String email,String Tel){
        String serviceMethodName = "Regn";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUReturnMsg> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("username", userName);
            params.put("password", password);
            params.put("Email", email);
            params.put("Tel", Tel);
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }catch (Exception e){
            NDLog.e("", "Regn:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }

    public EnJIUReturnMsg InsertShoppingAddress(String UserId,String Consignee,String ProvinceId,String CityId,
                                                String CountyId,String Address,String Tel,String DefaultAddress){
        String serviceMethodName = "InsertShoppingAddress";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUReturnMsg> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("UserId", UserId);
            params.put("Consignee", Consignee);
            params.put("ProvinceId", ProvinceId);
            params.put("CityId", CityId);
            params.put("CountyId", CountyId);
            params.put("Address", Address);
            // DefaultAddress is a plain string flag passed through unchanged;
            // SetDefaultShoppingAddress can change the default later.
            params.put("DefaultAddress", DefaultAddress);
            params.put("Tel", Tel);
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }catch (Exception e){
            NDLog.e("", "InsertShoppingAddress:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }

    public EnJIUReturnMsg SetDefaultShoppingAddress(String userid,String addressid){

        String serviceMethodName = "SetDefaultShoppingAddress";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUReturnMsg> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            // The key here is singular "shoppingAddressid", while both delete calls use the plural
            // "shoppingAddressids".
            params.put("shoppingAddressid", addressid);
            params.put("userid", userid);
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }catch (Exception e){
            NDLog.e("", "SetDefaultShoppingAddress:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }

    /**
     * Two-argument overload of the delete call above: same service and key for the IDs, plus
     * userid.
     */
    public EnJIUReturnMsg DeleteShoppingAddress(String userid,String addressid){

        String serviceMethodName = "DeleteShoppingAddress";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUReturnMsg> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("shoppingAddressids", addressid);
            params.put("userid", userid);
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUReturnMsg.class);
        }catch (Exception e){
            NDLog.e("", "DeleteShoppingAddress:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }

    public EnJIUOrder UpdateOrderPayMethod(String orderId,String userId,String payMethodl){

        String serviceMethodName = "UpdateOrderPayMethod";
        String url = GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, serviceMethodName);

        List<EnJIUOrder> notice = null;
        try {
            Map<String,String> params = new HashMap<String, String>();
            params.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
            params.put("OrderId", orderId); // 订单ID
            params.put("UserId", userId);     // 用户ID
            // The parameter payMethodl is sent as "PayMethod" without any check; the reply is read
            // as orders, and the first one or null is returned.
            params.put("PayMethod", payMethodl);    // 支付方式
            notice = G_HttpRequest.sendRequestForEntityList(url, params, null, EnJIUOrder.class);
        }catch (Exception e){
            NDLog.e("", "UpdateOrderPayMethod:", e);
        }
        return notice !=null && notice.size() >0 ? notice.get(0):null;
    }



/**
 * Static, so it needs no instance and makes no network call. It joins JIU_SERVER_FILE and filePath
 * with one "/": "img/a.jpg" gives JIU_SERVER_FILE + "/img/a.jpg". A filePath starting with "/"
 * yields "//", and a null filePath becomes the text "null" through string concatenation.
 */
public static String getFileFullUrl(String filePath) {
    return AppConfig.JIU_SERVER_FILE + "/" + filePath;
}
}
