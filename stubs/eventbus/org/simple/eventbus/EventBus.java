// Stands in for AndroidEventBus's org.simple.eventbus.EventBus: an event goes, on the main thread, to every
// registered @Subscriber method (private ones too) whose tag matches and whose parameter (boxed) accepts it.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Subscription> subscriptions = new ArrayList<>();
    private final List<Object[]> stickyEvents = new ArrayList<>(); // {event, tag}

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object target) {
        for (Subscription s : subscriptions) {
            if (s.target == target) return;
        }
        for (Class<?> c = target.getClass(); c != null && !c.getName().matches("(java|javax|android)\\..*"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber sub = m.getAnnotation(Subscriber.class);
                // The Subscriber mode is never read: onMain always delivers on the main thread,
                // whereas AndroidEventBus runs a subscriber on the posting thread or a background
                // thread when its mode is POST or ASYNC.
                if (sub == null || m.getParameterTypes().length != 1) continue;
                m.setAccessible(true);
                subscriptions.add(new Subscription(target, m, sub.tag()));
            }
        }
    }

    public void registerSticky(Object target) {
        register(target);
        List<Object[]> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(stickyEvents);
        }
        for (Object[] e : sticky) onMain(() -> deliver(e[0], (String) e[1], target));
    }

    public synchronized void unregister(Object target) {
        subscriptions.removeIf(s -> s.target == target);
    }

    public void post(Object event, String tag) {
        onMain(() -> deliver(event, tag, null));
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    public synchronized void removeStickyEvent(Class<?> eventType, String tag) {
        stickyEvents.removeIf(e -> e[0].getClass() == eventType && e[1].equals(tag));
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    /** Hands the event to the matching subscribers (of one target only, when target is not null). */
    private void deliver(Object event, String tag, Object target) {
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if ((target == null || s.target == target) && s.tag.equals(tag) && s.type.isInstance(event)) matching.add(s);
            }
        }
        for (Subscription s : matching) {
            try {
                s.method.invoke(s.target, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final Class<?> type; // the parameter type, boxed

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.type = box(method.getParameterTypes()[0]);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
