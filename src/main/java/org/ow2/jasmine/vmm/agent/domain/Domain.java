/*
 * Holds a domain's name and its sub-domain list for JMX; the constructor stores the given list
 * reference as is, so later changes to it show through.
 */
package org.ow2.jasmine.vmm.agent.domain;

import java.util.List;

import org.ow2.jasmine.vmm.api.DomainMXBean;

public class Domain implements DomainMXBean {

    private final String name;

    private final List<DomainMXBean> subDomains;

    public Domain(final String name, final List<DomainMXBean> subDomains) {
        this.name = name;
        this.subDomains = subDomains;
    }

    public String getName() {
        return name;
    }

    public List<DomainMXBean> getSubDomains() {
        return subDomains;
    }
}
