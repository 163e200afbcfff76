/*
 * Declares the subject side of an observer scheme: register callbacks with or without a BusEvent,
 * remove one for an event, clear all, and notify observers with data and a BusEvent.
 */
package cn.zalravia.mobile.observer;

/**
 * 观察者目标
 * 
 */
public interface ObserverSubject {

	public void addObserver(DataCallback dataCallback);

	public void removeObserver(final DataCallback dataCallback, BusEvent busEvent);

	public void notifyObservers(final Object data, BusEvent busEvent);
	
	public void addObserver(DataCallback dataCallback, BusEvent busEvent);
	
	public void clearObservers();
}
