/*
 * Checked exception for configuration generation failures. VirtManagerAgent catches it from both
 * the generator's construction and generate, and rethrows it as a VMMException carrying only its
 * message.
 */
package org.ow2.jasmine.vmm.agent.main.persistence;

public class ConfigurationGeneratorException extends Exception {
    private static final long serialVersionUID = -8425245706993606694L;

    public ConfigurationGeneratorException() {
    }

    public ConfigurationGeneratorException(final String message) {
        super(message);
    }

    public ConfigurationGeneratorException(final Throwable cause) {
        super(cause);
    }

    public ConfigurationGeneratorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
