package com.pelritec.ui;

public class TaskDispatcher extends Dispatcher {
	
	public volatile static TaskDispatcher instance;
	
	public Dispatcher dispatcher;
	
	public TaskDispatcher() {
		dispatcher = delegate = new HandlerDispatcher();
	}
	
	public static TaskDispatcher getInstance() {
		if(instance != null) {
			return instance;
		}
		synchronized(TaskDispatcher.class) {
			if(instance == null) {
				instance = new TaskDispatcher();
			}
		}
		return instance;
	}

	@Override
	public void post(Runnable runnable) {
		dispatcher.post(runnable);
	}

	@Override
	public boolean isMainThread() {
		return dispatcher.isMainThread();
	}
	
	public Dispatcher delegate;

}
