/*
 * Contract through which an implementation registers its plugins with a PluginManager.
 */
package com.lanratia.plugin;

public interface IPluginInit {
    public void registerPlugins(PluginManager pluginManager);
}
