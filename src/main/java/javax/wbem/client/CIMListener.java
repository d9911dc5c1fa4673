package javax.wbem.client;

import java.util.EventListener;

/**
 * Implemented by callers to receive the indications that CIMImpl.forwardIndication dispatches.
 */
public interface CIMListener extends EventListener {
    /**
     * Called once for each indication received.
     * @param e CIMEvent carrying the indication instance and its event type.
     */
    public void indicationOccured(CIMEvent e);
}
