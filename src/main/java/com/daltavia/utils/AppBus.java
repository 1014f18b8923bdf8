package com.daltavia.utils;

import java.util.Observable;

/**
 * The app's event bus: post hands the event to every observer added with addObserver, on the
 * posting thread.
 */
public class AppBus extends Observable {
    private static final AppBus INSTANCE = new AppBus();

    public static AppBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
