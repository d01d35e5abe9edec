/*
 * Contract for writing an object's configuration beneath a base directory.
 */
package org.ow2.jasmine.vmm.agent.main.persistence;

public interface ConfigurationGenerator {

    String getBaseDir();

    void generate(Object object) throws ConfigurationGeneratorException;
}
