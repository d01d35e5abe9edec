/*
 * Checked exception that carries only a message and is reported by agent operations.
 */
package org.ow2.jasmine.vmm.api;

public class VMMException extends Exception {
    private static final long serialVersionUID = 1L;

    public VMMException(final String message) {
        super(message);
    }
}
