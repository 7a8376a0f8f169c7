/*
 * Holds groups of integer identifiers as public static constant arrays, with no methods or logic
 * of its own. The class is abstract and only carries these shared fields.
 */
package app.styleids;

public abstract class StyleableAttrIds {
    /**
     * The final modifier fixes only the array reference, so any caller can still overwrite
     * elements, and every other reader of the shared array would see the change.
     */
    public static final int[] attrSetA = {16843071, 2130969966, 2130969967, 2130969968, 2130969969};
    /**
     * Like every array in this class, its entries are in strictly ascending order.
     */
    public static final int[] attrSetB = {16842994, 2130968768, 2130968772, 2130968798, 2130968974, 2130969423, 2130969424,
            2130969893, 2130969894, 2130969907, 2130969925, 2130969927, 2130969948, 2130969951, 2130969952, 2130969953,
            2130969954, 2130970163, 2130970164, 2130970234, 2130970242};
    public static final int[] attrSetC = {2130969959, 2130969960, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006,
            2130970007, 2130970008, 2130970009};
    /**
     * Holds a single entry, yet it is still an array like the other groups.
     */
    public static final int[] attrSetD = {2130969918};
    public static final int[] attrSetE = {2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017,
            2130970038, 2130970039};
    public static final int[] attrSetF = {2130969978, 2130969985, 2130970302, 2130970459};
    public static final int[] attrSetG = {2130969920, 2130969964, 2130969973, 2130969983, 2130969987, 2130969989, 2130969998,
            2130970000, 2130970042};
    public static final int[] attrSetH = {2130969970, 2130970040};
    public static final int[] attrSetI = {2130969403, 2130969404, 2130969405};
    public static final int[] attrSetJ = {2130969787, 2130969788};
    /**
     * This is the largest group; its first two entries come from a lower numeric range than the
     * rest, and the whole array stays ascending.
     */
    public static final int[] attrSetK = {16842927, 16843072, 2130968766, 2130968862, 2130968863, 2130968957, 2130968958,
            2130968959, 2130968960, 2130968961, 2130968962, 2130969435, 2130969437, 2130969525, 2130969829, 2130969926,
            2130970032, 2130970034, 2130970045, 2130970046, 2130970114, 2130970298, 2130970300, 2130970301, 2130970444,
            2130970449, 2130970450, 2130970451, 2130970452, 2130970453, 2130970454, 2130970456, 2130970457};
}
