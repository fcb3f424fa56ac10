/*
 * Base for repeating background jobs that reschedule themselves on a Handler. start and reset post
 * the task after getNextInterval. Each run launches startTask on a new thread when its conditions
 * hold, and reschedules at once.
 */
package nd.erp.android.common;

import android.content.Context;
import android.os.Handler;

import nd.erp.android.util.BaseHelper;

/**
 * 任务调度默认基础类  -默认只在有网络时执行任务，无网络时延后5分钟再检查。
 * 需要轮询的IScheduleTask 继承于这里即可。
 * */
public abstract class DefaultScheduleTask implements IScheduleTask{
    protected Context context;
    public static final String TAG = "[ERPMobile_DefaultScheduleTask]";
    protected Handler handler; 
    
    protected boolean getIsRunOnlyNetAvailable(){
    	return true;
    }
    
    protected boolean getIsOtherRunConditions(){
    	return true;
    }

    public DefaultScheduleTask(Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the thread that constructs this object, so that
        // thread must have one.
        handler = new Handler();
    }
    
    public void reset(){
    	handler.removeCallbacks(this);
    	long interval = getNextInterval();
    	if(getIsRunOnlyNetAvailable() == true){
    		if(!BaseHelper.hasInternet(context)){
    			// When the task needs a network and none is available, the next check comes after
    			// 5 minutes (300000 ms) instead of getNextInterval.
    			interval = 1000 * 60 * 5;
    		}
    	}
        handler.postDelayed(this, interval);
    }

    /**
     *  手动关闭任务
     * */
    public void stop(){
        handler.removeCallbacks(this);
    }
    
    @Override
	public void start(){
		reset();
	}
    
    public abstract void onException(Exception ex);

    /**
     * 开始执行任务
     */
    public void run() {
        try {
        	Runnable r = new Runnable() {
				@Override
				public void run() {
					if((getIsRunOnlyNetAvailable())? BaseHelper.hasInternet(context) : true){
			        	if(getIsOtherRunConditions())	//其他额外条件满足时才执行任务
			        		startTask();
			        }
				}
			};
			new Thread(r).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            onException(ex);
        }finally{
        	// reset runs right after the thread starts, not after startTask ends, so a slow task
        	// can overlap the next run.
        	reset();
        }
    }

	protected abstract void startTask();
}
