// Stand-in for Firebase A/B Testing (not served by any registry): the A/B Testing error.
package com.google.firebase.abt;

public class AbtException extends Exception {

    public AbtException(String message) {
        super(message);
    }
}
