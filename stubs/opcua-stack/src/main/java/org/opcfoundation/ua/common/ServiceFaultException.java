/* Stand-in for the stack's ServiceFaultException: a service request the server answered with a fault. */
package org.opcfoundation.ua.common;

import org.opcfoundation.ua.core.ServiceFault;

public class ServiceFaultException extends ServiceResultException {

    private static final long serialVersionUID = 1L;

    private final ServiceFault serviceFault;

    public ServiceFaultException(ServiceFault serviceFault) {
        super(serviceFault.getResponseHeader().getServiceResult());
        this.serviceFault = serviceFault;
    }

    public ServiceFault getServiceFault() {
        return serviceFault;
    }
}
