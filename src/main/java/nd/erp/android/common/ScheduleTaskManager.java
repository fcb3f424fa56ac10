/*
 * Process-wide, lazily created registry of IScheduleTask objects. Registering a class first tries
 * a constructor that takes a Context and passes it scheduleContext; if no such constructor exists,
 * it falls back to the no-argument one. start runs every registered task's start one after another
 * on a single new background thread.
 */
package nd.erp.android.common;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import nd.erp.android.app.NDLog;

public class ScheduleTaskManager extends RegisterManagerBase<IScheduleTask> {
	/**
	 * Set this before registering task classes with a Context constructor; otherwise they receive
	 * null.
	 */
	public static Context scheduleContext; 
	public static final String TAG = "ScheduleTaskManager";
	private static ScheduleTaskManager instance;
	
	public static ScheduleTaskManager getInstance(){
		if(instance == null){
			instance = new ScheduleTaskManager();
		}
		return instance;
	}
	
	@Override
	public RegisterManagerBase<IScheduleTask>
	register(Class<? extends IScheduleTask> clss) {
		if(map.containsKey(clss)){
			NDLog.v(TAG, "repeat register schedule:" + clss.getName());
		}else{
			NDLog.d(TAG, "register schedule:" + clss.getName());
			IScheduleTask st = null;
			try {
				@SuppressWarnings("unchecked")
				Constructor<? extends IScheduleTask> con = clss.getConstructor(Context.class);
				st = con.newInstance(scheduleContext);
	
				map.put(clss, st);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				try {
					st = clss.newInstance();
					map.put(clss, st);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public void start() {
		// One thread serves all tasks, so a task whose start blocks delays the rest; the order
		// follows HashMap iteration and is not defined.
		new Thread(new Runnable(){
			@Override
			public void run() {
				for(IScheduleTask st : map.values())
				{
					st.start();
				}
			}
		}).start();
	}
}
