/*
 * Stand-in for the wine shop's server (JIU_SERVER_URL/<Method>, GET): answers each method with a JSON
 * array inside an ASMX <string> element, computed from the query and the state seeded from jiu-*.json
 * (users, stores, products, store menus, regions, addresses); carts and orders are kept in memory.
 * Rows that fail carry errorNo/errorContent; commands answer successNo/successContent.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class JiuApi {

    static final String FUZHOU = "da9f1f50-6073-4705-bc75-952893089b75";
    static final String[][] SORTS = {{"st-price", "价格最低"}, {"st-sales", "销量最高"}, {"st-distance", "距离最近"}};

    static List<JSONObject> users, stores, products, menus, regions, addresses;
    static final List<JSONObject> cart = new ArrayList<JSONObject>(), orders = new ArrayList<JSONObject>();
    static int seq;

    static {
        reset();
    }

    /** Back to the seeded state (tests call it so that each starts from the same shop). */
    public static synchronized void reset() {
        users = StubServer.seed("jiu-users.json", JSONObject.class);
        stores = StubServer.seed("jiu-stores.json", JSONObject.class);
        products = StubServer.seed("jiu-products.json", JSONObject.class);
        menus = StubServer.seed("jiu-menus.json", JSONObject.class);
        regions = StubServer.seed("jiu-regions.json", JSONObject.class);
        addresses = StubServer.seed("jiu-addresses.json", JSONObject.class);
        cart.clear();
        orders.clear();
    }

    static void register(StubServer s) {
        // the app joins JIU_SERVER_FILE (which ends in "/") and a path with one more "/"; a web server
        // folds the "//", so the pictures are also found under "/<name>"
        for (String f : new String[]{"jiu-head.png", "jiu-product.png"}) {
            s.files.put(f, StubServer.resource(f));
            s.files.put("/" + f, StubServer.resource(f));
        }
        s.files.put("daijia.html", StubServer.resource("jiu-daijia.html"));

        route(s, "Login", r -> {
            JSONObject u = find(users, "UserName", r.param("userName"));
            if (u == null || !u.getString("Password").equals(r.param("password")))
                return error("101", "用户名或密码错误");
            JSONObject row = (JSONObject) u.clone();
            row.remove("Password");
            row.remove("Photo");
            return answer(row);
        });
        route(s, "Regn", r -> {
            if (find(users, "UserName", r.param("username")) != null)
                return answer(row("successNo", "601", "successContent", "账号已存在"));
            users.add(row("ID", "u-" + (2000 + ++seq), "UserName", r.param("username"), "Password", r.param("password"),
                    "NickName", r.param("username"), "Email", r.param("Email"), "Tel", r.param("Tel")));
            return answer(row("successNo", "1", "successContent", "注册成功"));
        });
        route(s, "GetUserHeadPhoto", r -> {
            JSONObject u = find(users, "ID", r.param("UserId"));
            String photo = u == null || u.getString("Photo") == null ? "" : u.getString("Photo");
            return wrap(JSON.toJSONString(photo));
        });

        route(s, "GetSortType", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (String[] sort : SORTS)
                rows.add(row("ID", sort[0], "ResourceName", sort[1]));
            return answerList(rows);
        });
        route(s, "GetResourceList", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : menus)
                if (r.param("typeid").isEmpty() || r.param("typeid").equals(m.getString("typeid")))
                    rows.add(row("ID", m.get("ID"), "ResourceName", m.get("ResourceName"), "Remark", m.get("Remark")));
            return answerList(rows);
        });
        route(s, "GetProvince", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject p : regions)
                rows.add(row("ID", p.get("ID"), "ProvinceName", p.get("ProvinceName")));
            return answerList(rows);
        });
        route(s, "GetCity", r -> {
            JSONObject p = find(regions, "ID", r.param("ProvinceId"));
            if (p == null)
                return error("404", "没有该省份");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : list(p, "Cities"))
                rows.add(row("ID", c.get("ID"), "FId", p.get("ID"), "CityName", c.get("CityName")));
            return answerList(rows);
        });
        route(s, "GetArea", r -> {
            JSONObject c = city(r.param("CityId"));
            if (c == null)
                return error("404", "没有该城市");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : list(c, "Counties"))
                rows.add(row("ID", a.get("ID"), "FId", c.get("ID"), "CountyName", a.get("CountyName")));
            return answerList(rows);
        });

        route(s, "GetProduct", r -> {
            Double lng = number(r.param("Longitude")), lat = number(r.param("Latitude")), max = number(r.param("Distance"));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject p : products) {
                JSONObject store = find(stores, "ID", p.getString("StoreId"));
                if (!matches(r.param("StoreType"), store.getString("StoreType"))
                        || !matches(r.param("CountyId"), store.getString("CountyId"))
                        || !matches(r.param("StoresMenuId"), p.getString("StoresMenuId")))
                    continue;
                JSONObject row = product(p);
                if (lng != null && lat != null) {
                    double km = km(lat, lng, store.getDoubleValue("Latitude"), store.getDoubleValue("Longitude"));
                    if (max != null && km * 1000 > max)
                        continue;
                    row.put("Distance", String.format(java.util.Locale.ROOT, "%.4f", km));
                }
                rows.add(row);
            }
            String sort = r.param("SortType");
            if (sort.equals("st-price"))
                rows.sort(Comparator.comparingDouble(p -> p.getDoubleValue("Price")));
            else if (sort.equals("st-sales"))
                rows.sort(Comparator.comparingDouble(p -> -p.getDoubleValue("OldInventory")));
            else if (sort.equals("st-distance") && lng != null && lat != null)
                rows.sort(Comparator.comparingDouble(p -> p.getDoubleValue("Distance")));
            return rows.isEmpty() ? error("800", "暂无数据") : answerList(rows);
        });
        route(s, "GetProductDetails", r -> {
            JSONObject p = find(products, "ID", r.param("Productid"));
            return p == null ? error("903", "商品不存在") : answer(product(p));
        });

        route(s, "InsertShoppingCar", r -> {
            JSONObject p = find(products, "ID", r.param("productid"));
            if (find(users, "ID", r.param("nowuserid")) == null)
                return error("902", "请先登录");
            if (p == null)
                return error("903", "商品不存在");
            for (JSONObject c : cartOf(r.param("nowuserid")))
                if (c.getString("ProductId").equals(p.getString("ID")))
                    return error("901", "购物车中已有该商品");
            cart.add(row("ID", "c-" + ++seq, "UserId", r.param("nowuserid"), "ProductId", p.get("ID"), "Num", 1));
            return answer(row("successNo", "1", "successContent", "已加入购物车"));
        });
        route(s, "GetUserShopingCar", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : cartOf(r.param("userid"))) {
                JSONObject p = find(products, "ID", c.getString("ProductId"));
                JSONObject store = find(stores, "ID", p.getString("StoreId"));
                rows.add(row("ID", c.get("ID"), "UserId", c.get("UserId"), "StoreId", store.get("ID"),
                        "StoreName", store.get("StoreName"), "ProductId", p.get("ID"), "PNo", p.get("PNo"),
                        "ProductName", p.get("ProductName"), "Price", p.get("Price"), "OPrice", p.get("MarketPrice"),
                        "Num", c.getString("Num")));
            }
            return rows.isEmpty() ? error("801", "购物车为空") : answerList(rows);
        });
        route(s, "ShoppingCar", r -> {
            JSONObject c = find(cart, "ID", r.param("shoppingid"));
            if (c == null)
                return error("904", "购物车中没有该商品");
            int num = c.getIntValue("Num") + (r.param("operationtype").equals("1") ? 1 : -1);
            c.put("Num", Math.max(1, num));
            return answer(row("successNo", "1", "successContent", "已修改数量"));
        });
        route(s, "DeleteShoppingCar", r -> {
            boolean removed = false;
            for (String id : r.param("shoppingids").split(","))
                removed |= cart.remove(find(cart, "ID", id));
            return removed ? answer(row("successNo", "1", "successContent", "已删除")) : error("904", "购物车中没有该商品");
        });

        route(s, "GetUserShippingAddress", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : addresses)
                if (a.getString("UserId").equals(r.param("userid")))
                    rows.add(address(a));
            return rows.isEmpty() ? error("802", "暂无收货地址") : answerList(rows);
        });
        route(s, "GetUserDefaultShippingAddress", r -> {
            for (JSONObject a : addresses)
                if (a.getString("UserId").equals(r.param("userid")) && "True".equals(a.getString("DefaultAddress")))
                    return answer(address(a));
            return error("802", "暂未设置收件地址");
        });
        route(s, "InsertShoppingAddress", r -> {
            if (find(users, "ID", r.param("UserId")) == null)
                return error("902", "请先登录");
            if (r.param("Consignee").isEmpty() || r.param("CountyId").isEmpty() || r.param("Tel").isEmpty())
                return error("803", "收货信息不完整");
            boolean isDefault = r.param("DefaultAddress").equalsIgnoreCase("true");
            if (isDefault)
                clearDefault(r.param("UserId"));
            addresses.add(row("ID", "a-" + ++seq, "UserId", r.param("UserId"), "Consignee", r.param("Consignee"),
                    "ProvinceId", r.param("ProvinceId"), "CityId", r.param("CityId"), "CountyId", r.param("CountyId"),
                    "Address", r.param("Address"), "Tel", r.param("Tel"), "DefaultAddress", isDefault ? "True" : "False"));
            return answer(row("successNo", "1", "successContent", "新增成功"));
        });
        route(s, "SetDefaultShoppingAddress", r -> {
            JSONObject a = find(addresses, "ID", r.param("shoppingAddressid"));
            if (a == null || !a.getString("UserId").equals(r.param("userid")))
                return error("804", "没有该收货地址");
            clearDefault(r.param("userid"));
            a.put("DefaultAddress", "True");
            return answer(row("successNo", "1", "successContent", "设置成功"));
        });
        route(s, "DeleteShoppingAddress", r -> {
            boolean removed = false;
            for (String id : r.param("shoppingAddressids").split(","))
                removed |= addresses.remove(find(addresses, "ID", id));
            return removed ? answer(row("successNo", "1", "successContent", "已删除")) : error("804", "没有该收货地址");
        });

        route(s, "InsertOrder", r -> {
            List<JSONObject> items = cartOf(r.param("UserId"));
            if (items.isEmpty())
                return error("801", "购物车为空");
            String id = "o-" + ++seq;
            JSONArray details = new JSONArray();
            for (JSONObject c : items) {
                JSONObject p = find(products, "ID", c.getString("ProductId"));
                details.add(row("ID", "d-" + ++seq, "OrderId", id, "ProductId", p.get("ID"), "PNo", p.get("PNo"),
                        "ProductName", p.get("ProductName"), "Price", p.get("Price"), "OPrice", p.get("MarketPrice"),
                        "Num", c.getString("Num"), "StoreName", find(stores, "ID", p.getString("StoreId")).get("StoreName")));
                cart.remove(c);
            }
            JSONObject order = row("ID", id, "OrderNo", String.format("JD%08d", seq), "UserId", r.param("UserId"),
                    "AddressId", r.param("AddressId"), "Consignee", r.param("Consignee"), "Address", r.param("Address"),
                    "Tel", r.param("Tel"), "Remark", r.param("Remark"), "PayStauts", "0", "OrderDetailList", details);
            orders.add(order);
            return answer(order);
        });
        route(s, "OrdreIdGetUserOrder", r -> {
            JSONObject o = order(r);
            return o == null ? error("805", "订单不存在") : answer(o);
        });
        route(s, "UpdateOrderPayMethod", r -> {
            JSONObject o = order(r);
            if (o == null)
                return error("805", "订单不存在");
            o.put("PayMethod", r.param("PayMethod"));
            o.put("SerialNumber", String.format("2016%017d", ++seq));
            return answer(o);
        });
    }

    /** Handlers run one at a time: the state is shared by the server's threads. */
    static void route(StubServer s, String method, StubServer.Handler h) {
        s.route("jiu/" + method, r -> {
            synchronized (JiuApi.class) {
                return h.handle(r);
            }
        });
    }

    static JSONObject product(JSONObject p) {
        JSONObject row = (JSONObject) p.clone();
        JSONObject store = find(stores, "ID", p.getString("StoreId"));
        row.put("StoreName", store.get("StoreName"));
        row.put("Tel", store.get("Tel"));
        row.put("IsRecommend", store.get("IsRecommend"));
        return row;
    }

    static JSONObject address(JSONObject a) {
        JSONObject row = (JSONObject) a.clone();
        JSONObject p = find(regions, "ID", a.getString("ProvinceId")), c = city(a.getString("CityId"));
        row.put("ProvinceName", p == null ? "" : p.get("ProvinceName"));
        row.put("CityName", c == null ? "" : c.get("CityName"));
        JSONObject county = c == null ? null : find(list(c, "Counties"), "ID", a.getString("CountyId"));
        row.put("CountyName", county == null ? "" : county.get("CountyName"));
        return row;
    }

    static JSONObject order(StubServer.Request r) {
        JSONObject o = find(orders, "ID", r.param("OrderId"));
        return o != null && o.getString("UserId").equals(r.param("UserId")) ? o : null;
    }

    static JSONObject city(String id) {
        for (JSONObject p : regions) {
            JSONObject c = find(list(p, "Cities"), "ID", id);
            if (c != null)
                return c;
        }
        return null;
    }

    static void clearDefault(String userId) {
        for (JSONObject a : addresses)
            if (a.getString("UserId").equals(userId))
                a.put("DefaultAddress", "False");
    }

    static List<JSONObject> cartOf(String userId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : cart)
            if (c.getString("UserId").equals(userId))
                rows.add(c);
        return rows;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject o : rows)
            if (value != null && value.equals(o.getString(key)))
                return o;
        return null;
    }

    static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    static Double number(String s) {
        try {
            return s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }


    static JSONObject row(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2)
            o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    static String error(String no, String content) {
        return answer(row("errorNo", no, "errorContent", content));
    }

    /** The ASMX wrapping of a JSON array: the text of a <string> element. */
    static String answer(Object... rows) {
        return answerList(Arrays.asList(rows));
    }

    static String answerList(List<?> rows) {
        return wrap(JSON.toJSONString(rows));
    }

    static String wrap(String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
    }
}
