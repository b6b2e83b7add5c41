/*
 * Checked exception for external storage problems, with constructors mirroring Exception's.
 * sdCardUnavailable returns one whose fixed message points at the card, the WRITE_EXTERNAL_STORAGE
 * permission and Android 6.0 runtime permissions.
 */
package net.gardanex;

public class SdCardException extends Exception{

	private static final long serialVersionUID = 178946465L;
	
	public SdCardException(){
		super();
	}

	public static SdCardException sdCardUnavailable(){
		return new SdCardException("SDCard isn't available, please check SD card " +
				"and permission: WRITE_EXTERNAL_STORAGE, and you must pay attention to" +
				" Android6.0 RunTime Permissions!");
	}
	
	public SdCardException(String message){
		
		super(message);
	}
	
	public SdCardException(String message, Throwable tr){
		super(message, tr);
	}

    public SdCardException(Throwable tr){
        super(tr);
    }
	

}
