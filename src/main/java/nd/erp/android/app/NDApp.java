/*
 * Holds process-wide static state: the application context, user session fields, a shared thread
 * pool and callback references. onCreate stores the context before init runs, because SysContext
 * setup and the SharedPreferencesHelper both need it. Every static helper here reads
 * NDApp.context, so none may be called before onCreate. The device id and its SHA are computed
 * once and then served from static caches.
 */
package nd.erp.android.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.erp.android.data.SharedPreferencesHelper;
import nd.erp.android.util.StrHelper;

public class NDApp extends Application {

    public static boolean isStart = true;
    public static boolean isService = false;

    public static Context context;
    public static SharedPreferencesHelper userLoginSP;

    //app key for userinfo in share preference
    public static String USERLOGINSP_KEY = "userInfo";

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on thread
     * count.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();;

    /**
     * Lazy caches: null means not computed yet, while "" means the device gave no id and stops any
     * later lookup.
     */
    private static String deviceUUID = null;
    private static String deviceUUIDSHA = null;

    //userInfo
    public static String sid = null;
    public static long uid = 0;
    public static String workid = null;
    public static String unitid = null;

    public static boolean isIMRegister = true;

    public static ICall91 observer = null;
    public static ICall91 isDeleteItem = null;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first, since init and every static helper read it.
        context = this;
        init();
    }

    public static void init(){
        // Resets the key on each call, so any other value assigned to USERLOGINSP_KEY is replaced
        // before the helper is built.
        USERLOGINSP_KEY = "userInfo";
        SysContext.initSysContext();
        userLoginSP = new SharedPreferencesHelper(context, USERLOGINSP_KEY);
    }

    public static String getDeviceUUIDSHA(){
        // If the device id is empty, the cached result is "" instead of a hash, and it is never
        // recomputed.
        if(deviceUUIDSHA == null){
            String deviceUUID = getDeviceUUID();
            if(TextUtils.isEmpty(deviceUUID)){
                deviceUUIDSHA = "";
            }else {
                deviceUUIDSHA = StrHelper.getStringSHA(deviceUUID);
            }
        }
        return deviceUUIDSHA;
    }

    public static String getDeviceUUID(){
        if(deviceUUID == null){
            TelephonyManager tm = (TelephonyManager) NDApp.context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceUUID = tm.getDeviceId();
            // A null or empty id becomes "", so the null check above will not query the service
            // again on later calls.
            if(TextUtils.isEmpty(deviceUUID)){
                deviceUUID = "";
            }
        }
        return deviceUUID;
    }


    public static String getPhoneModel(){
        return Build.MODEL;
    }


    /**
     * Reads the default shared preferences, not the file behind userLoginSP.
     */
    public static String getShareConfig(String key,String defVal){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NDApp.context);
        return sharedPreferences.getString(key, defVal);
    }

    public static boolean getShareConfig(String key,boolean defVal){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NDApp.context);
        return sharedPreferences.getBoolean(key, defVal);
    }


    /**
     * The two resource arrays are treated as parallel: the first index whose text equals the
     * argument picks the value at that index. For example, texts {"A","B"} and values {"1","2"}
     * with text "B" give "2". With no match the result is "".
     */
    public static String getXMLArrayValueByText(String text,int xmlText,int xmlValue){
        String retStr = "";

        String[] strText = NDApp.context.getResources().getStringArray(xmlText);
        String[] strValue = NDApp.context.getResources().getStringArray(xmlValue);
        for(int i = 0; i < strText.length; i++){
            if(strText[i].equals(text)){
             retStr = strValue[i];
              break;
            }
        }
        return retStr;
    }
    /**
     * Reverse of the lookup above: the first matching value selects the text at the same index, or
     * "" when nothing matches.
     */
    public static String getXMLArrayTextByValue(String value,int xmlText,int xmlValue){
        String retStr = "";

        String[] strText = NDApp.context.getResources().getStringArray(xmlText);
        String[] strValue = NDApp.context.getResources().getStringArray(xmlValue);
        for(int i = 0; i < strValue.length; i++){
            if(strValue[i].equals(value)){
             retStr = strText[i];
              break;
            }
        }
        return retStr;
    }
}
