/*
 * Mutable width and height pair, both zero until assigned.
 */
package com.meizu.common.widget;

public final class DimensionPair {
  public int height;
  public int width;

  public DimensionPair() {}
}
