package com.galbevo.ua.client;

/**
 * An exception that indicates an invalid operation when working on the
 * AddressSpace.
 * 
 */
public class AddressSpaceException extends Exception {

    /**
     * Keeps both the message and the underlying cause for callers.
     */
    public AddressSpaceException(String message, Exception e) {
        super(message, e);
    }

}
