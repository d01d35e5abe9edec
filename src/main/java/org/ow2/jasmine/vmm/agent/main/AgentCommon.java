/*
 * Base class sharing the platform MBean server with subclasses through a protected field.
 */
package org.ow2.jasmine.vmm.agent.main;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class AgentCommon {

    /**
     * MBean server served over JMX
     */
    protected MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
}
