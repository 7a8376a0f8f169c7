/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.meizu.common.widget;

public interface ActionListener {
}
