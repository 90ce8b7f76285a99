/*
 * A fixed set of three facing constants built on EnumSyntax; the private constructor means no
 * other instances can exist.
 */
package edu.gatech.cs2335.lemmings.graphics;

import javax.print.attribute.EnumSyntax;

public class Direction extends EnumSyntax {

    public static final Direction NO_DIRECTION = new Direction(0);
    public static final Direction LEFT = new Direction(1);
    public static final Direction RIGHT = new Direction(2);

    /** Creates a new instance of Direction */
    private Direction(int rawEnumToBeAdded) {
        super(rawEnumToBeAdded);
    }
    
    
    
}
