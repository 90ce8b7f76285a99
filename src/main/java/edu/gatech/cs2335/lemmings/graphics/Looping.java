/*
 * A fixed set of three looping modes built on EnumSyntax; the private constructor means no other
 * instances can exist.
 */
package edu.gatech.cs2335.lemmings.graphics;

import javax.print.attribute.EnumSyntax;

public class Looping extends EnumSyntax {

    public static final Looping NONE = new Looping(0);
    public static final Looping ONCE = new Looping(1);
    public static final Looping INFINITE = new Looping(2);
    
    /** Creates a new instance of Looping */
    private Looping(int rawEnumToBeAdded) {
        super(rawEnumToBeAdded);
    }
    
}
