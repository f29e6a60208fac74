/*
 * EventBus-style subscriber description: a class, its subscriber methods, and its parent class's
 * description.
 */
package unnamed;

public interface EventSubscriberInfo {
    Class<?> getSubscriberClass();

    org.greenrobot.eventbus.SubscriberMethod[] getSubscriberMethods();

    EventSubscriberInfo getSuperSubscriberInfo();
}
