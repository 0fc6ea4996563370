/* Stand-in for the stack's ResultListener: told when an asynchronous service request completes or fails. */
package org.opcfoundation.ua.transport;

import org.opcfoundation.ua.common.ServiceResultException;

public interface ResultListener<T> {

    void onCompleted(T result);

    void onError(ServiceResultException error);
}
