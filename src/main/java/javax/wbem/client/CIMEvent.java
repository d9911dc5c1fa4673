package javax.wbem.client;

import java.io.Serializable;
import java.util.EventObject;

import javax.wbem.cim.CIMInstance;

/**
 * <div class="NOTE">
 * <b>NOTE:</b> <code>CIMEvent</code> contains a {@link CIMInstance} which
 * represents the CIM indication instance. 
 * </div>
 * 
 */
public class CIMEvent extends EventObject implements Serializable {
    private CIMInstance indication = null;
    /**
     * -1 marks no type. The constructor always sets the value, and it is stored without checking
     * it against the EVENT_INST_ constants.
     */
    private int eventType = -1;

    public static final int EVENT_INST_CREATE    = 0;
    public static final int EVENT_INST_REMOVE    = 1;
    public static final int EVENT_INST_MODIFY    = 2;
    public static final int EVENT_INST_EXTRINSIC = 3;

    /**
     * Constructs a <code>CIMEvent</code>.
     * 
     * @param   indication The {@link CIMInstance} representing the indication.
     * @param   eventType Integer value representing the event type.
     */
    public CIMEvent(CIMInstance indication, int eventType) {
        // EventObject throws IllegalArgumentException on a null source, so a null indication
        // cannot be wrapped.
        super(indication);
        this.indication = indication;
        this.eventType = eventType;
    }

    /**
     * Returns the {@link CIMInstance} representing the indication 
     * 
     * @return CIMInstance
     */
    public CIMInstance getIndication() {
        return indication;
    }

    /**
     * Returns an integer representing the CIM event type
     * 
     * @return int event type
     */
    public int getEventType() {
        return eventType;
    }
}
