/*
 * Defines a plugin contract: one method taking any number of untyped arguments.
 */
package com.lanratia.plugin;

public interface IPlugin {
    /**
     * Arguments arrive as an Object array, so implementations must cast them.
     */
    public void callPlugin(Object... params);
}
