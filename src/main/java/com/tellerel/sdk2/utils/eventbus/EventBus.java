/*
 * Process-wide event hub. Subscribers register once, and every post hands the event to each of
 * them synchronously on the posting thread, in registration order.
 */
package com.tellerel.sdk2.utils.eventbus;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static EventBus instance;
    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<Subscriber>();

    private EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(Subscriber subscriber) {
        // Registering the same object again is ignored.
        subscribers.addIfAbsent(subscriber);
    }

    public void post(Object event) {
        // Iterates a snapshot, so subscribers added during a post miss that event. An exception
        // from one subscriber stops delivery to the rest.
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
