/*
 * Shows a two-entry mode list, then takes one of two paths. On the GPRS path it builds a login
 * form, encodes the user name and password, and starts NetConnectionThread to check them. On the
 * SMS path it goes straight to the Compose screen and shows a cost alert. The static fields
 * display, Login, loginThread, vid, pwd and strValid are shared with NetConnectionThread, so the
 * form must be built and the credentials encoded before that thread starts. A background thread
 * polls compose.exitme and calls destroyApp, which on the GPRS path saves strValid and may open
 * the download URL before exiting.
 */
package some.where;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public class FreeSMS_160by2 extends MIDlet implements CommandListener,ItemCommandListener,MessageListener,Runnable{
	
	/**
	 * Static so NetConnectionThread can switch screens without holding a reference to the MIDlet.
	 */
	public static Display display=null;
	public static Display display2=null;
	public static Ticker tick;
	public Image jobfair;
	public Alert alt;
	public Command okCommand;
	public Command quitCommand;
	public Command exitSelection;
	public Command cancel;
	public ItemCommandListener itCL;
	public ImageItem imgItem;
	public Compose composeSMS;
	/**
	 * Static so NetConnectionThread can delete the progress gauge at item index 3 and show the
	 * form again.
	 */
	public static Form Login;
	/**
	 * 1 lets a login request start; 2 means a request is running or login has been passed. Both
	 * command handlers check it, so pressing Login again does not start a second request.
	 */
	public static int loginThread=1;
	public Command submit;
        public Command submitOption;
	public Image logo_160by2;
	public Image signin;
	public TextField vidText=new TextField("User Name", "", 25,TextField.ANY);
	public TextField pwdText=new TextField("Password", "", 25,TextField.PASSWORD);
	
	private Command sendMsgCommand;
	private Command phoneBook;
	
	
	MessageConnection clientConn;
	Form displayForm;
	
    public String msgToSend = "Can you hear me?";
	
	    
    public Alert alert;
    
    public Alert alrt;
    
    public Compose compose;
    
    /**
     * Holds the raw field text first and is then overwritten with its encode result, which
     * NetConnectionThread puts into the query string.
     */
    public static String vid;
    public static String pwd;
    public static String staInc;
    public static final String urlDownload="http://www.160by2.com/app";
    /**
     * Holds the server reply or the stored user ID; it is saved under kuid when the app exits on
     * the GPRS path.
     */
    public static String strValid;
    public Command submitcommand;
    private StringItem launchButton;
    public Gauge g;
    public boolean running=true;
    private Preferences mPreferences;
	private Form mForm;
	public String kuserID;
	/**
	 * Preferences key under which the user ID is kept between runs.
	 */
	private static final String kuid = "userID";
	/**
	 * Set to "GPRS" or "SMS" by the mode chosen in the list.
	 */
	public static String via;
	
	private List list = new List("Select Application Mode",
			Choice.EXCLUSIVE);
	public static String tickerString;
	
	
	public FreeSMS_160by2(){
		
		display=Display.getDisplay(this);   //the main display is put on display.
                
		
		
		submitOption = new Command("Login",Command.OK, 1);
		
		exitSelection = new Command("Exit", Command.BACK, 1);
                
                
                
		
		list.append("Via GPRS", null);
		list.append("Via SMS", null);
		list.addCommand(exitSelection);        
		list.addCommand(submitOption);
		list.setCommandListener(this);
		try {
			display.setCurrent(list);
		} catch (Exception e) {
		}
                
	    
          // If the SMS client connection cannot be opened, the failure is only logged and
          // construction goes on.
          try { // open the SMS client connection
				clientConn = (MessageConnection)Connector.open("sms://+15555550199:5000"); 
                
			} 
			
			catch(Exception e) { 
				System.out.println("Client connection could not be obtained");
				e.printStackTrace();
                                
			} 
          
          try{
        	  
        	  
        	  // Starts run, which watches for the exit flag for the whole life of the MIDlet.
        	  Thread t = new Thread(this); 			
  			t.start();   
              
          }catch(Exception e){
        	  e.printStackTrace();
          }
          
          
	    	
	}
	
	public void run(){
	
		
		// Spins until exitme is seen once; clearing it and setting running to false make
		// destroyApp run a single time.
		for (;running;){
			if(compose.exitme){
				
				compose.exitme = false;
				running = false;
				System.out.println("inside if of exitme");
				destroyApp(false);
				
				}
			}
		
		
			
		
	}
	
	public void notifyIncomingMessage(MessageConnection conn) { 
	}
	
	
	public void startApp(){
		display.setCurrent(list);
	}
	
	public void pauseApp(){}
	
	public void stopAll(){
		
	}
	/**
	 * The SMS path exits at once. The other path needs mPreferences, which is created when GPRS is
	 * chosen. It saves strValid (a failed save is ignored) and, if compose._Download is set,
	 * clears it and opens the download page before notifyDestroyed.
	 */
	public void destroyApp(boolean condition) {
		
		if (list.getString(list.getSelectedIndex()) == "Via SMS"){
		notifyDestroyed();
	}else{
		    mPreferences.put(kuid, strValid);
			try {
				mPreferences.save();
			} catch (RecordStoreException e) {
			}	
		if (compose._Download){
			
			compose._Download = false;
			downloadNewVersion();
		}
		notifyDestroyed();
		}
		    
	}
	
	/**
	 * The checks are separate ifs, one per command object, so each command runs only its own
	 * block.
	 */
	public void commandAction(Command cmd, Displayable dp)
	{
		if(cmd==cancel)
		{
			display.setCurrent(Login);
		}
		
		if(cmd==exitSelection)
		{
			notifyDestroyed();
			
		}
		if (cmd == submitOption){
			
			// Any selection other than the "Via SMS" text takes the GPRS login path.
			if(list.getString(list.getSelectedIndex()) != "Via SMS"){
				via = "GPRS";
				
			try
			{
				
				                  ///---initialize the Preferences object---
				try {
						// If the record store cannot be opened, an exception form is built and the
						// handler returns without building the login form.
						mPreferences = new Preferences("preferences");
					} catch (RecordStoreException e) {
						///---display on a Form---
						mForm = new Form("Exception");
						mForm.append(new StringItem(null, e.toString()));
						mForm.addCommand(new Command("Exit", Command.EXIT,
								0));
						mForm.setCommandListener(this);
						return;
					}
					
					kuserID = mPreferences.get(kuid);
                                	
					// Reset so that the newly built form accepts a submit.
					loginThread=1;
		
					Login=new Form("160by2-Devwise");
					submit=new Command("Login",Command.OK,1);
			
					
					
					                        
					submitcommand=new Command("signin",Command.OK,1);
					quitCommand=new Command("Exit", Command.BACK, 1);
					cancel=new Command("Cancel", Command.CANCEL, 1);
					launchButton = new StringItem(null, "Login",Item.HYPERLINK);
					launchButton.setLayout(Item.LAYOUT_DEFAULT);
					// With submit as its default command, activating the hyperlink goes through
					// the item-level commandAction.
					launchButton.setDefaultCommand(submit);
					launchButton.setItemCommandListener(this);
					tickerString = "The Application created by Devwise";
					tick=new Ticker(tickerString);	
					Login.append(vidText);
					Login.append(pwdText);
					// These three appends take item indices 0 to 2, so the gauge added on submit
					// becomes index 3, the index NetConnectionThread deletes.
					Login.append(launchButton);
					Login.addCommand(quitCommand);
					Login.addCommand(submit);
					
					Login.setTicker(tick);
					Login.setCommandListener(this);
					display.setCurrent(Login);
					 /// If Already Login Info Stored
                                         if(kuserID != null && isNumeric(kuserID)){
					 loginThread = 2;
					 strValid = kuserID;
					 composeSMS=new Compose();
					 display.setCurrent(composeSMS);
                                        }
			} catch (Exception e) {
				e.printStackTrace();
			}
			}else{
				System.out.println("SMS Selected!!!");
				
				via = "SMS";
				// No login is needed for SMS, so the state moves straight to 2.
				loginThread = 2;
				composeSMS=new Compose();
				display.setCurrent(composeSMS);
				if(via=="SMS")
		    {
		    	alert = new Alert("Alert");
				alert.setString("You Are Trying To Access 160by2 Via SMS.\n\n This is a Free Service. You Will Be Charged By Your Service Provider For One SMS " +
						"(Sent to maximum of 10 recipients) as Per Your Tariff Plan.\n\n SMS Shall Be Sent To 160by2's Gateway Number +919848356765 And Then Forwarded To Respective Mobiles.");
				alert.setTimeout(Alert.FOREVER);
				
				// Alert.FOREVER keeps the notice up until the user dismisses it; the compose
				// screen is shown after that.
				display.setCurrent(alert,composeSMS);
		    	
		    }
			}
		}
		if(cmd==submit)
		{
			vid=vidText.getString();
			pwd=pwdText.getString();
			// Both fields must be non-empty. Otherwise the alert names the user name first,
			// because it is checked before the password.
			if(!vid.equals("")&&!pwd.equals("")){
				
				if(loginThread == 1)
				{	
					
					
					loginThread = 2;
					// The gauge is appended as item index 3, which the request thread deletes on
					// every outcome.
					Gauge gauge = new Gauge("Connecting", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
					Login.append(gauge);
					display.setCurrent(Login);
					try{
						// Both values are encoded before the thread starts, because the thread
						// reads the static vid and pwd.
						vid=encode(vid);
					
					
					pwd=encode(pwd);
					
					// The constructor starts its own thread, so no reference needs to be kept.
					new NetConnectionThread();
					
					
		            
					
				
				   
					}catch (NullPointerException e){
						
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}	
				
				}
			}
			else{
				if(vid.equals("")){
					alert=new Alert("Alert");
					alert.setString("User Name Not Specified.!");
					alert.setTimeout(2000);
					display.setCurrent(alert);
				}else{
					alert=new Alert("Alert");
					alert.setString("Password Not Specified.!");
					alert.setTimeout(2000);
					display.setCurrent(alert);
				}
				
				
				
				
			}
			
		}
		
		
		if(cmd==quitCommand)
		{
			System.out.println("Destroy Application!!!");
			// Going through destroyApp rather than notifyDestroyed lets the GPRS path save the
			// user ID first.
			destroyApp(false);
			
		}
		
		
	}
	
	public void downloadNewVersion()
	{	
				try {
					// Asks the device to open the download URL; any failure is only logged.
					platformRequest(urlDownload);
				} catch (ConnectionNotFoundException cnfe){
					cnfe.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	/**
	 * Handles the hyperlink item with the same cancel and submit logic as the screen-level
	 * handler, so a change to one should be made in both.
	 */
	public void commandAction(Command com, Item it)
	{
		if(com==cancel)
		{
			display.setCurrent(Login);
		}
	
		if(com==submit)
		{
			vid=vidText.getString();
			pwd=pwdText.getString();
			if(!vid.equals("")&&!pwd.equals("")){
				
				if(loginThread == 1)
				{	
					
					
					loginThread = 2;
					Gauge gauge = new Gauge("Connecting", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
					Login.append(gauge);
					display.setCurrent(Login);
					try{
						vid=encode(vid);
					
					
					pwd=encode(pwd);
					
					new NetConnectionThread();
					
					
		            
					
				
				   
					}catch (NullPointerException e){
						
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}	
				
				}
			}
			else{
				if(vid.equals("")){
					alert=new Alert("Alert");
					alert.setString("User Name Not Specified.!");
					alert.setTimeout(2000);
					display.setCurrent(alert);
				}else{
					alert=new Alert("Alert");
					alert.setString("Password Not Specified.!");
					alert.setTimeout(2000);
					display.setCurrent(alert);
				}
				
				
				
				
			}
			
		}
		
	
	
		
	}
	/**
	 * Counts the digit characters and returns true only when that count equals the length. "12a"
	 * gives mark 2 and len 3, so false; an empty string gives 0 and 0, so true.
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

        if (mark == len) return true; 

        return false; 
	}
    /**
     * URL-encodes in form style. Letters, digits and -_.!~*'() stay as they are, a space becomes
     * '+', and the listed reserved characters plus CR and LF get fixed escapes. Any other ASCII
     * character becomes '%' followed by Integer.toHexString. For example, "a b&c" becomes
     * "a+b%26c". Characters above 0x7F match no branch and are left out.
     */
    public static String encode(String original){
		
		StringBuffer stringbuffer = new StringBuffer();
		int MaxChar = original.length();
		
		for(int i = 0; i < MaxChar; i++){
			
			char c = original.charAt(i);
			
			if('A' <= c && c <= 'Z'){

				stringbuffer.append(c);

			}else if('a' <= c && c <= 'z'){

				stringbuffer.append(c);

			}else if('0' <= c && c <= '9'){

				stringbuffer.append(c);

			}else if(c == ' '){

				stringbuffer.append('+');

			}else if(c == '-' || c == '_'|| c == '.'|| c == '!'|| c == '~' || c == '*' || c == '\'' || c == '(' || c == ')'){

				stringbuffer.append(c);

			}else if(c == '?'){
				stringbuffer.append("%3F");

			}else if(c == '#'){
			stringbuffer.append("%23");

		}else if(c == '='){
			stringbuffer.append("%3D");

		}else if(c == ':'){
			stringbuffer.append("%3A");

		}else if(c == '/'){
			stringbuffer.append("%2F");

		}else if(c == 0x000D){
			stringbuffer.append("%0D");

		}else if(c == 0x000A){
			stringbuffer.append("%0A");
		}else if(c<=0x007f){  // other ASCII
			stringbuffer.append("%");
			stringbuffer.append(Integer.toHexString(c));
			
		}

	}
	return stringbuffer.toString();
	
}
	   
}
