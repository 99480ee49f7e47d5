/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.cysanix.launcher.theme.cache;

public interface CacheMarker {
}
