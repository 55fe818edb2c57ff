/*
 * Holds the fields of one push notification (alert text, badge number, sound name and extra string
 * properties) and renders them as a JSON payload through toString. The alert, badge and sound go
 * into a nested "aps" object, and the extra properties follow it as top-level string members.
 * hasProperty gates the rendering: when nothing is set, toString returns null instead of JSON.
 */
package br.com.ixvatia.bsad.framework.mobile.utils.push;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PushModel implements Serializable {	
	
	private String alert;
	private Long badge;
	private String sound;
	/**
	 * As a HashMap, this gives no fixed key order, so the order of extra properties in the JSON
	 * follows hash iteration rather than insertion.
	 */
	private Map<String, String> otherProperties = new HashMap<String, String>();
	
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public Long getBadge() {
		return badge;
	}
	public void setBadge(Long badge) {
		this.badge = badge;
	}
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	
	public void setProperty(String key, String value){
		// Pairs with an empty key or value are dropped, so they never reach the payload.
		if(!key.isEmpty() && !value.isEmpty()){
			this.otherProperties.put(key, value);
		}
	}	
	
	public String getProperty(String key){
		return this.otherProperties.get(key);	
	}	
	
	public Map<String, String> getProperties(){
		return this.otherProperties;
	}	
	public boolean hasProperty(){
		boolean ret = false;
		
		// True as soon as any one field or any extra property is present.
		if(alert !=null || badge!= null || sound != null || !this.otherProperties.isEmpty() ) {
			ret = true;
		}
		
		return ret;
	}

	// Escapes backslashes and quotes so the value stays a valid JSON string.
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private String getJsonString(){
		if (!this.hasProperty()){
			return null;
		}
		StringBuilder payload = new StringBuilder();

		// "aps" is always written, even when empty; with only an extra property k=v the result is
		// {"aps":{},"k":"v"}.
		payload.append("{\"aps\":{");
		// The alert message.
		if (alert != null) {
			payload.append("\"alert\":\"").append(escape(alert)).append("\"");
		}

		// The number to display as the badge of the application icon.
		if (badge != null) {
			// Commas go only between fields that are present; with just badge 3 and sound s this
			// yields {"badge":3,"sound":"s"}.
			if (alert != null) {
				payload.append(",");
			}
			payload.append("\"badge\":").append(badge);
		}

		// The name of a sound file in the application bundle.
		if (sound != null) {
			if (alert != null || badge != null) {
				payload.append(",");
			}
			payload.append("\"sound\":").append("\"").append(escape(sound)).append("\"");
		}
		payload.append("}"); // end of "aps"

		// custom properties
		Set<String> propsKeys = this.otherProperties.keySet();
		for (Iterator<String> it = propsKeys.iterator(); it.hasNext();) {
			String key = it.next();
			// Every extra property starts with a comma because the "aps" member always comes
			// before it.
			payload.append(",\"").append(escape(key)).append("\":")
			.append("\"").append(escape(this.otherProperties.get(key))).append("\"");
		}
		payload.append("}");
		return payload.toString();
	}
	public String toString(){
		return this.getJsonString();
	}
}
