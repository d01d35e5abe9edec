package org.ow2.jasmine.vmm.agent.driver;

public interface Driver {

    /**
     * @return the names of the attributes needed to create a server pool
     */
    String[] getServerPoolCreationAttributes();
}
