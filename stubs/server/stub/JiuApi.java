/*
 * Stand-in for the wine shop's server (JIU_SERVER_URL/<Method>, GET): answers each method with a JSON
 * array inside an ASMX <string> element, computed from the query and the state seeded from jiu-*.json.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JiuApi {

    static final List<JSONObject> users = StubServer.seed("jiu-users.json", JSONObject.class);

    static void register(StubServer s) {
        s.route("jiu/Login", r -> {
            for (JSONObject u : users) {
                if (u.getString("UserName").equals(r.param("userName"))
                        && u.getString("Password").equals(r.param("password"))) {
                    JSONObject row = (JSONObject) u.clone();
                    row.remove("Password");
                    return answer(row);
                }
            }
            return error("101", "用户名或密码错误");
        });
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
        return answerList(java.util.Arrays.asList(rows));
    }

    static String answerList(List<?> rows) {
        String json = JSON.toJSONString(rows);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
    }
}
