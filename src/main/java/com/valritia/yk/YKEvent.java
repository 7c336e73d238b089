package com.valritia.yk;

/**
 * An input event handed down the object tree.
 */
public interface YKEvent {
}
