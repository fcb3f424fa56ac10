/*
 * Loads key/value settings from a properties resource into a static map and copies the database
 * path, server URL, ERP URL and default scale percent out of it. initSysContext must run before
 * getDomainURL, while getServerURL reloads by itself when serverUrl is empty. An IOException while
 * loading is only logged.
 */
package nd.erp.android.app;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import nd.erp.android.util.BaseHelper;

/**
 * 系统上下文
 *
 */
public class SysContext {

    private static final String TAG = "ERPMobile_SysContext";
    public static String dbPath = null;
    public static boolean debugger;
    public static String serverUrl = null;
    public static String erpUrl = null;
    public static Map<String,String> infos = null;
    
    /**
     * Stays 100 when the key is missing or empty.
     */
    private static float defaultScalePercent = 100.0f;

    
    
	public static float getDefaultScalePercent() {
		return defaultScalePercent;
	}

	public static void initSysContext(){
        try {
            getPropertiesInfo("/assets/config-erp.properties");
            SysContext.dbPath = SysContext.infos.get("dbpath");
            SysContext.serverUrl = SysContext.infos.get("serverurl");
            SysContext.erpUrl = SysContext.infos.get("erpurl");
            
            String defaultScalePercentString = SysContext.infos.get("defaultScalePercent");
            if(!TextUtils.isEmpty(defaultScalePercentString)){
            	// Non-numeric text throws NumberFormatException, which the IOException handler
            	// below does not catch.
            	defaultScalePercent = Float.parseFloat(defaultScalePercentString);
            }
            
        } catch (IOException e) {
            NDLog.e(TAG,"[initSysContext]:"+e.getStackTrace().toString());
        }
    }

    // 读取属性文件中的全部键值到infos
    public static void getPropertiesInfo(String uri) throws IOException {
        // The map is replaced before loading, so a failed load leaves infos empty.
        infos = new HashMap<String, String>();
        Properties pro = new Properties();
        // A path starting with "/" resolves from the classpath root, not from BaseHelper's
        // package.
        InputStream in = BaseHelper.class.getResourceAsStream(uri);
        try {
            pro.load(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        Enumeration<?> en = pro.propertyNames();
        String item = null;
        while (en.hasMoreElements()) {
            item = (String) en.nextElement();
            SysContext.infos.put(item, pro.getProperty(item));
        }
    }
    /**
     * Builds serverUrl/module/servertype/; for example serverUrl "S", module "M" and servertype
     * "T" give "S/M/T/". A missing servertype key puts "null" into the string.
     */
    public static String getServerURL(String module)
    {
        if( TextUtils.isEmpty(SysContext.serverUrl)){
            initSysContext();
        }
        return SysContext.serverUrl
                +"/"+module+"/"
                + SysContext.infos.get("servertype") + "/";
    }

    public static String getDomainURL(){
        // Removes every occurrence of "/ServiceHost"; unlike getServerURL, it does not reload the
        // settings first.
        return SysContext.serverUrl.replace("/ServiceHost","");
    }
}
