package app.evreza;

/**
 * Attribute resource ids.
 */
public final class AttrIds {
    /**
     * The id is a generated resource value; keep it in step with the resources.
     */
    public static final int[] attrs = new int[]{2130969127};
}
