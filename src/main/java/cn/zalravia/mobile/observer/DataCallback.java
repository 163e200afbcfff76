/*
 * Defines the observer callback that receives each notified data object, and makes it
 * Serializable.
 */
package cn.zalravia.mobile.observer;

import java.io.Serializable;

/**
 * 观察者监听
 * 
 */
public interface DataCallback extends Serializable{

	void onUpdate(Object obj);
}
