/*
 * Empty marker interface that declares no methods.
 */
package com.meizu.common.widget;

public interface ViewStateMarker {
}
