package com.microblink.entities;

/** Stand-in for Microblink BlinkID 5.x: Entity, a recognizer with its result. */
public abstract class Entity<T extends Entity.Result> {
    public abstract T getResult();

    public abstract static class Result {
    }
}
