/*
 * Back-end contract listing attribute names needed to create a server pool.
 */
package org.ow2.jasmine.vmm.agent.driver;

public interface Driver {

    String[] getServerPoolCreationAttributes();
}
