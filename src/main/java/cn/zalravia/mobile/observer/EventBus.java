/*
 * Routes data to callbacks by event. Callbacks register under a BusEvent key; post copies that
 * event's list and sends one Message per callback to DispatchHandler, with the callback and the
 * data packed in a Bundle under observer and object. The map is guarded by this object's lock,
 * while sending happens outside it. A single instance is created lazily by initialize or
 * getInstance, and the handler is built once along with it.
 */
package cn.zalravia.mobile.observer;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件总线：观察者按事件注册，post的数据经DispatchHandler在主线程交给该事件的观察者
 * 
 */
public class EventBus implements ObserverSubject {

	private static EventBus instance;

	/**
	 * Keys are looked up through BusEvent's equals and hashCode, so two BusEvent objects reach the
	 * same list only if those methods treat them as equal.
	 */
	private final Map<BusEvent, List<DataCallback>> observers = new HashMap<BusEvent, List<DataCallback>>();

	private final DispatchHandler handler;

	private EventBus() {
		handler = new DispatchHandler(this);
	}

	/** 在主线程中初始化 */
	public static synchronized void initialize() {
		if (instance == null) {
			instance = new EventBus();
		}
	}

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public void register(DataCallback dataCallback, BusEvent busEvent) {
		addObserver(dataCallback, busEvent);
	}

	public void unregister(DataCallback dataCallback) {
		removeObserver(dataCallback, null);
	}

	public void post(Object data, BusEvent busEvent) {
		notifyObservers(data, busEvent);
	}

	@Override
	public void addObserver(DataCallback dataCallback) {
		// Files the callback under a fresh BusEvent(null), which a later call reaches only through
		// an equal BusEvent.
		addObserver(dataCallback, new BusEvent(null));
	}

	@Override
	public synchronized void addObserver(DataCallback dataCallback, BusEvent busEvent) {
		List<DataCallback> list = observers.get(busEvent);
		if (list == null) {
			list = new ArrayList<DataCallback>();
			observers.put(busEvent, list);
		}
		// Keeps each callback at most once per event, so registering it twice does nothing.
		if (!list.contains(dataCallback)) {
			list.add(dataCallback);
		}
	}

	/** busEvent为null时从所有事件中移除 */
	@Override
	public synchronized void removeObserver(DataCallback dataCallback, BusEvent busEvent) {
		Iterator<Map.Entry<BusEvent, List<DataCallback>>> it = observers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<BusEvent, List<DataCallback>> entry = it.next();
			if (busEvent == null || busEvent.equals(entry.getKey())) {
				// Lists left empty stay in the map; posting to such an event sends nothing.
				entry.getValue().remove(dataCallback);
			}
		}
	}

	@Override
	public void notifyObservers(Object data, BusEvent busEvent) {
		List<DataCallback> list;
		synchronized (this) {
			List<DataCallback> registered = observers.get(busEvent);
			if (registered == null) {
				return;
			}
			// Working on a copy lets callbacks register or unregister while the loop below runs,
			// without touching the live list.
			list = new ArrayList<DataCallback>(registered);
		}
		for (DataCallback dataCallback : list) {
			Message msg = handler.obtainMessage(0);
			Bundle bundle = new Bundle();
			// DataCallback has to be Serializable for this call to compile.
			bundle.putSerializable("observer", dataCallback);
			// The cast throws ClassCastException for data that is not Serializable; null passes
			// through.
			bundle.putSerializable("object", (Serializable) data);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public synchronized void clearObservers() {
		observers.clear();
	}
}
