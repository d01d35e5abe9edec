package org.ow2.jasmine.vmm.agent.driver.dummy;

import org.ow2.jasmine.vmm.agent.driver.Driver;

/**
 * Driver of simulated hosts, needing no hypervisor.
 */
public class DummyDriver implements Driver {

    public String[] getServerPoolCreationAttributes() {
        return new String[] {"hostCount"};
    }
}
