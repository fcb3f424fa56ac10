/*
 * Stand-in for the ERP service (serverurl/<Module>/<servertype>/<Method>, route keys "erp/<Module>/<Method>") that the library's own calls use:
 * answers computed from the request and in-memory state seeded from data files beside this class.
 * A login checks the upper-case hex MD5 of the password and opens a session (UserGUID); the other methods answer
 * 401 unless the USERGUID header names a live session.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ErpApi {

    static final List<JSONObject> persons = StubServer.seed("erp-persons.json", JSONObject.class);
    static final List<JSONObject> departments = StubServer.seed("erp-departments.json", JSONObject.class);
    static final List<JSONObject> projects = StubServer.seed("erp-projects.json", JSONObject.class);
    static final List<JSONObject> accounts = StubServer.seed("erp-accounts.json", JSONObject.class);
    /** Live sessions: UserGUID → person code. Clearing it makes the next call answer 401. */
    public static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** What the feedback and usage-log uploads posted. */
    public static final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> usingLogs = Collections.synchronizedList(new ArrayList<JSONObject>());

    static void register(StubServer s) {
        s.route("erp/LoginCheck/CheckPowerWithPersonInfo", r -> {
            JSONObject account = find(accounts, "sPersonCode", r.param("spersoncode"));
            JSONObject result = new JSONObject(true);
            if (account == null || !md5(account.getString("password")).equals(r.param("spassword"))) {
                result.put("IsSuccess", false);
                result.put("ErrorInfo", "用户名或密码错误");
                return result.toJSONString();
            }
            JSONObject person = find(persons, "sPersonCode", account.getString("sPersonCode"));
            String guid = UUID.randomUUID().toString();
            sessions.put(guid, person.getString("sPersonCode"));
            JSONObject info = new JSONObject(true);
            info.put("sPersonCode", person.get("sPersonCode"));
            info.put("sPersonName", person.get("sPersonName"));
            info.put("sDepCode", person.get("sDepCode"));
            info.put("sDepName", find(departments, "sDepCode", person.getString("sDepCode")).get("sDepName"));
            result.put("IsSuccess", true);
            result.put("ErrorInfo", "");
            result.put("UserGUID", guid);
            result.put("PersonInfo", info);
            return result.toJSONString();
        });
        s.route("erp/AsyncTask", r -> {
            if (!sessions.containsKey(String.valueOf(r.headers.get("userguid"))))
                return unauthorized();
            String method = r.path.substring(r.path.lastIndexOf('/') + 1);
            String key = r.param("selectStr");
            JSONArray out = new JSONArray();
            switch (method) {
            case "GetHrInitialInfo":
                JSONObject data = new JSONObject(true);
                data.put("Persons", persons);
                data.put("Depts", departments);
                data.put("Projects", projects);
                data.put("MaxCode", projects.size() + departments.size());
                return data.toJSONString();
            case "selectPersonByStr":
                for (JSONObject p : persons) {
                    if (!"5".equals(p.getString("sClassCode")) && matches(key, p, "sPersonCode", "sPersonName", "sPersonPY")) {
                        JSONObject dep = find(departments, "sDepCode", p.getString("sDepCode"));
                        JSONObject row = new JSONObject(true);
                        for (String f : new String[] { "sPersonName", "sPersonCode", "sDepCode" })
                            row.put(f, p.get(f));
                        for (String f : new String[] { "sDepName", "sFDepCode", "lDepGrade" })
                            row.put(f, dep.get(f));
                        out.add(row);
                    }
                }
                return out.toJSONString();
            case "selectProjectByStr":
                for (JSONObject p : projects)
                    if (p.getIntValue("bIsFinish") == 0 && p.getIntValue("bdel") == 0 && p.getIntValue("lXmGrade") > 1
                            && matches(key, p, "sXmCode", "sXmName", "sXmPY"))
                        out.add(p);
                return out.toJSONString();
            case "selectProjectByXmCode":
                JSONObject project = find(projects, "sXmCode", r.param("sXmCode"));
                return project == null ? "" : project.toJSONString();
            case "selectProjectByXmFCode":
                for (JSONObject p : projects)
                    if (p.getString("sXmFCode").equals(r.param("sXmFCode")))
                        out.add(p);
                return out.toJSONString();
            default:
                return null;
            }
        });
        s.route("erp/SysCommon", r -> {
            if (!sessions.containsKey(String.valueOf(r.headers.get("userguid"))))
                return unauthorized();
            JSONObject account = find(accounts, "sPersonCode", r.param("userID"));
            if (account == null)
                return "";
            String method = r.path.substring(r.path.lastIndexOf('/') + 1);
            List<Map.Entry<String, Object>> often = sortedByUse(account.getJSONObject("oftenPersons"));
            List<Map.Entry<String, Object>> oftenXm = sortedByUse(account.getJSONObject("oftenProjects"));
            JSONArray out = new JSONArray();
            switch (method) {
            case "getOftenOuPersonCode":
                for (Map.Entry<String, Object> e : often) {
                    JSONObject row = new JSONObject(true);
                    row.put("sUserID", r.param("userID"));
                    row.put("sPersonCode", e.getKey());
                    row.put("sPersonName", find(persons, "sPersonCode", e.getKey()).get("sPersonName"));
                    row.put("lNum", e.getValue());
                    out.add(row);
                }
                return out.toJSONString();
            case "getOftenProject":
                for (Map.Entry<String, Object> e : oftenXm) {
                    JSONObject row = new JSONObject(true);
                    row.put("AutoCode", out.size() + 1);
                    row.put("lCompanyCode", 1);
                    row.put("sPersonCode", r.param("userID"));
                    row.put("sXmCode", e.getKey());
                    row.put("lNum", e.getValue());
                    out.add(row);
                }
                return out.toJSONString();
            case "getOftenData":
                out.add(joinUse(often));
                out.add(joinUse(oftenXm));
                return out.toJSONString();
            case "getERPRuleSettings":
                return JSON.toJSONString(account.getString("needXm"));
            default:
                return null;
            }
        });
        s.route("erp/TimeManage/getUserConfig", r -> {
            if (!sessions.containsKey(String.valueOf(r.headers.get("userguid"))))
                return unauthorized();
            JSONObject account = find(accounts, "sPersonCode", r.param("userID"));
            if (account == null)
                return "";
            JSONObject config = (JSONObject) account.getJSONObject("config").clone();
            config.put("AutoCode", accounts.indexOf(account) + 1);
            config.put("UserID", r.param("userID"));
            return config.toJSONString();
        });
        s.route("erp/ToDo", r -> {
            String user = sessions.get(String.valueOf(r.headers.get("userguid")));
            if (user == null)
                return unauthorized();
            if (!user.equals(r.param("userID")))
                return "0";
            List<JSONObject> into = r.path.endsWith("/PostFeedbackList") ? feedbacks
                    : r.path.endsWith("/PostUsingLogList") ? usingLogs : null;
            if (into == null)
                return null;
            JSONArray posted = JSON.parseArray(new String(r.body, StandardCharsets.UTF_8));
            for (int i = 0; i < posted.size(); i++)
                into.add(posted.getJSONObject(i));
            return posted.isEmpty() ? "0" : "1";
        });
    }

    static StubServer.Response unauthorized() {
        StubServer.Response resp = new StubServer.Response(new byte[0]);
        resp.status = 401;
        return resp;
    }

    static JSONObject find(List<JSONObject> rows, String field, String value) {
        for (JSONObject row : rows)
            if (row.getString(field).equals(value))
                return row;
        return null;
    }

    /** The search of the select* methods: the text appears in one of the fields (upper/lower case alike). */
    static boolean matches(String text, JSONObject row, String... fields) {
        for (String f : fields)
            if (row.getString(f).toLowerCase().contains(text.trim().toLowerCase()))
                return true;
        return false;
    }

    /** Codes with their use counts, most used first. */
    static List<Map.Entry<String, Object>> sortedByUse(JSONObject counts) {
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(counts.entrySet());
        list.sort((a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
        return list;
    }

    /** "code&count,code&count" as getOftenData sends it. */
    static String joinUse(List<Map.Entry<String, Object>> counts) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : counts)
            sb.append(sb.length() == 0 ? "" : ",").append(e.getKey()).append('&').append(e.getValue());
        return sb.toString();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
