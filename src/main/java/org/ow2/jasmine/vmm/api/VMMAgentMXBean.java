/*
 * Remote agent operations: read the domain tree, persist it, stop, and query drivers.
 */
package org.ow2.jasmine.vmm.api;

public interface VMMAgentMXBean {

    DomainMXBean getRootDomain();

    void saveConfiguration() throws VMMException;

    void shutdown();

    String[] getServerPoolCreationAttributes(String driverName) throws VMMException;
}
