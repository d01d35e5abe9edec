/*
 * JMX view of a named domain and its nested sub-domains.
 */
package org.ow2.jasmine.vmm.api;

import java.util.List;

public interface DomainMXBean {

    String getName();

    List<DomainMXBean> getSubDomains();
}
