package javax.wbem.cim;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>This is the implementation of the CIMDateTime data type. The value is
 * held as a DMTF date-time or interval string.
 */
public class CIMDateTime implements Serializable {
    /**
     * Always 25 characters with a dot at index 14; index 21 holds ':' for an interval or the
     * offset sign for an absolute date.
     */
    private String dateString = null;

    private boolean isInterval = false;

    /**
     * Creates a CIMDateTime for the current date and time with
     * isInterval set to false.
     */
    public CIMDateTime(){
       this(new Date());     
    }  
        
    /**
     * Creates a CIMDateTime object from a java Calendar object with
     * isInterval set to
     * false.
     * 
     * @param c -
     *            the Calendar to initialize the date to. This date will be
     *            encoded directly as a DMTF standard date-time (not an interval)
     *            string.
     * 
     */ 
    public CIMDateTime(Calendar c){
       this(c.getTime());
    }
	
    /**
     * Creates a CIMDateTime object from a java Date object with isInterval set
     * to 
	 * false.
     * 
     * @param d -
     *            the date to initialize to this object. This date will be
     *            encoded directly as a DMTF standard date-time (not an interval)
     *            string.
     */
    public CIMDateTime(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
		this.dateString = this.formatCalendar(c);
    }
    
    /**
     * Creates a CIMDateTime object from a properly formatted String representing
	 * a DMTF standard absolute date-time or an interval.
     * @param dt the String to create the underlying data from.
     * @throws IllegalArgumentException if the String is invalid
     */   
    public CIMDateTime(String dt) throws IllegalArgumentException {
    	/*
 		* It is either an absolute date string (yyyymmddhhmmss.mmmmmmsutc)
 		* or an interval string (ddddddddhhmmss.mmmmmm:000)
 		*/
 		if( dt.length()!=25 || (dt.charAt(14) != '.')){
 			throw new IllegalArgumentException("Invalid CIMDateTime string: " + dt);
 		}
 		else{
 			// Only intervals are validated here; absolute strings are stored unchecked and can
 			// fail later in getCalendar.
 			if(dt.charAt(21)==':'){
 			//Validate the string and throw an IllegalArgumentException if it is invalid
  			validateInterval(dt);
  			this.dateString = dt;
  			this.isInterval = true;
 			}
 			else{
 				//Should be an absolute DMTF string
 				this.dateString = dt;
 				this.isInterval = false;
 			}
 		}
  	}   
  	 	
    /**
     * Indicates if this CIMDateTime object represents a chronological date later
     * than the
     * date represented by the Date when parameter.
     * 
     * @param when -
     *            the CIMDateTime object to compare this one to.
     * @return true if this object represents a date occurring after 'when',
     *         otherwise, false.
     * 
     * @exception IllegalArgumentException -
     *                Thrown if the two CIMDateTime objects refer a chronological
     *                date and an interval. Both objects must refer to a the same
     *                type.
     */
    public boolean after(CIMDateTime when){
        if(this.isInterval!= when.isInterval()){
            throw new IllegalArgumentException("One of the two " +
										   "CIMDateTime objects refers to an interval " +
										   "and the other does not");
        }

        if(this.isInterval){
            // Fixed-width zero-padded interval strings order lexically the same as by duration.
            return this.toString().compareTo(when.toString()) > 0;
        }

		Calendar c = this.getCalendar();
		Calendar other = when.getCalendar();
		return c.after(other);
    }
  
    public boolean before(CIMDateTime when){
        if(this.isInterval!= when.isInterval()){
            throw new IllegalArgumentException("One of the two " +
										   "CIMDateTime objects refers to an interval " +
										   "and the other does not");
        }

        if(this.isInterval){
            return this.toString().compareTo(when.toString()) < 0;
        }
		Calendar c = this.getCalendar();
		Calendar other = when.getCalendar();
		return c.before(other);
    }

    @Override
	public boolean equals(Object obj){
        if((obj == null)||!(obj instanceof CIMDateTime)){
            return false;
        }
        else{
           CIMDateTime other = (CIMDateTime)obj;
           if(other.isInterval() != this.isInterval){
           	// An interval never equals a date.
           	return false;
           }
           else{
           	return this.toString().equals(other.toString());
           }
        }
    }
    
    @Override
	public int hashCode(){
        return this.toString().hashCode();
    }

    /**
     * @return if this CIMDateTime object represents a chronological date, a
     *         Calendar object; for an interval an IllegalArgumentException is thrown.
     */
    public Calendar getCalendar(){
    	if(this.isInterval)
    		throw new IllegalArgumentException("Cannot produce a Calendar object from CIMDateTime object that refers to an interval");
    	else{
    		try{
     			int gmtOffset = 0;
     			//this is a fixed position string, the sign of the offset is at index 21
     			if(dateString.charAt(21)=='-')
     				gmtOffset = Integer.parseInt(dateString.substring(21,25));
     			else
         			gmtOffset = Integer.parseInt(dateString.substring(22,25));
     			// Each call returns a fresh TimeZone, so setting its raw offset affects only this
     			// calendar.
     			TimeZone gmt = TimeZone.getTimeZone("GMT");
     			gmt.setRawOffset(gmtOffset * 60 * 1000);
     			// The time is read in the string's own offset, and the milliseconds from the first
     			// three of the six fraction digits.
     			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
     			format.setTimeZone(gmt);
     			Date d = format.parse(dateString.substring(0, 14) + dateString.substring(15, 18));
     			Calendar c = Calendar.getInstance(gmt);
      			c.setTime(d);
     			return c;
     		}
     		catch(ParseException e){
     			throw new IllegalArgumentException("ParseException parsing date string: " + this.dateString + " " + e.getMessage());
     		}
    	}
    }
    
    /**
     * @return indicates whether this object represents an interval (true) or
     *         chronological date (false).
     */
    public boolean isInterval(){
        return this.isInterval;
    }
    
    @Override
	public String toString(){
    	return this.dateString;
    }
    
    private void validateInterval(String interval) throws IllegalArgumentException{
      try{
    	    @SuppressWarnings("unused")
			int days = Integer.parseInt(interval.substring(0,8));
    	    int hours = Integer.parseInt(interval.substring(8,10));
    	    if(hours<0 || hours > 23)
    	    	throw new IllegalArgumentException("Invalid number of hours: " + hours + " in interval String: " + interval);
    	    int minutes = Integer.parseInt(interval.substring(10,12));
    	    if(minutes<0 || minutes > 59)
    	    	throw new IllegalArgumentException("Invalid number of minutes: " + minutes + " in interval String: " + interval);
    	    int seconds = Integer.parseInt(interval.substring(12,14));
    	    if(seconds<0 || seconds > 59)
    	    	throw new IllegalArgumentException("Invalid number of seconds: " + seconds + " in interval String: " + interval);
    		@SuppressWarnings("unused")
			int micros = Integer.parseInt(interval.substring(15,21));
    	    int utc = Integer.parseInt(interval.substring(22,25));
    	    // The three characters after the colon must parse to zero.
    	    if(utc!=0)throw new IllegalArgumentException("Interval strings always end in :000, this string=" + interval);
     	 }
	 	catch(NumberFormatException e){
      	throw new IllegalArgumentException("NumberFormatException validating interval String: " + interval + " " + e.getMessage());
      }
    }
    
	/**
		* Formats a Calendar as a DMTF date string
		* (yyyymmddhhmmss.mmmmmmsutc)
 		*/
	private String formatCalendar(Calendar calendar) {
    	StringBuffer buf = new StringBuffer();
 		//	Always get milliseconds
 		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
 		buf.append(format.format(calendar.getTime()));
		// Milliseconds give three fraction digits and "000" pads them to six microsecond digits.
		buf.append("000");  	//This is the default microseconds field in an absolute date (Not interval)
		
		// The offset in force at this instant, daylight saving included.
		int offSet = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());	//Absolute date - Interval would be in interval format
		// Milliseconds to minutes: 3600000 / 60 / 1000 = 60, so UTC+1 is written "+060".
		offSet /= 60;									//Get minutes
		offSet /= 1000;
		if(offSet < 0){
			buf.append('-');
			offSet = -offSet;
		}
		else{
			buf.append('+');
		}
    
		//The UTC offset is always three digits
		if(offSet < 100)
			buf.append('0');
		if(offSet < 10)
			buf.append('0');
		buf.append(offSet);
  		return buf.toString();
    }
    
    /**
	 * Returns a <code>CIMDateTime</code> object representing the string parameter
	 * @return the <code>CIMDateTime</code> object reprsented by the string.
	 */
    public static CIMDateTime valueOf(String s){
		return new CIMDateTime(s);
    }
    
}
