/* Stand-in for the stack's AsyncResult: the pending result of an asynchronous request. */
package org.opcfoundation.ua.transport;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.UaServiceFaultException;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceFaultException;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ServiceFault;
import org.opcfoundation.ua.core.StatusCodes;

public class AsyncResult<T> {

    private final CompletableFuture<T> future;

    public AsyncResult(CompletableFuture<T> future) {
        this.future = future;
    }

    /** The listener is told once the result is there, at once if it already is. */
    public void setListener(ResultListener<T> listener) {
        future.whenComplete((result, error) -> {
            if (error == null)
                listener.onCompleted(result);
            else
                listener.onError(toServiceResultException(error));
        });
    }

    /** The result as a future, for chaining requests. */
    public CompletableFuture<T> toFuture() {
        return future;
    }

    public T waitForResult() throws ServiceResultException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceResultException(e);
        } catch (ExecutionException e) {
            throw toServiceResultException(e);
        }
    }

    /** The stand-in's exception for a failure of the Milo stack (a service fault, a status, or any other error). */
    static ServiceResultException toServiceResultException(Throwable error) {
        while ((error instanceof ExecutionException || error instanceof CompletionException) && error.getCause() != null)
            error = error.getCause();
        if (error instanceof ServiceResultException)
            return (ServiceResultException) error;
        if (error instanceof UaServiceFaultException)
            return new ServiceFaultException((ServiceFault) MiloConverter.fromMilo(((UaServiceFaultException) error).getServiceFault()));
        if (error instanceof UaException)
            return new ServiceResultException(new StatusCode(new org.opcfoundation.ua.builtintypes.UnsignedInteger(
                    ((UaException) error).getStatusCode().getValue())), error.getMessage());
        return new ServiceResultException(new StatusCode(StatusCodes.Bad_UnexpectedError), error);
    }
}
