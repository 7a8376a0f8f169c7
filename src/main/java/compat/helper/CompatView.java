package compat.helper;

/**
 * Marks a view that runs its own press animation (switches and the like), so press feedback
 * leaves its layer type alone.
 */
public interface CompatView {
}
