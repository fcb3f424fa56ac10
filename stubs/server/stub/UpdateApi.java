/*
 * Stand-in for the update check (UpdateVersionApi/GetLastestVersionInfo.ashx) and the update file download
 * (UpdateVersionApi/GetLastestVersionFile.ashx): the latest version of each project and its package come from
 * update-version.json and the file it names; the download sends the whole file with its length and its sha1.
 */
package stub;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;

public class UpdateApi {

    /** The latest version per project ("propertyclient"): VersionCode, VersionName, VersionMemo, File. */
    public static JSONObject versions;
    /** How many version checks were answered. */
    public static final java.util.concurrent.atomic.AtomicInteger checks = new java.util.concurrent.atomic.AtomicInteger();

    static void register(StubServer s) {
        reset();
        s.route("api/UpdateVersionApi/GetLastestVersionInfo", r -> {
            checks.incrementAndGet();
            JSONObject v = latest(r);
            if (v == null)
                return null;
            JSONObject info = (JSONObject) v.clone();
            info.remove("File");
            return info.toJSONString();
        });
        s.route("api/UpdateVersionApi/GetLastestVersionFile", r -> {
            JSONObject v = latest(r);
            byte[] data = v == null ? null : StubServer.resource(v.getString("File"));
            if (data == null)
                return null;
            StubServer.Response resp = new StubServer.Response(data);
            StringBuilder sha1 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(resp.body))
                sha1.append(String.format("%02x", b));
            resp.headers.put("sha1", sha1.toString());
            return resp;
        });
    }

    /** Back to the versions of the data file. */
    public static void reset() {
        checks.set(0);
        versions = JSONObject.parseObject(new String(StubServer.resource("update-version.json"), java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JSONObject latest(StubServer.Request r) {
        return "android".equals(r.param("osType")) ? versions.getJSONObject(r.param("projectName")) : null;
    }

}
