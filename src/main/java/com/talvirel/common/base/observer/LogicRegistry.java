package com.talvirel.common.base.observer;

/**
 * The registry the application hands to its activities and fragments; the lookup is
 * LogicProvider's findLogic.
 */
public interface LogicRegistry extends LogicProvider {
}
