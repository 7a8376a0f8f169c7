/*
 * Empty interface that declares no methods or constants.
 */
package com.meizu.common.widget;

public interface WidgetMarker {
}
