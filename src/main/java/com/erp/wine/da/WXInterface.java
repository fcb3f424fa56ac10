/*
 * Sends an order ID to the server's SubmitOrder endpoint, using the shared request headers from
 * AppVariable, and maps the response into a WXPrepayModel.
 */
package com.erp.wine.da;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.entity.WXPrepayModel;

import java.util.HashMap;
import java.util.Map;

import nd.erp.sdk.http.HttpRequest;

public class WXInterface {

    public WXPrepayModel getPrepayModel(String OrderId){
        WXPrepayModel notice = new WXPrepayModel();

        Map<String, String> p = new HashMap<String, String>();
        p.put("OrderId", OrderId);

        HttpRequest request = new HttpRequest();
        String urlNews = GlobalApp
            .getServerAPIUrl(AppConfig.NEW_SERVER_URL, "SubmitOrder");
        try
        {
            // If the request throws, the error is printed and the empty WXPrepayModel created
            // above is returned in place of a response.
            notice = request.sendRequestForEntity(urlNews, p,
                AppVariable.INSTANCE.getReqHeader(), WXPrepayModel.class);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return notice;
    }
}
