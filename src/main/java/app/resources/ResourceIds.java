/*
 * Holds two fixed resource id values as compile-time int constants.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class ResourceIds {

    public static final int firstId = 0x7f090002;

    public static final int secondId = 0x7f09000f;
}
