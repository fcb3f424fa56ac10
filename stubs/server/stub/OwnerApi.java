/*
 * Stand-in for the property API's owner, address, notice and message methods (PROPERTY_SERVER_URL/<Module>/<Method>.ashx, route keys "api/<Module>/<Method>"):
 * answers computed from the request and in-memory state seeded from data files beside this class
 * (owner-users.json, owner-estate.json, owner-messages.json, owner-news.json).
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OwnerApi {

    static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    /** State: users, estate data (communities, partitions, builds, houses), messages, news. */
    public static List<JSONObject> users, messages, news;
    public static JSONObject estate;
    /** The SMS codes sent, by phone number (what the phone would receive). */
    public static final Map<String, String> smsCodes = new HashMap<String, String>();
    private static final Random random = new Random();

    static {
        reset();
    }

    /** Back to the seeded state; message and news times are set relative to now. */
    public static synchronized void reset() {
        users = StubServer.seed("owner-users.json", JSONObject.class);
        messages = StubServer.seed("owner-messages.json", JSONObject.class);
        news = StubServer.seed("owner-news.json", JSONObject.class);
        estate = JSON.parseObject(new String(StubServer.resource("owner-estate.json"), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        for (JSONObject m : messages) {
            String t = new SimpleDateFormat(TIME).format(now - m.getLongValue("ageMinutes") * 60000);
            m.put("createtime", t);
            m.put("consumertime", t);
        }
        for (JSONObject n : news)
            n.put("sendTime", now - n.getLongValue("ageMinutes") * 60000);
        smsCodes.clear();
    }

    static void register(StubServer s) {
        s.route("api/UserApi/SendSmsIdenCode", r -> {
            synchronized (OwnerApi.class) {
                String phone = r.param("phone");
                if (!phone.matches("1\\d{10}"))
                    return notice(-1, "手机号码格式不正确");
                if (find(users, "MobileNo", phone) != null)
                    return notice(-1, "该手机号码已注册");
                smsCodes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
                return notice(0, "验证码已发送");
            }
        });
        s.route("api/UserApi/JuiceSmsIdenCodeIsRight", r -> {
            synchronized (OwnerApi.class) {
                String code = smsCodes.get(r.param("phone"));
                return code != null && code.equals(r.param("idenCode")) ? notice(0, "验证码正确") : notice(-1, "验证码错误");
            }
        });
        s.route("api/UserApi/Register", r -> {
            synchronized (OwnerApi.class) {
                JSONObject body = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
                String phone = body.getString("SMobileNo");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(String.valueOf(body.getInteger("IdenCode"))))
                    return notice(-1, "验证码错误");
                if (find(users, "MobileNo", phone) != null)
                    return notice(-1, "该手机号码已注册");
                String password = body.getString("SPassword");
                if (password == null || password.isEmpty())
                    return notice(-1, "密码不能为空");
                String id = String.valueOf(users.stream().mapToInt(u -> u.getIntValue("UserID")).max().orElse(0) + 1);
                JSONObject u = new JSONObject();
                u.put("UserID", id);
                u.put("UserName", phone);
                u.put("MobileNo", phone);
                u.put("Password", password);
                users.add(u);
                smsCodes.remove(phone);
                return notice(0, id);
            }
        });
        s.route("api/UserApi/CheckPower", r -> {
            synchronized (OwnerApi.class) {
                JSONObject u = find(users, "MobileNo", r.param("sLoginName"));
                JSONObject out = new JSONObject(true);
                if (u == null || u.getString("Password") == null || !u.getString("Password").equals(r.param("sPassword"))) {
                    out.put("IsSuccess", false);
                    out.put("ErrorInfo", "用户名或密码错误");
                } else {
                    out.put("IsSuccess", true);
                    out.put("UserGUID", "guid-" + u.getString("UserID"));
                    out.put("UsrExtendInfo", userInfo(u));
                }
                return out.toJSONString();
            }
        });
        s.route("api/UserApi/ResetUserName", r -> {
            synchronized (OwnerApi.class) {
                JSONObject u = find(users, "UserID", r.param("userId"));
                if (u == null || r.param("userName").trim().isEmpty())
                    return notice(-1, "修改失败");
                u.put("UserName", r.param("userName"));
                return notice(0, "修改成功");
            }
        });
        s.route("api/UserApi/GetEstInfoByUserId", r -> {
            synchronized (OwnerApi.class) {
                JSONArray out = new JSONArray();
                for (JSONObject h : list("houses"))
                    if (r.param("userId").equals(h.getString("owner")))
                        out.add(estInfo(h));
                return out.toJSONString();
            }
        });
        s.route("api/UserApi/SetUserLiveEstate", r -> {
            synchronized (OwnerApi.class) {
                JSONObject u = find(users, "UserID", r.param("userId"));
                JSONObject h = find(list("houses"), "estateId", r.param("estateId"));
                if (u == null || h == null)
                    return notice(-1, "房屋不存在");
                if (h.getString("owner") != null && !h.getString("owner").equals(u.getString("UserID")))
                    return notice(-1, "该房屋已登记其他业主");
                h.put("owner", u.getString("UserID"));
                u.put("LiveEstateId", h.getString("estateId"));
                return notice(0, "设置成功");
            }
        });
        s.route("api/UserApi/GetFamilyListByUserId", r -> members(r.param("userId"), "family"));
        s.route("api/UserApi/GetRenterListByUserId", r -> members(r.param("userId"), "renter"));
        s.route("api/communityapi/GetAllCommunityViewByArea", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : list("communities")) {
                if (c.getString("district").equals(r.param("selValue"))) {
                    JSONObject row = (JSONObject) c.clone();
                    row.remove("district");
                    out.add(row);
                }
            }
            return out.toJSONString();
        });
        s.route("api/EstateApi/GetPartitionTree", r -> {
            // The tree of one community: partitions with their buildings as children, then the
            // buildings outside any partition; a partition without buildings has no "children".
            String community = r.param("communityId");
            JSONArray out = new JSONArray();
            for (JSONObject p : list("partitions")) {
                if (!p.getString("communityId").equals(community))
                    continue;
                JSONArray children = new JSONArray();
                for (JSONObject b : list("builds"))
                    if (p.getString("id").equals(b.getString("partitionId")))
                        children.add(node(b.getString("id"), b.getString("text"), "1", null));
                out.add(node(p.getString("id"), p.getString("text"), children.isEmpty() ? "2" : "0", children));
            }
            for (JSONObject b : list("builds"))
                if (b.getString("communityId").equals(community) && b.getString("partitionId") == null)
                    out.add(node(b.getString("id"), b.getString("text"), "1", null));
            return out.toJSONString();
        });
        s.route("api/EstateApi/GetHousesBybuildId", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject h : list("houses")) {
                if (h.getString("buildId").equals(r.param("buildId"))) {
                    JSONObject row = (JSONObject) h.clone();
                    row.remove("owner");
                    row.remove("buildId");
                    rows.add(row);
                }
            }
            JSONObject out = new JSONObject();
            out.put("infoList", rows);
            return out.toJSONString();
        });
        s.route("api/mobilemessage/GetRangeThreadByCate", OwnerApi::messages);
        s.route("api/MessageApi/GetUserPraised", r -> {
            synchronized (OwnerApi.class) {
                JSONObject n = find(news, "msgRecordId", r.param("msgRecordId"));
                if (n == null)
                    return "[0,0]";
                JSONArray by = n.getJSONArray("praisedBy");
                return "[" + by.size() + "," + (by.contains(r.param("userId")) ? 1 : 0) + "]";
            }
        });
        s.route("api/MessageApi/SetMsgPraise", r -> {
            synchronized (OwnerApi.class) {
                JSONObject n = find(news, "msgRecordId", r.param("msgRecordId"));
                if (n == null)
                    return notice(-1, "文章不存在");
                JSONArray by = n.getJSONArray("praisedBy");
                if (by.contains(r.param("userId")))
                    return notice(0, "您已经赞过了");
                by.add(r.param("userId"));
                return notice(1, "点赞成功");
            }
        });
        s.route("api/MessageApi/GetDirectionThreadByCate", r -> {
            // The neighbouring articles of the same community and type: "p" the earlier ones,
            // nearest first, "n" the later ones, nearest first.
            int id = Integer.parseInt(r.param("id"));
            boolean prev = r.param("direction").equals("p");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject n : news) {
                int nid = n.getIntValue("msgRecordId");
                if (n.getString("communityId").equals(r.param("communityId"))
                        && n.getString("msgType").equals(r.param("cate")) && (prev ? nid < id : nid > id))
                    rows.add(n);
            }
            rows.sort(Comparator.comparingInt((JSONObject n) -> n.getIntValue("msgRecordId") * (prev ? -1 : 1)));
            JSONArray out = new JSONArray();
            for (JSONObject n : rows)
                out.add(newsRow(n));
            return out.toJSONString();
        });
    }

    /** A community article as the app reads it (EnNews): sendDate in the .NET form. */
    public static JSONObject newsRow(JSONObject n) {
        JSONObject row = (JSONObject) n.clone();
        row.remove("ageMinutes");
        row.remove("praisedBy");
        row.remove("sendTime");
        row.put("praise", n.getJSONArray("praisedBy").size());
        row.put("sendDate", "/Date(" + n.getLongValue("sendTime") + "+0800)/");
        return row;
    }

    /**
     * New messages of a category for the user (header "userid"): those consumed after lasttime
     * ("yyyyMMddHHmmssSSS"), oldest first; with qty, the history: up to qty messages created before
     * lasttime ("yyyyMMddHHmmss"), newest first. Always one card, with maxconsumertime.
     */
    static synchronized Object messages(StubServer.Request r) throws Exception {
        boolean history = !r.param("qty").isEmpty();
        String last = r.param("lasttime");
        long lastMs = new SimpleDateFormat(history ? "yyyyMMddHHmmss" : "yyyyMMddHHmmssSSS").parse(last).getTime();
        SimpleDateFormat f = new SimpleDateFormat(TIME);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : messages) {
            long t = f.parse(m.getString(history ? "createtime" : "consumertime")).getTime();
            if (m.getString("receiver").equals(r.headers.get("userid"))
                    && m.getString("category").equals(r.param("cate")) && (history ? t < lastMs : t > lastMs))
                rows.add(m);
        }
        rows.sort(Comparator.comparing((JSONObject m) -> m.getString("createtime")));
        if (history) {
            java.util.Collections.reverse(rows);
            rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.param("qty"))));
        }
        JSONArray msgs = new JSONArray();
        String max = "";
        for (JSONObject m : rows) {
            JSONObject row = (JSONObject) m.clone();
            row.remove("ageMinutes");
            msgs.add(row);
            if (m.getString("consumertime").compareTo(max) > 0)
                max = m.getString("consumertime");
        }
        JSONObject card = new JSONObject(true);
        card.put("cate", Integer.parseInt(r.param("cate")));
        card.put("qty", msgs.size());
        card.put("maxconsumertime", max);
        card.put("msgs", msgs);
        JSONObject out = new JSONObject();
        out.put("list", new JSONArray(java.util.Collections.<Object>singletonList(card)));
        return out.toJSONString();
    }

    static synchronized String members(String userId, String relation) {
        JSONArray out = new JSONArray();
        for (JSONObject u : users) {
            if (userId.equals(u.getString("OwnerId")) && relation.equals(u.getString("Relation"))) {
                JSONObject row = new JSONObject(true);
                row.put("UserId", u.getIntValue("UserID"));
                row.put("SUserName", u.getString("UserName"));
                row.put("SMobileNo", u.getString("MobileNo"));
                row.put("SPhoto", "");
                JSONObject h = find(list("houses"), "estateId", u.getString("LiveEstateId"));
                if (h != null)
                    row.put("LiveEstInfo", estInfo(h));
                out.add(row);
            }
        }
        return out.toJSONString();
    }

    /** The login profile of a user (EnUserInfo keys), with the address of the house they live in. */
    public static synchronized JSONObject userInfo(JSONObject u) {
        JSONObject info = new JSONObject(true);
        info.put("UserID", u.getString("UserID"));
        info.put("UserName", u.getString("UserName"));
        info.put("MobileNo", u.getString("MobileNo"));
        JSONObject h = find(list("houses"), "estateId", u.getString("LiveEstateId"));
        if (h != null) {
            JSONObject e = estInfo(h);
            info.put("CommunityID", e.getString("CommunityId"));
            info.put("CommunityName", e.getString("SCommunityName"));
            info.put("ComID", e.getString("ComId"));
            info.put("ComName", e.getString("SComName"));
            info.put("EncryptComID", e.getString("SEncryptComId"));
            info.put("EstateID", e.getString("EstateId"));
            info.put("PartitionId", e.getString("PartitionId"));
            info.put("PartitionName", e.getString("SPartitionName"));
            info.put("BuildId", e.getString("BuildId"));
            info.put("BuildName", e.getString("SBuildName"));
            info.put("LayerId", e.getString("LayerId"));
            info.put("LayerName", e.getString("SLayerName"));
            info.put("DoorCode", e.getString("SDoorCode"));
            info.put("DoorNumber", e.getString("SDoorNumber"));
        }
        return info;
    }

    /** A house with its building, partition and community (EnEstateInfo keys). */
    static JSONObject estInfo(JSONObject h) {
        JSONObject b = find(list("builds"), "id", h.getString("buildId"));
        JSONObject p = find(list("partitions"), "id", b.getString("partitionId"));
        JSONObject c = find(list("communities"), "communityId", b.getString("communityId"));
        JSONObject e = new JSONObject(true);
        e.put("EstateId", h.getLongValue("estateId"));
        e.put("ComId", c.getLongValue("comId"));
        e.put("CommunityId", c.getLongValue("communityId"));
        e.put("PartitionId", p == null ? 0 : p.getLongValue("id"));
        e.put("BuildId", b.getLongValue("id"));
        e.put("LayerId", h.getLongValue("layerId"));
        e.put("SCommunityName", c.getString("communityName"));
        e.put("SPartitionName", p == null ? null : p.getString("text"));
        e.put("SBuildName", b.getString("text"));
        e.put("SDoorCode", h.getString("doorCode"));
        e.put("SDoorNumber", h.getString("doorNumber"));
        e.put("SEncryptComId", c.getString("encryptComID"));
        e.put("SComName", c.getString("comName"));
        e.put("SLayerName", h.getString("layerName"));
        return e;
    }

    static JSONObject node(String id, String text, String isbuild, JSONArray children) {
        JSONObject n = new JSONObject(true);
        n.put("id", id);
        n.put("text", text);
        JSONObject attribute = new JSONObject();
        attribute.put("isbuild", isbuild);
        n.put("attribute", attribute);
        if (children != null && !children.isEmpty())
            n.put("children", children);
        return n;
    }

    @SuppressWarnings("unchecked")
    public static List<JSONObject> list(String name) {
        return (List<JSONObject>) (List<?>) estate.getJSONArray(name);
    }

    public static JSONObject find(List<JSONObject> rows, String key, String value) {
        if (value == null)
            return null;
        for (JSONObject o : rows)
            if (value.equals(o.getString(key)))
                return o;
        return null;
    }

    static String notice(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o.toJSONString();
    }
}
