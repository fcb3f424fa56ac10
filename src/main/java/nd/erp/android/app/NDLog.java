/*
 * Wraps android.util.Log so each call writes only when SysContext.debugger is true; otherwise
 * every method does nothing. debugger is a plain static boolean, so it is false until something
 * assigns it.
 */
package nd.erp.android.app;

import android.util.Log;

public class NDLog {

    public static void v(String tag,String msg){
        if(SysContext.debugger) Log.v(tag,msg);
    }
    public static void d(String tag,String msg){
        if(SysContext.debugger) Log.d(tag,msg);
    }
    public static void  i(String tag,String msg){
        if(SysContext.debugger) Log.i(tag,msg);
    }
    public static void w(String tag,String msg){
        if(SysContext.debugger) Log.w(tag, msg);
    }
    public static void e(String tag,String msg){
        if(SysContext.debugger) Log.e(tag,msg);
    }
    public static void e(String tag, String msg, Throwable tr){
        if(SysContext.debugger) Log.e(tag,msg,tr);
    }
}
