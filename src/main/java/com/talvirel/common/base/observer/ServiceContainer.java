/*
 * Registry that maps a logic interface class to one attached instance. The constructor stores the
 * context and then calls the subclass's init, which is expected to call register. Each logic gets
 * attach(context) before it is stored, and findLogic is a plain map lookup that returns null for
 * an unregistered class.
 */
package com.talvirel.common.base.observer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one logic instance per interface class. Subclasses register theirs in init, which the
 * constructor calls. A second register under the same key replaces the first.
 */
public abstract class ServiceContainer implements LogicRegistry {

    /**
     * Class keys use identity equality, so a lookup must use the exact class that was registered,
     * not a subtype or supertype.
     */
    private final Map<Class<?>, Attachable> logics = new HashMap<Class<?>, Attachable>();
    protected final Context context;

    protected ServiceContainer(Context context) {
        this.context = context;
        // Runs before the subclass's own field initializers and constructor body. init can rely on
        // context, but not on subclass fields.
        init(context);
    }

    protected abstract void init(Context context);

    protected void register(Class<?> logicInterface, Attachable logic) {
        // Attached before storing, so a logic that throws in attach is never registered. A
        // replaced logic stays attached.
        logic.attach(context);
        logics.put(logicInterface, logic);
    }

    @Override
    public Attachable findLogic(Class<?> logicInterface) {
        return logics.get(logicInterface);
    }
}
