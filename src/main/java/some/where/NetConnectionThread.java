/*
 * Runs one login request on a thread that its constructor starts. The request sends the encoded
 * FreeSMS_160by2.vid and pwd as query parameters of an HTTP GET and reads the whole reply body. An
 * all-digit reply is taken as the user ID: it is stored in strValid and the Compose screen is
 * shown. Any other reply is shown as alert text and the login form comes back. Every outcome
 * deletes item 3 of the Login form, and every outcome except success sets loginThread back to 1 so
 * the user can try again.
 */
package some.where;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;

public class NetConnectionThread implements Runnable{
	
	public FreeSMS_160by2 midletobj;
	public Alert alert;
	public Alert alrt;
	public Compose composeSMS;
	/**
	 * The request starts at construction, so vid and pwd must already be set and encoded.
	 */
	public NetConnectionThread(){
		 try 
	        { 
	        Thread t = new Thread(this); 			
			t.start();              
	        }
	        catch(Exception e)
	        { e.printStackTrace(); }
		
	}
	public void run(){
		alrt = new Alert("Alert");
		alrt.setString("Requesting Server...");
		alrt.setTimeout(2000);
		StringBuffer buffer = new StringBuffer();
		HttpConnection connection = null;
		InputStream dis = null;
		try {
			
			connection = (HttpConnection) Connector.open("http://202.65.157.201.www.160by2.com/j2me/LoginCheck.asp?UserName="
					+ FreeSMS_160by2.vid + "&Password=" + FreeSMS_160by2.pwd);
			int responseCode = connection.getResponseCode();

			// A non-200 status becomes an IOException, which the generic catch handles.
			if (responseCode != HttpConnection.HTTP_OK) {
				throw new IOException(
						"HTTP response code: " + responseCode);
			}
			dis = connection.openInputStream();
			alrt.setTimeout(100);
			alert=new Alert("Alert");
			alert.setString("Waiting for Server response...");
			alert.setTimeout(2000);
			// getLength returns -1 when the length is unknown, which falls to the read-to-end
			// branch.
			int len = (int) connection.getLength();
			if (len > 0) { 
				int actual = 0;
				int bytesread = 0;
				byte[] data = new byte[len];
				
				// A single read may return fewer bytes than asked, so the loop goes on until len
				// bytes are read or read returns -1.
				while ((bytesread != len) && (actual != -1)) {
					actual = dis.read(data, bytesread, len - bytesread);
					
					bytesread += actual;
					
				}
				
				buffer.append(new String(data));
				
			} else { // a reply without a length is read to its end
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int ch;
				while ((ch = dis.read()) != -1) {
					bytes.write(ch);
				}
				buffer.append(new String(bytes.toByteArray()));
			}
			FreeSMS_160by2.strValid=buffer.toString();
			
			// This isNumeric also needs a non-empty string, so an empty reply counts as a failed
			// login.
			if(isNumeric(FreeSMS_160by2.strValid))
			{
				
				alert=new Alert("Alert");
				
				alert.setString("You Have Been Successfully Logged In");
				alert.setTimeout(3000);
				FreeSMS_160by2.loginThread=2;
				composeSMS=new Compose();
				 
				Thread.sleep(2000);
				// Index 3 is the gauge appended by the MIDlet when submit was pressed.
				FreeSMS_160by2.Login.delete(3);
				FreeSMS_160by2.display.setCurrent(composeSMS);
				
			}
			else{
				FreeSMS_160by2.loginThread=1;
				
				alert=new Alert("Alert");
				alert.setString(buffer.toString());
				alert.setTimeout(3000);
				
				
				FreeSMS_160by2.Login.delete(3);
				FreeSMS_160by2.display.setCurrent(alert);
				
				
				try {
					// Waits 500 ms, then replaces the alert with the login form.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
				FreeSMS_160by2.display.setCurrent(FreeSMS_160by2.Login);
				
			}
			
			
		} 
		catch (SecurityException se) {
			FreeSMS_160by2.loginThread=1;
			FreeSMS_160by2.Login.delete(3);
			FreeSMS_160by2.display.setCurrent(FreeSMS_160by2.Login);
			
		}
			
			catch (ConnectionNotFoundException CNFE) {
				
				alrt.setTimeout(0);
				alert=new Alert("Alert");
				alert.setString("Connection Not Found!!! Please Try Again.");
				FreeSMS_160by2.loginThread=1;
				CNFE.printStackTrace();
				alert.setTimeout(2000);
				FreeSMS_160by2.Login.delete(3);
				
				FreeSMS_160by2.display.setCurrent(alert);
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				
				FreeSMS_160by2.display.setCurrent(FreeSMS_160by2.Login);
				
				
			}catch (ClassCastException e) {
				
				FreeSMS_160by2.Login.delete(3);
				FreeSMS_160by2.loginThread=1;
				throw new IllegalArgumentException("Not an HTTP URL");
			}catch (Exception e) {

				FreeSMS_160by2.Login.delete(3);
				FreeSMS_160by2.loginThread=1;
				
				
				e.printStackTrace();
				
			}finally {
				// Closes the stream and then the connection on every path; close errors are only
				// logged.
				try {
					if(dis!=null){
					dis.close();
					}
					if(connection!=null)
					{
					connection.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
	
	
}
	
	/**
	 * Returns true only for a non-empty, all-digit string. For example, "42" gives true, while ""
	 * and "4x" give false.
	 */
	public boolean isNumeric(String str) { 
        int len = str.length(); 
        int mark = 0; 

        for (int i = 0; i < len; i++) { 
                char temp = str.charAt(i); 
                if (('0' <= temp) && (temp <= '9')) { 
                    mark++; 
                } 
        } 

        if (mark == len && len > 0) return true; 

        return false; 
	}

}
