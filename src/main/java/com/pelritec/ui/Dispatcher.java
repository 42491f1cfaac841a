package com.pelritec.ui;

public abstract class Dispatcher {
	
	public abstract void post(Runnable runnable);
	
	public abstract boolean isMainThread();
}
