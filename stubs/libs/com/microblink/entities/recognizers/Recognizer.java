package com.microblink.entities.recognizers;

import com.microblink.entities.Entity;

/** Stand-in for Microblink BlinkID 5.x: Recognizer and its result state. */
public abstract class Recognizer<T extends Recognizer.Result> extends Entity<T> {

    public abstract static class Result extends Entity.Result {
        public enum State {
            Empty, Uncertain, Valid
        }

        public abstract State getResultState();
    }
}
