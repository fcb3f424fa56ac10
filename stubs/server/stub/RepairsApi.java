/*
 * Stand-in for the property API's repair methods (RepairAPI, TaskAPI), the ERP service's repair calls and the repair upload (FILE_UPLOAD_SERVER_URL, "upload/repair"):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 * State: bills (each with at most one task), their files and flow nodes, the persons who handle them (role by Uid),
 * the repair classes and each unit's building config. Dates go out in the .NET form "/Date(ms+hhmm)/".
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepairsApi {

    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static final String[] DATE_KEYS = {"Date", "BDate", "EDate", "HandleDate", "dDate"};

    static final List<JSONObject> persons = StubServer.seed("repairs-persons.json", JSONObject.class);
    static final List<JSONObject> classes = StubServer.seed("repairs-classes.json", JSONObject.class);
    static final List<JSONObject> buildings = StubServer.seed("repairs-buildings.json", JSONObject.class);
    /** Bills by DscId; a bill's task, files and flow are kept inside it ("Task", "Files", "Flow"). */
    public static final Map<Integer, JSONObject> bills = new LinkedHashMap<Integer, JSONObject>();
    public static final List<JSONObject> estimates = new ArrayList<JSONObject>();
    static int nextId = 1000;

    static void register(StubServer s) {
        reset(s);
        for (String m : new String[]{"MGetSameTypeBillMessage", "MGetBuildingConfig", "MAddRepairBillInfo", "MSaveRepairFiles",
                "MGetRepairBillInfo", "MGetUploadFiles", "MGetRepairBillList", "MGetRepClassDetail", "MGetRepairFee", "MAddRepairPraise"})
            s.route("api/RepairAPI/" + m, r -> call(m, r, s));
        for (String m : new String[]{"MGetRepairTaskList", "MGetRepTaskInfo", "MReportProcess", "MDelayTask", "MAbortRepairBill",
                "MGetHandlePersonList", "MGetRepairBillFlowInfo"})
            s.route("api/TaskAPI/" + m, r -> call(m, r, s));
        s.route("erp/Repairs/AcceptRepairBill", r -> call("AcceptRepairBill", r, s));
        s.route("erp/Repair/MTransferTask", r -> call("MTransferTask", r, s));
        s.route("upload/repair", r -> call("Upload", r, s));
        // the download page of AppConfig.NEWS_IMAGE_COMMON_URL: the file named by sFileName
        s.route("files/down", r -> {
            byte[] data = s.files.get(r.param("sFileName"));
            return data == null ? null : new StubServer.Response(data);
        });
    }

    /** Back to the seeded bills (tests call it so that each starts from the same state). */
    public static synchronized void reset(StubServer s) {
        bills.clear();
        estimates.clear();
        nextId = 1000;
        byte[] png = StubServer.resource("repairs-photo.png");
        for (JSONObject seed : StubServer.seed("repairs-bills.json", JSONObject.class)) {
            long date = System.currentTimeMillis() - (long) (seed.getDoubleValue("DaysAgo") * DAY);
            JSONObject b = new JSONObject(seed);
            b.remove("DaysAgo");
            b.put("Date", date);
            b.put("Estimate", "1");
            b.put("ImageUrl", "");
            String photo = (String) b.remove("PhotoName");
            b.put("PhotoUrl", photo == null ? "" : s.base + "/files/" + photo);
            if (photo != null)
                s.files.put(photo, png);
            JSONArray files = new JSONArray();
            for (Object o : seed.getJSONArray("Files") == null ? new JSONArray() : seed.getJSONArray("Files")) {
                JSONObject f = (JSONObject) o;
                f.put("FileId", ++nextId);
                f.put("DescId", b.getIntValue("DscId"));
                f.put("Date", date);
                s.files.put(f.getString("NewFileName"), f.getIntValue("FileType") == 2 ? png
                        : "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                files.add(f);
            }
            b.put("Files", files);
            JSONArray flow = new JSONArray();
            b.put("Flow", flow);
            node(b, date, b.getString("UserCode"), b.getString("UserName"), "提交报修");
            JSONObject task = seed.getJSONObject("Task");
            if (task != null) {
                JSONObject p = person(task.getString("Uid"));
                task.put("BDate", date + HOUR);
                task.put("EDate", System.currentTimeMillis() + (long) (task.getDoubleValue("DaysLeft") * DAY));
                task.remove("DaysLeft");
                node(b, date + HOUR, "3001", "陈经理", "已受理，派给 " + p.getString("UserName"));
                if (b.getIntValue("State") == 3)
                    node(b, date + 2 * HOUR, p.getString("Uid"), p.getString("UserName"), "维修完成");
            }
            if (b.getIntValue("State") == 4)
                node(b, date + HOUR, "3001", "陈经理", "单据已中止");
            bills.put(b.getIntValue("DscId"), b);
        }
    }

    static synchronized Object call(String m, StubServer.Request r, StubServer s) throws Exception {
        JSONObject bill = bills.get(intOf(r.param("DscId")));
        switch (m) {
            case "MGetSameTypeBillMessage": {
                int n = 0;
                for (JSONObject b : bills.values())
                    if (b.getString("UnitId").equals(r.param("UnitId")) && b.getString("MType").equals(r.param("TypeCode"))
                            && (b.getIntValue("State") == 1 || b.getIntValue("State") == 2))
                        n++;
                return n == 0 ? notice(0, "没有同类报修") : notice(1, "小区内已有" + n + "条同类报修正在处理，物业已在跟进");
            }
            case "MGetBuildingConfig":
                for (JSONObject c : buildings)
                    if (c.getString("UnitId").equals(r.param("UnitId")))
                        return c.toJSONString();
                return "";
            case "MAddRepairBillInfo": {
                JSONObject b = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
                if (b == null || b.getString("Memo") == null || b.getIntValue("UnitId") == 0)
                    return notice(0, "单据内容不完整");
                int id = ++nextId;
                b.put("DscId", id);
                b.put("State", 1);
                b.put("Date", millis(b.get("Date")));
                b.put("Estimate", "1");
                b.put("ImageUrl", "");
                b.put("PhotoUrl", "");
                b.put("Files", new JSONArray());
                b.put("Flow", new JSONArray());
                node(b, b.getLongValue("Date"), b.getString("UserCode"), b.getString("UserName"), "提交报修");
                bills.put(id, b);
                return notice(1, String.valueOf(id));
            }
            case "MSaveRepairFiles": {
                JSONArray list = JSON.parseArray(new String(r.body, StandardCharsets.UTF_8));
                for (Object o : list) {
                    JSONObject f = (JSONObject) o;
                    JSONObject b = bills.get(f.getIntValue("DescId"));
                    if (b == null || !s.files.containsKey(f.getString("NewFileName")))
                        return notice(0, "附件不存在");
                    f.put("FileId", ++nextId);
                    f.put("Date", millis(f.get("Date")));
                    b.getJSONArray("Files").add(f);
                }
                return notice(1, "");
            }
            case "MGetRepairBillInfo":
                return bill == null ? "" : out(bill).toJSONString();
            case "MGetUploadFiles":
                return bill == null ? "[]" : out(bill.getJSONArray("Files")).toJSONString();
            case "MGetRepairBillList": {
                JSONArray list = new JSONArray();
                for (JSONObject b : sorted())
                    if (b.getString("UnitId").equals(r.param("UnitId")) && b.getString("State").equals(r.param("State"))
                            && inTimeArea(b, r.param("TimeArea")))
                        list.add(b);
                return out(list).toJSONString();
            }
            case "MGetRepClassDetail": {
                JSONArray list = new JSONArray();
                for (JSONObject c : classes)
                    if (c.getString("comId").equals(r.param("ComId")))
                        list.add(c);
                return list.toJSONString();
            }
            case "MGetRepairFee": {
                JSONObject t = bill == null ? null : bill.getJSONObject("Task");
                double mFee = t == null ? 0 : t.getDoubleValue("MFee"), uFee = t == null ? 0 : t.getDoubleValue("UFee");
                return JSON.toJSONString(Arrays.asList(money(mFee), money(uFee), money(mFee + uFee)));
            }
            case "MAddRepairPraise": {
                JSONObject e = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
                JSONObject b = bills.get(e.getIntValue("DscId"));
                if (b == null || b.getIntValue("State") != 3 || "0".equals(b.getString("Estimate")))
                    return notice(0, "该单据不能评价");
                e.put("EstId", ++nextId);
                estimates.add(e);
                b.put("Estimate", "0");
                node(b, System.currentTimeMillis(), e.getString("UserId"), e.getString("UserName"), "业主评价：" + e.getString("Memo"));
                return notice(1, "");
            }
            case "MGetRepairTaskList":
                return out(taskList(r)).toJSONString();
            case "MGetRepTaskInfo":
                return bill == null || bill.getJSONObject("Task") == null ? "" : out(taskRow(bill)).toJSONString();
            case "MReportProcess": {
                JSONObject t = openTask(bill, r);
                if (t == null)
                    return notice(0, "任务不存在或已结束");
                int process = intOf(r.param("Process"));
                t.put("Percent", process);
                JSONObject p = person(t.getString("Uid"));
                if (process >= 100) {
                    t.put("MFee", Double.parseDouble(r.param("MFee")));
                    t.put("UFee", Double.parseDouble(r.param("UFee")));
                    bill.put("State", 3);
                    node(bill, System.currentTimeMillis(), p.getString("Uid"), p.getString("UserName"), "维修完成");
                } else {
                    node(bill, System.currentTimeMillis(), p.getString("Uid"), p.getString("UserName"), "已完成" + process + "%");
                }
                return notice(1, "");
            }
            case "MDelayTask": {
                JSONObject t = openTask(bill, r);
                if (t == null)
                    return notice(0, "任务不存在或已结束");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                f.setLenient(false);
                long to;
                try {
                    to = f.parse(r.param("DelayDate")).getTime();
                } catch (Exception e) {
                    return notice(0, "延期日期格式不对");
                }
                if (to <= t.getLongValue("EDate"))
                    return notice(0, "延期日期须晚于原期限");
                t.put("EDate", to);
                JSONObject p = person(t.getString("Uid"));
                node(bill, System.currentTimeMillis(), p.getString("Uid"), p.getString("UserName"),
                        "申请延期至" + r.param("DelayDate") + " " + r.param("Memo"));
                return notice(1, "");
            }
            case "MAbortRepairBill":
                if (bill == null || bill.getIntValue("State") > 2)
                    return notice(0, "单据不能中止");
                bill.put("State", 4);
                node(bill, System.currentTimeMillis(), "", "", "单据已中止");
                return notice(1, "");
            case "MGetHandlePersonList": {
                Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
                for (JSONObject p : persons) {
                    if (!"Staff".equals(p.getString("Role")) || !p.getString("UserName").contains(r.param("Key")))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("Uid", p.getString("Uid"));
                    row.put("UserName", p.getString("UserName"));
                    row.put("Count", String.valueOf(openTasks(p.getString("Uid"))));
                    row.put("ImageUrl", "");
                    groups.computeIfAbsent(p.getString("GroupName"), k -> new JSONArray()).add(row);
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                    JSONObject row = new JSONObject(true);
                    row.put("GroupName", g.getKey());
                    row.put("PersonList", g.getValue());
                    list.add(row);
                }
                return list.toJSONString();
            }
            case "MGetRepairBillFlowInfo":
                return bill == null ? "[]" : out(bill.getJSONArray("Flow")).toJSONString();
            case "AcceptRepairBill": {
                JSONObject p = person(r.param("LUid"));
                if (bill == null || bill.getIntValue("State") != 1)
                    return notice(0, "单据已受理或不存在");
                if (p == null || !"Staff".equals(p.getString("Role")))
                    return notice(0, "请选择处理人");
                JSONObject t = new JSONObject();
                t.put("TaskId", ++nextId);
                t.put("Uid", p.getString("Uid"));
                t.put("Percent", 0);
                t.put("BDate", System.currentTimeMillis());
                t.put("EDate", System.currentTimeMillis() + 2 * DAY);
                bill.put("Task", t);
                bill.put("State", 2);
                bill.put("AcceptType", r.param("MType"));
                if (!r.param("ClsCode").isEmpty())
                    bill.put("ClsCode", r.param("ClsCode"));
                node(bill, System.currentTimeMillis(), "3001", "陈经理", "已受理，派给 " + p.getString("UserName"));
                return notice(1, "");
            }
            case "MTransferTask": {
                JSONObject t = openTask(bill, r);
                JSONObject p = person(r.param("TUid"));
                if (t == null || p == null || !"Staff".equals(p.getString("Role")))
                    return notice(0, "不能转派");
                JSONObject from = person(t.getString("Uid"));
                t.put("Uid", p.getString("Uid"));
                node(bill, System.currentTimeMillis(), from.getString("Uid"), from.getString("UserName"), "转派给 " + p.getString("UserName"));
                return notice(1, "");
            }
            case "Upload": {
                Map<String, Object> parts = multipart(r);
                Object file = parts.get("file");
                if (!(file instanceof byte[]) || !"fileupload".equals(parts.get("action")))
                    return "{\"result\":\"0\"}";
                String name = "repair" + (++nextId) + "_" + parts.get("file.name");
                s.files.put(name, (byte[]) file);
                return "{\"result\":\"1\",\"filepath\":\"" + name + "\"}";
            }
        }
        return null;
    }

    /** The rows of a task list: what the role of Uid sees in the unit, in the state and time span asked for. */
    static JSONArray taskList(StubServer.Request r) {
        JSONObject user = person(r.param("Uid"));
        String role = user == null ? "" : user.getString("Role");
        int state = intOf(r.param("State"));
        JSONArray list = new JSONArray();
        for (JSONObject b : sorted()) {
            JSONObject t = b.getJSONObject("Task");
            if (!b.getString("UnitId").equals(r.param("UnitId")) || !inTimeArea(b, r.param("TimeArea")))
                continue;
            if ("Staff".equals(role) && (t == null || !t.getString("Uid").equals(user.getString("Uid"))))
                continue;
            if (!"Manager".equals(role) && !"Staff".equals(role) && !"Checker".equals(role))
                continue;
            boolean open = b.getIntValue("State") == 2, overdue = open && t.getLongValue("EDate") < System.currentTimeMillis();
            boolean keep = state == 5 ? overdue
                    : state == 1 && !"Manager".equals(role) ? open
                    : b.getIntValue("State") == state;
            if (keep)
                list.add(taskRow(b));
        }
        return list;
    }

    /** A bill as a task row (EnTask): the bill's fields, its task's, and State 1 while the handler has not started. */
    static JSONObject taskRow(JSONObject b) {
        JSONObject row = (JSONObject) b.clone();
        row.remove("Files");
        row.remove("Flow");
        JSONObject t = (JSONObject) row.remove("Task");
        row.put("TaskName", b.getString("Memo"));
        if (t != null) {
            JSONObject p = person(t.getString("Uid"));
            row.putAll(t);
            row.remove("Uid");
            row.put("OuPeople", p.getString("UserName"));
            row.put("OuPeopleCode", p.getString("Uid"));
            if (b.getIntValue("State") == 2 && t.getIntValue("Percent") == 0)
                row.put("State", 1);
        }
        return row;
    }

    static JSONObject openTask(JSONObject bill, StubServer.Request r) {
        if (bill == null || bill.getIntValue("State") != 2)
            return null;
        JSONObject t = bill.getJSONObject("Task");
        return t != null && t.getString("TaskId").equals(r.param("TaskId")) ? t : null;
    }

    static int openTasks(String uid) {
        int n = 0;
        for (JSONObject b : bills.values())
            if (b.getIntValue("State") == 2 && uid.equals(b.getJSONObject("Task").getString("Uid")))
                n++;
        return n;
    }

    static JSONObject person(String uid) {
        for (JSONObject p : persons)
            if (p.getString("Uid").equals(uid))
                return p;
        return null;
    }

    static List<JSONObject> sorted() {
        List<JSONObject> list = new ArrayList<JSONObject>(bills.values());
        list.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("Date")).reversed());
        return list;
    }

    /** TimeArea 0 = all, 1-4 = the last week, two weeks, month, three months. */
    static boolean inTimeArea(JSONObject b, String area) {
        long[] spans = {0, 7 * DAY, 14 * DAY, 30 * DAY, 90 * DAY};
        int a = intOf(area);
        return a <= 0 || a >= spans.length || b.getLongValue("Date") >= System.currentTimeMillis() - spans[a];
    }

    static void node(JSONObject bill, long when, String userCode, String userName, String message) {
        JSONArray flow = bill.getJSONArray("Flow");
        JSONObject n = new JSONObject(true);
        n.put("NodeID", flow.size() + 1);
        n.put("HandleDate", when);
        n.put("HandleUserCode", userCode);
        n.put("HandleUserName", userName);
        n.put("Message", message);
        n.put("HandleState", String.valueOf(bill.getIntValue("State")));
        flow.add(n);
    }

    static String notice(int code, String message) {
        JSONObject n = new JSONObject(true);
        n.put("code", code);
        n.put("message", message);
        return n.toJSONString();
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** A posted date: "/Date(ms+hhmm)/" (ms is UTC), or fastjson's number. */
    static long millis(Object v) {
        if (v instanceof Number)
            return ((Number) v).longValue();
        Matcher m = Pattern.compile("Date\\((-?\\d+)").matcher(String.valueOf(v));
        return m.find() ? Long.parseLong(m.group(1)) : System.currentTimeMillis();
    }

    /** A copy with the date fields in the .NET form the app reads. */
    @SuppressWarnings("unchecked")
    static <T> T out(T value) {
        if (value instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object o : (JSONArray) value)
                a.add(out(o));
            return (T) a;
        }
        if (!(value instanceof JSONObject))
            return value;
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet())
            o.put(e.getKey(), Arrays.asList(DATE_KEYS).contains(e.getKey()) && e.getValue() instanceof Number
                    ? dotnet(((Number) e.getValue()).longValue()) : out(e.getValue()));
        return (T) o;
    }

    static String dotnet(long ms) {
        int minutes = TimeZone.getDefault().getOffset(ms) / 60000;
        return String.format("/Date(%d%c%02d%02d)/", ms, minutes < 0 ? '-' : '+', Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** The parts of a multipart/form-data body: text parts as String, file parts as bytes (with "<name>.name"). */
    static Map<String, Object> multipart(StubServer.Request r) {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0)
            return parts;
        byte[] delim = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length)
                break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    parts.put(name.group(1), content);
                    parts.put(name.group(1) + ".name", file.group(1));
                } else {
                    parts.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

}
