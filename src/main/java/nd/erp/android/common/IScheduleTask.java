package nd.erp.android.common;

/**
 * 任务调度类，用于后台运行移动端定时执行任务
 */
public interface IScheduleTask extends Runnable {
	/**
	 * 开始调度任务的执行
	 */
	public void start();
	
	/**
	 * 获取下次任务执行的间隔
	 */
	public long getNextInterval();	
}
