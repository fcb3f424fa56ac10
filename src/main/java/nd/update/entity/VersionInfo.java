/*
 * Holds one app version as an integer code, a display name and a free-text memo. Each getter and
 * setter carries a fastjson JSONField name matching the capitalised field, so the same keys are
 * used when a reply is parsed into this type and when it is written back out.
 */
package nd.update.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class VersionInfo {

    private String VersionMemo;

    private int  VersionCode;

    private String VersionName;


    public VersionInfo() {
    }

    /**
     * The memo is left null here; only code and name are filled.
     */
    public VersionInfo(int versionCode, String versionName) {
        VersionCode = versionCode;
        VersionName = versionName;
    }


    @JSONField(name="VersionName")
    public String getVersionName() {
        return VersionName;
    }


    @JSONField(name="VersionName")
    public void setVersionName(String versionName) {
        VersionName = versionName;
    }


    @JSONField(name="VersionCode")
    public int getVersionCode() {
        return VersionCode;
    }

    @JSONField(name="VersionCode")
    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }



    @JSONField(name="VersionMemo")
    public String getVersionMemo() {
        return VersionMemo;
    }


    @JSONField(name="VersionMemo")
    public void setVersionMemo(String versionMemo) {
        VersionMemo = versionMemo;
    }
}
