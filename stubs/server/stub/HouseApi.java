/*
 * Stand-in for the property API's housekeeping methods (StarffApi, OrderApi):
 * answers computed from the request and in-memory state seeded from house-*.json (staff with the areas
 * and hours they serve, service areas, appraisals); the orders placed are kept.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HouseApi {

    static final List<JSONObject> staff = StubServer.seed("house-staff.json", JSONObject.class);
    static final List<JSONObject> areas = StubServer.seed("house-areas.json", JSONObject.class);
    static final List<JSONObject> appraisals = StubServer.seed("house-appraisals.json", JSONObject.class);
    /** The orders placed, as posted. */
    public static final List<JSONObject> orders = new ArrayList<JSONObject>();

    static void register(StubServer s) {
        s.route("api/StarffApi/MGetServiceStarffList", r -> {
            List<JSONObject> best = new ArrayList<JSONObject>();
            for (JSONObject o : staff)
                if (ofCompany(o, r.param("comId")))
                    best.add(o);
            best.sort((a, b) -> score(b) - score(a));
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : best.subList(0, Math.min(best.size(), Integer.parseInt(r.param("topNum")))))
                out.add(detail(o));
            return JSON.toJSONString(out);
        });
        s.route("api/StarffApi/GetServiceAreas", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : areas)
                if (r.param("comId").trim().isEmpty() || a.getString("comId").equals(r.param("comId").trim()))
                    out.add(a);
            return JSON.toJSONString(out);
        });
        s.route("api/StarffApi/MGetStarffList", r -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject o : staff)
                if (ofCompany(o, r.param("comId")) && inAreas(o, r.param("serviceArea")) && atTimes(o, r.param("timeArea")))
                    found.add(o);
            int rows = Integer.parseInt(r.param("rows")), from = (Integer.parseInt(r.param("page")) - 1) * rows;
            List<JSONObject> page = new ArrayList<JSONObject>();
            for (JSONObject o : found.subList(Math.min(from, found.size()), Math.min(from + rows, found.size())))
                page.add(JiuApi.row("starffId", o.get("starffId"), "ComId", o.get("comId"), "sPic", o.get("sPic"),
                        "sName", o.get("sName"), "OrderCount", o.get("OrderCount"), "Point1", o.get("Point1"),
                        "Point2", o.get("Point2"), "Point3", o.get("Point3")));
            return JSON.toJSONString(JiuApi.row("total", found.size(), "rows", page));
        });
        s.route("api/StarffApi/GetStarffInfo", r -> {
            JSONObject o = find(r.param("starffId"));
            JSONObject out = new JSONObject();
            out.put("Result", o == null ? null : detail(o));
            return JSON.toJSONString(out);
        });
        s.route("api/OrderApi/GetOrdAppraiseList", r -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject a : appraisals)
                if (a.getString("starffId").equals(r.param("starffId"))
                        && (r.param("date").isEmpty() || a.getString("time").compareTo(r.param("date")) < 0))
                    found.add(a);
            found.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : found.subList(0, Math.min(found.size(), Integer.parseInt(r.param("limit")))))
                out.add(JiuApi.row("userName", a.get("userName"), "photo", a.get("photo"), "memo", a.get("memo"),
                        "date", "/Date(" + beijing().parse(a.getString("time")).getTime() + "+0800)/"));
            return JSON.toJSONString(out);
        });
        s.route("api/OrderApi/AddOrdTrade", r -> {
            JSONObject order = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
            JSONObject o = find(order.getString("starffId"));
            String time = order.getString("sendTime");
            if (o == null)
                return result(0, "服务人员不存在");
            if (time == null || time.isEmpty())
                return result(0, "请选择服务时间");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (f.parse(time).before(new Date()))
                return result(0, "服务时间已过，请重新选择");
            synchronized (orders) {
                for (JSONObject placed : orders)
                    if (placed.getString("starffId").equals(order.getString("starffId")) && time.equals(placed.getString("sendTime")))
                        return result(0, "该服务人员在此时间已有预约");
                orders.add(order);
                o.put("OrderCount", String.valueOf(Integer.parseInt(o.getString("OrderCount")) + 1));
                return result(orders.size(), "订单提交成功");
            }
        });
    }

    static String result(int code, String message) {
        return JSON.toJSONString(JiuApi.row("code", code, "message", message));
    }

    static JSONObject find(String id) {
        for (JSONObject o : staff)
            if (o.getString("starffId").equals(id))
                return o;
        return null;
    }

    /** A staff member as GetStarffInfo shows one: without the areas and hours kept for filtering. */
    static JSONObject detail(JSONObject o) {
        JSONObject d = (JSONObject) o.clone();
        d.remove("areas");
        d.remove("workTime");
        return d;
    }

    static boolean ofCompany(JSONObject o, String comId) {
        return comId.trim().isEmpty() || o.getString("comId").equals(comId.trim());
    }

    static int score(JSONObject o) {
        return o.getIntValue("Point1") + o.getIntValue("Point2") + o.getIntValue("Point3");
    }

    /** Serves one of the chosen areas ("3,7"), or no area was chosen. */
    static boolean inAreas(JSONObject o, String chosen) {
        if (chosen.isEmpty())
            return true;
        List<String> served = Arrays.asList(o.getString("areas").split(","));
        for (String a : chosen.split(","))
            if (served.contains(a))
                return true;
        return false;
    }

    /** Works within one of the chosen periods ("00:00:00|11:59:59,12:00:00|23:59:59"), or none was chosen. */
    static boolean atTimes(JSONObject o, String chosen) {
        if (chosen.isEmpty())
            return true;
        String[] work = o.getString("workTime").split("\\|");
        for (String period : chosen.split(",")) {
            String[] p = period.split("\\|");
            if (work[0].compareTo(p[1]) <= 0 && work[1].compareTo(p[0]) >= 0)
                return true;
        }
        return false;
    }

    static SimpleDateFormat beijing() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f;
    }
}
