/*
 * Holds one fixed int that tags the variant a property animates.
 */
package support;

/**
 * Tags a property with the variant it animates.
 */
public final class VariantObject {
    public final int variant;

    public VariantObject(int variant) {
        this.variant = variant;
    }
}
