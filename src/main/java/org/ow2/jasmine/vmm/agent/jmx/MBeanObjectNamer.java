/*
 * Builds ObjectNames in the org.ow2.jasmine.vmm JMX domain for the agent and for domains,
 * rethrowing the checked MalformedObjectNameException as IllegalArgumentException.
 */
package org.ow2.jasmine.vmm.agent.jmx;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class MBeanObjectNamer {

    public static ObjectName makeAgentName() {
        return makeName("type=Agent");
    }

    public static ObjectName makeDomainName(final String path) {
        // Quoting lets paths with slashes, commas or colons act as a key value, e.g. name="/r/a".
        return makeName("type=Domain,name=" + ObjectName.quote(path));
    }

    private static ObjectName makeName(final String keys) {
        try {
            return new ObjectName("org.ow2.jasmine.vmm:" + keys);
        } catch (final MalformedObjectNameException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
