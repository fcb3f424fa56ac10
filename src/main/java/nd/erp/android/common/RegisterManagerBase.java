/*
 * Registry holding one instance per class, keyed by that class. Items come either from a class,
 * built with its no-argument constructor, or from a ready instance. A second registration for a
 * key already present is logged and ignored, so the first instance stays. Subclasses define start
 * to act on what has been registered.
 */
package nd.erp.android.common;

import java.util.Collection;
import java.util.HashMap;

import nd.erp.android.app.NDLog;

public abstract class RegisterManagerBase<IT> {
	public static final String TAG = "RegisterManagerBase";
	protected HashMap<Class<? extends IT>, IT> map = new HashMap<Class<? extends IT>, IT>();
	
	public abstract void start();
	
	@SuppressWarnings("unchecked")
	public <T extends IT> T getItem(Class<T> clss){
		// Returns null when the class was never registered.
		return (T)map.get(clss);
	}
	
	public <T extends IT> Collection<IT> getItems(){
		// HashMap.values() is a live view, so later register or clear calls change what the caller
		// sees.
		return map.values(); 
	}
	
	public RegisterManagerBase<IT> register(Class<? extends IT> clss) {
		if(map.containsKey(clss)){
			NDLog.v(TAG, "repeat register schedule:" + clss.getName());
		}else{
			NDLog.d(TAG, "register schedule:" + clss.getName());
			try {
				// Needs an accessible no-argument constructor; on failure the stack trace is
				// printed and the class stays unregistered.
				IT t = clss.newInstance();
	
				map.put(clss, t);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return this;
	}

	public RegisterManagerBase<IT> register(IT it) {
		if(map.containsKey(it.getClass())){
			NDLog.v(TAG, "repeat register schedule:" + it.getClass().getName());
		}else{
			NDLog.d(TAG, "register schedule:" + it.getClass().getName());
			// The key is the runtime class, so an instance registers under its own concrete class,
			// not under a supertype.
			map.put((Class<? extends IT>) it.getClass(), it);
		}
		return this;
	}	
	
	public RegisterManagerBase<IT> clear() {
		map.clear();
		return this;
	}
}
