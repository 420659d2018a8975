/*
 * Looks up an Attachable logic object by an interface class key.
 */
package com.talvirel.common.base.observer;

public interface LogicProvider {
   public Attachable findLogic(Class<?> logicInterface);
}
