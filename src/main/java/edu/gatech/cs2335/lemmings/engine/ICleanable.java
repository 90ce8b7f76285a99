package edu.gatech.cs2335.lemmings.engine;

/**
 * Interface for objects that can clean themselves up when the Lemming Model is shutting down. 
 * 
 */

public interface ICleanable {
    
    /**
     * Nullifies all data stored by the entity. 
     */
    public void cleanUp();
}
