/*
 * Singleton mapping a driver name to a new Driver; only "dummy" is recognised, and any other name,
 * null included, gives null.
 */
package org.ow2.jasmine.vmm.agent.driver;

import org.ow2.jasmine.vmm.agent.driver.dummy.DummyDriver;

public class DriverFactory {

    private static DriverFactory instance = new DriverFactory();

    public static DriverFactory getInstance() {
        return instance;
    }

    public Driver newDriver(final String driverName) {
        if ("dummy".equals(driverName)) {
            return new DummyDriver();
        }
        return null;
    }
}
