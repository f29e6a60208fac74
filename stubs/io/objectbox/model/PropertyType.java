// Stand-in for ObjectBox (io.objectbox:objectbox-java): the property type codes of the model.
package io.objectbox.model;

public final class PropertyType {
    private PropertyType() {
    }

    public static final short Unknown = 0;
    public static final short Bool = 1;
    public static final short Byte = 2;
    public static final short Short = 3;
    public static final short Char = 4;
    public static final short Int = 5;
    public static final short Long = 6;
    public static final short Float = 7;
    public static final short Double = 8;
    public static final short String = 9;
    public static final short Date = 10;
    public static final short Relation = 11;
    /**
     * ObjectBox's own PropertyType declares more codes than these, such as DateNano.
     */
    public static final short ByteVector = 23;
}
