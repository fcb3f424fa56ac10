/*
 * Stand-in for the goods and news API (NEW_SERVER_URL?action=<Action>, route keys "ec/<Action>") and the goods upload (NEW_SERVER_UPLOAD_URL, "upload/goods"):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class GoodsApi {

    public static List<JSONObject> news, types, goods, users, files, orders;

    /** Forgets what earlier requests changed: back to the seeded state. */
    public static synchronized void reset() {
        news = StubServer.seed("goods-news.json", JSONObject.class);
        types = StubServer.seed("goods-types.json", JSONObject.class);
        goods = StubServer.seed("goods-goods.json", JSONObject.class);
        users = StubServer.seed("goods-users.json", JSONObject.class);
        files = new ArrayList<JSONObject>();
        orders = new ArrayList<JSONObject>();
    }

    /** A seeded user as the app keeps it after signing in. */
    public static String user(String phone) {
        JSONObject u = find(users, "UserPhone", phone);
        return u == null ? null : u.toJSONString();
    }

    /** What the server holds now for one goods user, order or goods (for tests to check). */
    public static synchronized JSONObject row(String table, String key, String value) {
        List<JSONObject> rows = table.equals("users") ? users : table.equals("orders") ? orders : goods;
        return find(rows, key, value);
    }

    static void register(StubServer s) {
        reset();
        s.route("ec/GetNewsTypes", r -> JSON.toJSONString(kind("news")));
        s.route("ec/GetGoodsType", r -> JSON.toJSONString(kind("goods")));
        s.route("ec/GetNewsList", r -> top(r, select(news, n -> r.param("TypeCode").isEmpty()
                || r.param("TypeCode").equals(n.getString("TypeCode")))));
        s.route("ec/GetNewsInfo", r -> find(news, "NewsId", r.param("NewsId")));
        s.route("ec/GetGoodsList", r -> {
            List<JSONObject> list = select(goods, g -> g.getIntValue("StatusCode") == 2
                    && (r.param("TypeCode").isEmpty() || r.param("TypeCode").equals(g.getString("TypeCode"))));
            String order = r.param("OrderType").trim();
            if (order.startsWith("SoldPrice")) {
                Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> g.getDoubleValue("SoldPrice"));
                list.sort(order.endsWith("DESC") ? byPrice.reversed() : byPrice);
            }
            return top(r, list);
        });
        s.route("ec/GetGoodsInfo", r -> {
            JSONObject g = find(goods, "GoodsId", r.param("GoodsId"));
            if (g == null)
                return null;
            JSONObject seller = find(users, "UserId", g.getString("SubmitUserId"));
            JSONObject out = (JSONObject) g.clone();
            out.put("UserName", seller == null ? "" : seller.getString("UserName"));
            out.put("UserPhone", seller == null ? "" : seller.getString("UserPhone"));
            return out;
        });
        s.route("ec/GetFileList", r -> JSON.toJSONString(select(files, f -> f.getString("SysCode").equals(r.param("SysCode")))));
        s.route("ec/GetMyGoods", r -> top(r, select(goods, g -> r.param("UserId").equals(g.getString("SubmitUserId")))));
        s.route("ec/GetMyAttendance", r -> {
            JSONObject u = find(users, "UserId", r.param("UserId"));
            List<Object> ids = u == null || u.getJSONArray("Attend") == null ? new JSONArray() : u.getJSONArray("Attend");
            return top(r, select(goods, g -> ids.contains(g.getString("GoodsId"))));
        });
        s.route("ec/GetMyOrders", r -> top(r, select(orders, o -> r.param("UserId").equals(o.getString("SubmitUserId")))));
        s.route("ec/SubmitOrder", GoodsApi::submitOrder);
        s.route("ec/SubmitGoodsInfo", r -> {
            JSONObject g = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
            synchronized (GoodsApi.class) {
                if (g == null || isEmpty(g.getString("GoodsId")) || isEmpty(g.getString("GoodsName")))
                    return notice(0, "商品信息不完整");
                if (find(users, "UserId", g.getString("SubmitUserId")) == null)
                    return notice(0, "用户不存在");
                // a goods saved again by its poster (after its pictures) is updated
                JSONObject row = find(goods, "GoodsId", g.getString("GoodsId"));
                if (row != null && !row.getString("SubmitUserId").equals(g.getString("SubmitUserId")))
                    return notice(0, "商品已存在");
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("StatusCode", 1);
                    row.put("AddDate", date());
                    goods.add(0, row);
                }
                for (String k : new String[]{"GoodsId", "GoodsName", "AreaPro", "AreaCity", "PrePrice", "SoldPrice",
                        "Describe", "Params", "TypeCode", "SubmitUserId"})
                    row.put(k, g.getString(k));
                JSONObject pic = find(files, "SysCode", g.getString("GoodsId"));
                row.put("PicPath", pic == null ? "" : pic.getString("FilePath"));
            }
            return notice(1, "提交成功");
        });
        s.route("ec/ModifyUser", r -> {
            JSONObject u = find(users, "UserId", r.param("UserId"));
            if (u == null)
                return notice(0, "用户不存在");
            u.put("UserName", r.param("UserName"));
            u.put("UserPhone", r.param("UserPhone"));
            u.put("Address", r.param("UserAddress"));
            if (!r.param("Password").isEmpty())
                u.put("UserPassword", r.param("Password"));
            return notice(1, "保存成功");
        });
        s.route("ec/UploadUserPic", r -> {
            JSONObject u = find(users, "UserId", r.param("UserId"));
            if (u == null || !s.files.containsKey(r.param("FilePath")))
                return notice(0, "头像不存在");
            u.put("UserPicPath", s.base + "/files/" + r.param("FilePath"));
            return notice(1, "上传成功");
        });
        s.route("ec/UserRegister", r -> {
            synchronized (GoodsApi.class) {
                if (r.param("UserPhone").isEmpty() || r.param("Password").isEmpty()
                        || find(users, "UserPhone", r.param("UserPhone")) != null)
                    return "null";
                JSONObject u = new JSONObject(true);
                u.put("UserId", UUID.randomUUID().toString());
                u.put("UserName", r.param("UserName"));
                u.put("UserPhone", r.param("UserPhone"));
                u.put("UserPassword", r.param("Password"));
                u.put("Address", "");
                u.put("Point", 0);
                u.put("UserPicPath", "");
                u.put("RegisterTime", date());
                users.add(u);
                return u;
            }
        });
        s.route("upload/goods", r -> {
            String sysCode = null, name = null;
            byte[] data = null;
            for (Part p : parts(r)) {
                if (p.name.equals("SysCode"))
                    sysCode = new String(p.data, StandardCharsets.UTF_8);
                else if (p.name.equals("Filedata") && p.fileName != null) {
                    name = UUID.randomUUID() + "_" + p.fileName;
                    data = p.data;
                }
            }
            if (isEmpty(sysCode) || data == null || data.length == 0)
                return "0|上传失败";
            s.files.put("goods/" + name, data);
            JSONObject f = new JSONObject(true);
            f.put("FileId", UUID.randomUUID().toString());
            f.put("FileName", name);
            f.put("FilePath", s.base + "/files/goods/" + name);
            f.put("SysCode", sysCode);
            synchronized (GoodsApi.class) {
                files.add(f);
            }
            return "1|goods/|" + name;
        });
    }

    /** With GoodIds: orders those goods. With only OrderId: the WeChat prepay data of that unpaid order. */
    static synchronized Object submitOrder(StubServer.Request r) {
        if (r.params.containsKey("GoodIds")) {
            JSONObject g = find(goods, "GoodsId", r.param("GoodIds"));
            if (find(users, "UserId", r.param("UserId")) == null)
                return notice(0, "用户不存在");
            if (g == null)
                return notice(0, "商品不存在");
            JSONObject o = new JSONObject(true);
            o.put("OrderId", UUID.randomUUID().toString());
            o.put("SubmitUserId", r.param("UserId"));
            o.put("SubmitDate", date());
            o.put("StatusCode", 1);
            for (String k : new String[]{"GoodsId", "GoodsName", "Describe", "Params", "TypeCode", "PicPath", "SoldPrice"})
                o.put(k, g.getString(k));
            o.put("PrePrice", g.getDoubleValue("PrePrice"));
            o.put("TotalMoney", g.getString("SoldPrice"));
            o.put("ContactId", r.param("ContantId"));
            o.put("OtherMemo", r.param("OtherMemo"));
            o.put("PayWay", r.param("PayWay").isEmpty() ? 0 : Integer.parseInt(r.param("PayWay")));
            orders.add(0, o);
            return notice(1, o.getString("OrderId"));
        }
        JSONObject o = find(orders, "OrderId", r.param("OrderId"));
        if (o == null || o.getIntValue("StatusCode") != 1)
            return null;
        JSONObject prepay = new JSONObject(true);
        prepay.put("prepayId", "wx" + o.getString("OrderId").replace("-", ""));
        prepay.put("appId", "YOUR_WX_APP_ID");
        prepay.put("appKey", "stub-app-key");
        prepay.put("partnerId", "YOUR_WX_PARTNER_ID");
        prepay.put("noticeStr", Long.toHexString(System.nanoTime()));
        return prepay;
    }

    static List<JSONObject> kind(String kind) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : select(types, t -> kind.equals(t.getString("Kind")))) {
            JSONObject o = (JSONObject) t.clone();
            o.remove("Kind");
            out.add(o);
        }
        return out;
    }

    static synchronized List<JSONObject> select(List<JSONObject> rows, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : rows)
            if (p.test(o))
                out.add(o);
        return out;
    }

    static synchronized JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject o : rows)
            if (value != null && value.equals(o.getString(key)))
                return o;
        return null;
    }

    /** The first TopNumber rows, when TopNumber is a positive number. */
    static String top(StubServer.Request r, List<JSONObject> rows) {
        String n = r.param("TopNumber");
        if (n.matches("\\d+") && Integer.parseInt(n) > 0 && rows.size() > Integer.parseInt(n))
            rows = rows.subList(0, Integer.parseInt(n));
        return JSON.toJSONString(rows);
    }

    static JSONObject notice(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    static String date() {
        return "/Date(" + System.currentTimeMillis() + "+0800)/";
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static class Part {
        String name, fileName;
        byte[] data;
    }

    /** The parts of a multipart/form-data body. */
    static List<Part> parts(StubServer.Request r) {
        List<Part> out = new ArrayList<Part>();
        if (r.contentType == null || !r.contentType.contains("boundary="))
            return out;
        String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0)
                continue;
            String headers = chunk.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find())
                continue;
            Part p = new Part();
            p.name = name.group(1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            p.fileName = file.find() ? file.group(1) : null;
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            p.data = content.getBytes(StandardCharsets.ISO_8859_1);
            out.add(p);
        }
        return out;
    }
}
