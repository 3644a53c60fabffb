// Stands in for AndroidEventBus's org.simple.eventbus.ThreadMode; MAIN is the only mode callers get.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN
}
