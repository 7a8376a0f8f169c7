package ui;

import flyme.support.v7.widget.r0_2;

/**
 * Declares nothing of its own; subclasses reach r0_2 through this type.
 */
public abstract class ToolbarBase extends r0_2 {}
