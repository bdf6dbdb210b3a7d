/*
 * A Java ME form for writing a text and sending it to one or more mobile numbers, either as one
 * SMS to a fixed gateway number or as an HTTP GET request, depending on FreeSMS_160by2.via. The
 * Send command appends a running gauge, which becomes item 2 after the number and message fields,
 * and starts run() on a new thread. run() either checks the number field and sends through the
 * MessageConnection opened in the constructor, or calls call(), which encodes both fields with
 * encode(), reads the reply and shows it. Each exit of run() and call() deletes item 2 and sets
 * sendThread back to 1 so that another send can start. The contact pickers build comma-separated
 * numbers in the static messageWeb and messageMob, and setPhoneNumber() copies them into the
 * number field.
 */
package some.where;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class Compose extends Form   implements CommandListener,ItemCommandListener,ItemStateListener,MessageListener,Runnable{
	    public Compose ComposeForm;
	    public Command sendCommand;
	    public Command exitCommand;
	    public Command quitCommand;
	    public Command findCommand;
	    public Command findWebContacts;
	    public Command search;
	    public Command backCommand;
	    public Command addAllCommand;
	    public Command download;
	    public Command okCommand;
	     // Fields of the form
	    public TextField mno;
	    public TextField msg;
	    public TextField srchno;
	    /**
	     * webCon and mobCon start at 1; when one of them is 11, the matching contact screen is
	     * shown again instead of being built, and mobCon becomes 12 when phone book access fails.
	     */
	    public static int webCon;
	    public static int mobCon;
	    /**
	     * sendThread is 1 while idle and 2 while a send thread runs; commandAction starts a send
	     * only when it is 1.
	     */
	    public static int sendThread;
	    // Alerts
	    public Alert alert;
	    public Alert alr;
	    // Encoded copies of the number and message sent over GPRS
	    public String Mno;
	    public String Msg;
	    public String[] str1;
	    public String[] webContactNames;
	    /**
	     * Maps each row of the filtered choice group to the index of that contact in
	     * webContactNames and phoneNumArr.
	     */
	    public static int[] mapArr;
	    public String str2;
	    public String temp;
	    public String temp1;
	    public FreeSMS_160by2 midletobj;
	    public static List list;
	    public static List weblist;
	    /**
	     * messageWeb holds the numbers picked from web contacts, each one followed by a comma; it
	     * is cleared after a successful GPRS send.
	     */
	    public static String messageWeb = "";
	    public static String messageMob = "";
	    /**
	     * numberOfnos is the total count of picked numbers across both pickers and is checked
	     * against a limit of 10.
	     */
	    public static int numberOfnos = 0;
	    /**
	     * numOflocal is how many of numberOfnos came from the last web selection, so that a new
	     * selection replaces that share instead of adding to it.
	     */
	    public int numOflocal = 0;
	    public static String [] phoneNumArr;
	    public  static String [] nameArray;
	    public static Form webForm;
	    public static Form PIMForm;
	    public ChoiceGroup ch;
	    public WebContactListForm web;
	    public Gauge g;
	    public Ticker composeTicker;
	    public static boolean _Download = false;
	    public String tempstr,tempval,adval; 
		public int  start,st;
		int i,j;		
		/**
		 * Holds reply text that follows a carriage return; Logout puts it back as the login screen
		 * ticker.
		 */
		String advaltemp = "";
		public char[] tempChr;
		MessageConnection clientConn;
		/**
		 * Volatile, so a value written on the UI thread is seen by other threads that read the
		 * field.
		 */
		public static volatile boolean exitme=false;
		/**
		 * Reused in run(), first for the gateway address and then for the payload.
		 */
		public   String msgToSend="Can you hear me?";
		
/**
 * Builds both fields, the commands and the shared arrays; the contact lists and arrays are static,
 * so creating a new form replaces the ones the pickers use.
 */
public Compose()
{
	super("Compose SMS-160by2");
    list = new List("Phone Book", List.MULTIPLE);
    weblist = new List("160by2 Contacts", List.MULTIPLE);
     mno=new TextField("Mobile Number","",140,TextField.ANY);
     msg=new TextField("Message Body","",80,TextField.ANY);
     numberOfnos = 0;
     numOflocal = 0;
     srchno = new TextField(null,"",40,TextField.ANY );
     mapArr = new int[1024];
     phoneNumArr = new String [1024];
     nameArray = new String[1024];
     msg.setPreferredSize(30, 100);
     exitCommand = new Command("Exit", Command.EXIT, 0);
        quitCommand= new Command("Logout", Command.OK, 1);
        sendCommand = new Command("Send", Command.OK, 0);
        findCommand = new Command("Phone Book", Command.OK, 0);
        findWebContacts = new Command("160by2 Contacts", Command.OK, 0);
        addAllCommand = new Command("Add To Compose", Command.OK,2);
        backCommand = new Command("Back", Command.BACK, 1);
        search = new Command("Search", Command.OK,0);
        download = new Command("Download", Command.OK, 1);
        okCommand = new Command("OK", Command.OK, 2);
       
	composeTicker = new Ticker("To advertise on mobiles throughout India visit www.sms-portal.example");
      srchno.addCommand(backCommand);
      srchno.setItemCommandListener(this);
	  alert=new Alert("Alert");
	  mobCon=1;
	  webCon=1;
	  sendThread=1;
		append(mno);
		setTicker(composeTicker);
		append(msg);
		addCommand(exitCommand);
		// In SMS mode the message connection is opened here once and reused by every send; if it
		// fails, only an alert is shown and clientConn stays null.
		if(FreeSMS_160by2.via=="SMS")
		{
			try
			{
				clientConn = (MessageConnection)Connector.open("sms://+15550100000:5000");
			}
			catch(Exception e)
			{
				alert = new Alert("Alert");
				alert.setString("Unable to connect to Station because of network problem");
				alert.setTimeout(2000);
				FreeSMS_160by2.display.setCurrent(alert);
			}
	    	setTitle("Compose Via SMS");
		}
		else
		{
	    	setTitle("Compose Via GPRS");
	    	// Logout is added only in GPRS mode.
	    	addCommand(quitCommand);
		}
		addCommand(sendCommand);
		addCommand(findCommand);
		addCommand(findWebContacts);
		setCommandListener(this);
		     str1 = new String[1024];
             webContactNames = new String[3000];
}

/**
 * Runs on the thread started by Send. In SMS mode it checks the number field and sends directly;
 * otherwise it hands the work to call().
 */
public void run()
{
	try
	{
		if(FreeSMS_160by2.via=="SMS")
		{
			String numbers = mno.getString();
			String body = msg.getString();
			// groups counts the group names found in the number field; at most one group is
			// allowed.
			int groups = 0;
			// The number of recipients allowed depends on the message length
			if((body.length() < 60 && numbers.length() <= 110) || (body.length() < 70 && numbers.length() <= 99)
					|| (body.length() < 80 && numbers.length() <= 88)
					|| (body.length() <= 80 && numbers.length() <= 80))
			{
				// One slot per recipient, each filled with the digits that follow that number's
				// leading 9.
				String[] recipients = {"", "", "", "", "", "", "", "", "", "", "", ""};
				String recipientList = "";
				int recipient = 0;
				int checked = 0;
				int invalid = 0;
				StringBuffer numberBuffer = new StringBuffer(numbers);
				// Digits are read two at a time; a comma starts the next recipient
				for(int pos = 0; pos < numberBuffer.length(); pos += 2)
				{
					if(numbers.charAt(pos) == ',')
					{
						if(groups >= 1)
						{
							alert.setString("Message Can Be Send To Single Group Only!!!");
							alert.setTimeout(3000);
							FreeSMS_160by2.display.setCurrent(alert);
							delete(2);
							sendThread=1;
							return;
						}
						// The recipient index moves on only while the limit for this body length
						// allows it. Otherwise the next number's digits go into the already full
						// slot and fail the nine digit check.
						if(recipient < 9 && body.length() < 60 && numbers.length() <= 110)
						{
							recipient++;
						}
						else if(recipient < 8 && body.length() < 70 && numbers.length() <= 99)
						{
							recipient++;
						}
						else if(recipient < 7 && body.length() < 80 && numbers.length() <= 88)
						{
							recipient++;
						}
						else if(recipient < 6 && body.length() <= 80 && numbers.length() <= 80)
						{
							recipient++;
						}
						pos--;
					}
					else if(groups < 1)
					{
						// Rejects an odd digit count, where the pair would run into a comma or the
						// end of the field, and any number longer than ten digits once its slot
						// already holds nine.
						if(pos + 1 >= numbers.length() || numbers.charAt(pos + 1) == ',' || recipients[recipient].length() >= 9)
						{
							alert.setString("Recipient Number Should Be 10 Digit Only.!");
							alert.setTimeout(3000);
							FreeSMS_160by2.display.setCurrent(alert);
							delete(2);
							sendThread=1;
							return;
						}
						try
						{
							String pair = numbers.charAt(pos) + "" + numbers.charAt(pos + 1);
							// Two non-digit characters mean a group name was entered
							if(numbers.charAt(pos) != ',' && numbers.charAt(pos + 1) != ',' && numbers.charAt(pos) != '9'
									&& numbers.charAt(pos) != '1' && numbers.charAt(pos) != '2'
									&& numbers.charAt(pos) != '3' && numbers.charAt(pos) != '4'
									&& numbers.charAt(pos) != '5' && numbers.charAt(pos) != '6'
									&& numbers.charAt(pos) != '7' && numbers.charAt(pos) != '8'
									&& numbers.charAt(pos) != '9' && numbers.charAt(pos + 1) != '0'
									&& numbers.charAt(pos + 1) != '1' && numbers.charAt(pos + 1) != '2'
									&& numbers.charAt(pos + 1) != '3' && numbers.charAt(pos + 1) != '4'
									&& numbers.charAt(pos + 1) != '5' && numbers.charAt(pos + 1) != '6'
									&& numbers.charAt(pos + 1) != '7' && numbers.charAt(pos + 1) != '8'
									&& numbers.charAt(pos + 1) != '9')
							{
								// Once a group is counted, later pairs are skipped by the groups <
								// 1 test above, and the whole field is later sent as typed.
								if(groups >= 1 && recipient >= 1)
								{
									alert.setString("Message Can Be Send To Single Group Only!!!");
									alert.setTimeout(3000);
									FreeSMS_160by2.display.setCurrent(alert);
									delete(2);
									sendThread=1;
									return;
								}
								groups++;
							}
							else
							{
								if((pos == 0 && pair == "91") || (pos == 0 && pair == "09") || (recipient > checked && pair == "91")
										|| (recipient > checked && pair == "09"))
								{
									alert.setString("Recipient Number Should Be 10 Digit Only.!");
									alert.setTimeout(3000);
									FreeSMS_160by2.display.setCurrent(alert);
									delete(2);
									sendThread=1;
									return;
								}
								// The leading 9 of each number is dropped
								if((pos == 0 && numbers.charAt(pos) == '9') || (recipient > checked && numbers.charAt(pos) == '9'))
								{
									pair = "" + numbers.charAt(pos + 1);
									// Marks this recipient's first pair as checked, so its later
									// pairs are not tested for a leading 9.
									checked = recipient;
								}
								else if(pos == 0 || recipient > checked)
								{
									checked = recipient;
									alert.setString("Each Recipient Number Should Start With 9.!");
									alert.setTimeout(3000);
									FreeSMS_160by2.display.setCurrent(alert);
									delete(2);
									sendThread=1;
									return;
								}
								// Throws NumberFormatException for a pair that is not numeric; the
								// catch below reports it as an invalid number.
								Integer.parseInt(pair);
								if(groups < 1)
								{
									recipients[recipient] = recipients[recipient] + pair;
								}
							}
						}
						catch(Exception e)
						{
							alert = new Alert("Alert");
							delete(2);
							sendThread=1;
							alert.setString("Recipient Number Should Be 10 Digit Only.!");
							alert.setTimeout(2000);
							FreeSMS_160by2.display.setCurrent(alert);
							return;
						}
					}
				}
				if(invalid == 1)
				{
					alert = new Alert("Alert");
					alert.setString("Recipient Number Should Be 10 Digit Only.!");
					alert.setTimeout(2000);
					FreeSMS_160by2.display.setCurrent(alert);
					delete(2);
					sendThread=1;
					return;
				}
				// Joins the used slots with commas, for example "812345678,712345678", or takes
				// the whole field unchanged when a group name was found.
				for(int pos = 0; pos <= recipient; pos++)
				{
					if(groups >= 1)
					{
						recipientList = numbers;
					}
					else if(pos == 0)
					{
						recipientList = recipients[pos];
					}
					else
					{
						recipientList = recipientList + "," + recipients[pos];
					}
				}
				try
				{
					// The payload puts the recipient list in angle brackets before the body, for
					// example "<812345678>Hello", and is sent to the fixed gateway address.
					TextMessage message = (TextMessage)clientConn.newMessage("text");
					msgToSend = "sms://+915550100001";
					message.setAddress(msgToSend);
					msgToSend = "<" + recipientList + ">" + msg.getString();
					System.out.println(msgToSend);
					message.setPayloadText(msgToSend);
					clientConn.send(message);
					delete(2);
					mno.setString("");
					msg.setString("");
					alert = new Alert("Alert");
					alert.setString(" SMS Sent Successfully..! ");
					alert.setTimeout(4000);
					FreeSMS_160by2.display.setCurrent(alert);
					sendThread=1;
					return;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					delete(2);
					sendThread=1;
					return;
				}
			}
			// Reached only when no body length and number length pair from the first test fits.
			alert.setString("Number Of Recipients Depends on Message Length \n 7 Recipients\t 80 Characters\n 8 Recipients\t 79 Characters\n 9 Recipients\t 69 Characters\n 10 Recipients\t 59 Characters");
			alert.setTimeout(6000);
			FreeSMS_160by2.display.setCurrent(alert);
			delete(2);
			sendThread=1;
			return;
		}
		call();
		return;
	}
	catch(NullPointerException e)
	{
		alert.setString(" Cannot Process The Request Try Again Later..! ");
		alert.setTimeout(4000);
		FreeSMS_160by2.display.setCurrent(alert);
		delete(2);
		sendThread=1;
		return;
	}
	catch(Exception e)
	{
		alert.setString(" Cannot Process The Request Try Again Later..! ");
		alert.setTimeout(4000);
		FreeSMS_160by2.display.setCurrent(alert);
		delete(2);
		sendThread=1;
		return;
	}
}


public void destroyApp(boolean b) {
}
/**
 * Handles commands attached to the search field and the web contact choice group.
 */
public void commandAction(Command c, Item arg1) {
    // Take different actions based on the user command
    if(c == search)
    {
    	showSearchItems();
    }
    if(c==download)
    {
    	_Download = true;
    }
     if (c == addAllCommand) {

        // Each flag matches a row of the filtered choice group, not an entry in the full contact
        // arrays.
        boolean[] values = new boolean[ch.size()];
         ch.getSelectedFlags(values);

          messageWeb = "";
         int nos = 0;
         for (int i = 0; i < values.length; i++) {
             if (values[i]) {
                  nos++;
             }
         }

         // Removes the previous web selection from the total before counting the new one. For
         // example, a total of 7 with 3 from the web becomes 4, and picking 5 gives 9, which is
         // within the limit.
         numberOfnos = numberOfnos - numOflocal;
         numOflocal = 0;
         for (int i = 0; i < values.length; i++) {
             if (values[i]) {
                numOflocal++;
                  numberOfnos++;
                 messageWeb += phoneNumArr[mapArr[i]] + "," ;
             }
         }


         // Above 10 the number field is not changed, but numberOfnos and numOflocal keep the new
         // counts.
         if (numberOfnos <= 10) {
			WEBcontactSelected();
        }
        else
        {
            Alert a = new Alert("Information", "You can Select a maximum of 10 numbers at a time", null, AlertType.INFO);
            a.setTimeout(3000);
            FreeSMS_160by2.display.setCurrent(a);

        }
    } else if (c == backCommand) {
        showMain();

     }else if(c==quitCommand)
	 {
	 	midletobj.notifyDestroyed();
	 }
}

/**
 * Handles the main form's commands and also the OK and Download commands of the reply alert.
 */
public void commandAction(Command c, Displayable arg1) {
    if(c == exitCommand)
    {
    	FreeSMS_160by2.loginThread=1;
        exitme=true;
     }
    if(c==quitCommand)
    {
	 // Logout shows the login screen, using the carriage-return text from the last reply as its
	 // ticker.
	 if(advaltemp != "")
		{
			FreeSMS_160by2.tickerString = advaltemp;
     		FreeSMS_160by2.tick = new Ticker(FreeSMS_160by2.tickerString);
     		FreeSMS_160by2.Login.setTicker(FreeSMS_160by2.tick);
		
		}
     		FreeSMS_160by2.display.setCurrent(FreeSMS_160by2.Login);
			FreeSMS_160by2.loginThread=1;
			FreeSMS_160by2.strValid="logout";
    }
    if(c == download)
    {
    	_Download = true;
    	alr = new Alert("Alert");
    	alr.setString("Downloading Will Start After Exiting The Application!!! ");
    	alr.setTimeout(3000);
    	alr.addCommand(okCommand);
    	// The alert returns to this form when it closes.
    	FreeSMS_160by2.display.setCurrent(alr, this);
    }
    if(c == okCommand)
    {
    	FreeSMS_160by2.display.setCurrent(this);
    }
    // Checking sendThread stops a second send from starting while one is still running. The gauge
    // appended here is the item 2 that every send path deletes.
    if(c==sendCommand && sendThread==1)
	{
		sendThread=2;
		g = null;
	    append(new Gauge("Sending SMS ", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
		Thread th = new Thread(this);
		th.start();
	}
	if(c==findCommand)
	{
      // This gauge is also appended as item 2, so showMain() or the catch below can remove it.
      append(new Gauge("Connecting", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
      FreeSMS_160by2.display.setCurrent(ComposeForm);
			try
			{
    	     showPIMContactsList();
 			}
 		 	catch (Exception e)
 			{
    		    delete(2);
    		     mobCon = 12;
                Alert a = new Alert("Information", "Phone book access is restricted in your device", null, AlertType.INFO);
                a.setTimeout(2000);
                FreeSMS_160by2.display.setCurrent(a,this);
            }
	}
	   if (c == findWebContacts) {
        // Web contacts can only be fetched in GPRS mode.
        if (FreeSMS_160by2.via == "SMS") {
            Alert a = new Alert("Information", "Login Via GPRS Mode to access contacts from 160by2 account", null, AlertType.INFO);
            a.setTimeout(2000);
            FreeSMS_160by2.display.setCurrent(a,this);
        } else {


          append(new Gauge("Connecting", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
          FreeSMS_160by2.display.setCurrent(ComposeForm);
          showWEBContactsList();
      }
      }
}

void showMessage(String message_, Displayable screen) {
    Alert alert = new Alert("160by2");
    alert.setTitle("Error");
    alert.setString(message_);
    alert.setType(AlertType.ERROR);
    alert.setTimeout(5000);
    FreeSMS_160by2.display.setCurrent(alert, screen);
}

/**
 * After setting the alert, showMain() removes the gauge and makes this form current.
 */
void showErrorMessage(String errorMessage) {
    Alert alert = new Alert("160by2");
    alert.setTitle("Error");
    alert.setString(errorMessage);
    alert.setType(AlertType.ERROR);
    alert.setTimeout(Alert.FOREVER);
    FreeSMS_160by2.display.setCurrent(alert);
    showMain();
}

/**
 * Expects a gauge at index 2; Form.delete throws IndexOutOfBoundsException when the form holds
 * only the two fields.
 */
void showMain() {
    delete(2);
    FreeSMS_160by2.display.setCurrent(this);
}

/**
 * The phone book list is reused when mobCon is 11; otherwise a new PIMContactListForm is shown,
 * and a failure marks access as restricted with mobCon 12.
 */
void showPIMContactsList() {
	if(mobCon==11)
	{
		FreeSMS_160by2.display.setCurrent(list);
	}
	else
	{
		try
		{
	    FreeSMS_160by2.display.setCurrent(new PIMContactListForm(this));
		}
		catch(Exception E)
		{
		    delete(2);
	    	mobCon = 12;
            Alert a = new Alert("Information", "Phone book access is restricted in your device", null, AlertType.INFO);
            a.setTimeout(2000);
            FreeSMS_160by2.display.setCurrent(a,this);
		}
	}
}

void PIMcontactSelected()
{	setPhoneNumber();
	showMain();
}

/**
 * Rebuilds the choice group from names whose text, starting at their second character, begins with
 * the search text, ignoring case. For example, "ab" matches "XAbc". An empty search matches every
 * name with at least one character.
 */
void showSearchItems() {

   String srch = srchno.getString();
    int index = 0;
    ch.deleteAll();
    for (int i = 0; i < WebContactListForm.indx; i++) {

        temp = webContactNames[i];




        if (temp.regionMatches(true,1, srch, 0, srch.length())) {

           // Records where each visible row came from, so that the Add command can find the
           // number.
           mapArr[index] = i;
            index++;
            ch.append(temp, null);
        }
     }
    FreeSMS_160by2.display.setCurrent(webForm);

}

/**
 * When webCon is 11 the existing form is shown again. Otherwise it builds the search field and an
 * empty choice group, then shows a WebContactListForm built with this form.
 */
void showWEBContactsList() {

    if (webCon == 11) {
        FreeSMS_160by2.display.setCurrent(webForm);
	}
	else
	{
		try
		{
	    webForm = new Form("160by2-Contacts");
	    webForm.append(srchno);
	      ch = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
	     ch.addCommand(backCommand);
	    ch.addCommand(addAllCommand);
	      ch.setItemCommandListener(this);
	   webForm.append(ch);
	   // Typing in the search field fires itemStateChanged, which filters the list again.
	   webForm.setItemStateListener(this);
	   webForm.setCommandListener(this);

	    FreeSMS_160by2.display.setCurrent(new WebContactListForm(this));
	    }
	    catch(Exception e){
	        alert = new Alert("Connection Error");
	    	alert.setString("Unable to retrieve 160by2 contacts.");
	    	alert.setTimeout(2000);
	    	FreeSMS_160by2.display.setCurrent(alert,this);
	    }
	}
}

void WEBcontactSelected()
{
	setPhoneNumber();
	showMain();
}


/**
 * The 140 limit matches the number field's maximum size; TextField.setString throws
 * IllegalArgumentException for longer text, so in that case the field is left unchanged.
 */
void setPhoneNumber()
{
	if ((messageWeb.length() + messageMob.length()) > 140)
    {
    	;
    } else {
    	mno.setString(messageWeb + messageMob);
    }

}
 /**
  * Sends the encoded number and message in a GET query together with FreeSMS_160by2.strValid. It
  * reads the reply, shows its text in an alert and its advertisement in the ticker, then clears
  * the fields.
  */
 public void call()
{
            Mno=mno.getString();
            Msg=msg.getString();
            alert=new Alert("Alert");
            alert.setString("In Reading");
			alert.setTimeout(2000);

	        StringBuffer sb = new StringBuffer();
	        HttpConnection httpConn = null;
	        InputStream is = null;
			Mno=encode(Mno);
			Msg=encode(Msg);
	        try
	        {
	      	    // Both checks run on the encoded text, which is empty only when the field held
	      	    // nothing or only characters that encode() leaves out.
	      	    if(!Mno.equals("") && !Msg.equals(""))
	      	    {


	      	    	String url1="http://203.0.113.10.www.sms-portal.example/j2me/SaveCompose.asp?Mno="+Mno+"&Msg="+Msg+"&i="+FreeSMS_160by2.strValid;
	 				httpConn = (HttpConnection) Connector.open(url1);
	 				int respCode=httpConn.getResponseCode();
	 				if (respCode != HttpConnection.HTTP_OK)
					{
						throw new IOException("HTTP response code: " + respCode);
					}
	      			is = httpConn.openInputStream();
	 				alert = new Alert("Alert");
	                alert.setString("In Connecting.....");
	                alert.setTimeout(500);
	      			// getLength() returns -1 when the reply gives no length, which sends the read
	      			// down the byte-by-byte branch.
	      			int len = (int) httpConn.getLength();
	      			if (len > 0)
					{
						int actual = 0;
						int bytesread = 0;
						byte[] buffer=new byte[len];
						// A single read may return fewer bytes than asked for, so the loop
						// continues until the buffer is full or the stream ends.
						while ((bytesread != len) && (actual != -1))
						{
							actual = is.read(buffer, bytesread, len - bytesread);
							bytesread += actual;
						}
						// The bytes are decoded with the platform's default character encoding.
						sb.append(new String(buffer));
					}
					else
					{
						// a reply without a length is read to its end
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						int ch;
						while ((ch = is.read()) != -1)
						{
							bytes.write(ch);
						}
						sb.append(new String(bytes.toByteArray()));
					}
					tempstr = sb.toString();
					tempChr = tempstr.toCharArray();
					tempval = "";
					adval = "";
					start = 0;
					st = 0;
					// The reply text runs up to the pound sign
					i = 0;
					// If the reply has no pound sign, charAt runs past the end and throws
					// StringIndexOutOfBoundsException, which the handler below reports as an
					// invalid mobile number.
					while(tempstr.charAt(i)!= '£')
					{
						tempval = tempval + tempstr.charAt(i);
						i++;
					}
					// Text after a carriage return in the reply is kept for the ticker
					for(int k=0;k<tempval.length();k++) 
					if(tempval.charAt(k) == '\r') 
					for(int m=k+1;m<tempval.length();m++) 
					advaltemp = advaltemp + tempval.charAt(m);

					// The advertisement runs from the pound sign up to the copyright sign
					j = i+1;
					while(tempstr.charAt(j) != '©')
					{
						adval = adval + tempstr.charAt(j);
						j++;
					}
					// The ticker shows the advertisement, or the carriage-return text when the
					// advertisement is empty.
					String tickerText="";
					if(adval == "")
					{
						tickerText = advaltemp;
					}
					else
					{
						tickerText = adval;
					}

					composeTicker = new Ticker(tickerText);
					setTicker(composeTicker);
					delete(2);
					alert = new Alert("Alert");
					alert.setString(tempval);
					alert.setTimeout(Alert.FOREVER);
					// A reply ending in "Download.!" gets OK and Download commands, which this
					// form's commandAction handles.
					if(tempstr.endsWith("Download.!"))
					{
						alert.addCommand(okCommand);
						alert.setCommandListener(this);
						alert.addCommand(download);
					}					
					FreeSMS_160by2.display.setCurrent(alert, this);
					// On success the pickers' numbers and both fields are cleared, so the next
					// send starts empty.
					sendThread=1;
					messageWeb = "";
					messageMob = "";
					msg.setString("");
					mno.setString("");
	      		}
	      	    	else
	      	    	{
	      	    		delete(2);
	      	    		if(Mno.equals(""))
	      	    		{

	      		    		alert=new Alert("Alert");
	      					alert.setString("Enter Mobile Number.!");
	      					alert.setTimeout(2000);
	      					FreeSMS_160by2.display.setCurrent(alert);
	      					sendThread=1;
	      	    		}
	      	    		else
	      	    		{

							alert=new Alert("Alert");
							alert.setString("Enter Message.!");
							alert.setTimeout(2000);
							FreeSMS_160by2.display.setCurrent(alert);
							sendThread=1;
						}


	      	    	}
	        }
	        catch (ClassCastException e)
	        {
				sendThread=1;
	        	alert=new Alert("Alert");
				alert.setString(e.toString());
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (NullPointerException e)
	        {
				sendThread=1;
	        	alert=new Alert("Alert");
				alert.setString(e.toString());
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (ArrayIndexOutOfBoundsException e)
	        {
				sendThread=1;
	        	alert=new Alert("Alert");
				alert.setString(e.toString());
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (ConnectionNotFoundException e)
	        {
				sendThread=1;
				alert=new Alert("Alert");
				alert.setString("Connection not found...");
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
				e.printStackTrace();
	        }
	        catch (IOException e)
	        {
	     		alert=new Alert("Alert");
	            alert.setString(e.toString());
	            alert.setTimeout(3000);
	            e.printStackTrace();
	            delete(2);
	            sendThread=1;
	            FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (SecurityException e)
	        {
				sendThread=1;
				alert=new Alert("Alert");
				alert.setString(e.toString());
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (StringIndexOutOfBoundsException e)
	        {
				sendThread=1;
	       		alert=new Alert("Alert");
	       		alert.setString("You have entered an invalid mobile number!!!");
	       		alert.setTimeout(3000);
	       		delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        catch (Exception e)
	        {
				sendThread=1;
	        	alert=new Alert("Alert");
				alert.setString(e.toString());
				alert.setTimeout(3000);
				delete(2);
				FreeSMS_160by2.display.setCurrent(alert);
	        }
	        finally
	        {
				// Closes the stream before the connection; a failure while closing is only
				// printed.
				try
				{
					if (is != null)
					{
						is.close();
					}
					if (httpConn != null)
					{
						httpConn.close();
					}
		        }
		        catch(Exception e)
		        {
		            e.printStackTrace();
		        }
	        }

}
/**
 * Encodes text for a URL query. Letters, digits and - _ . ! ~ * ' ( ) are kept, a space becomes
 * "+", and the listed marks become their %XX forms. Other ASCII characters become "%" followed by
 * Integer.toHexString's lower-case hex, and characters above 0x7F are left out. For example, "Hi
 * there?" becomes "Hi+there%3F".
 */
public static String encode(String input)
{
	StringBuffer encoded = new StringBuffer();
	int count = input.length();
	for(int i = 0; i < count; i++)
	{
		char character = input.charAt(i);
		if(character >= 'A' && character <= 'Z')
		{
			encoded.append(character);
		}
		else if(character >= 'a' && character <= 'z')
		{
			encoded.append(character);
		}
		else if(character >= '0' && character <= '9')
		{
			encoded.append(character);
		}
		else if(character == ' ')
		{
			encoded.append('+');
		}
		else if(character == '-' || character == '_'			|| character == '.' || character == '!'
		|| character == '~' || character == '*'
		|| character == '\'' || character == '('
		|| character == ')')
		{
			encoded.append(character);
		}
		else if(character=='?')
		{
			encoded.append("%3F");
		}
		else if(character=='#')
		{
			encoded.append("%23");
		}
		else if(character=='=')
		{
			encoded.append("%3D");
		}
		else if(character == ':')
		{
			encoded.append("%3A");
		}
		else if(character == '/')
		{
			encoded.append("%2F");
		}

		else if(character == '\r')
		{
			encoded.append("%0D");
		}

		else if(character == '\n')
		{
			encoded.append("%0A");
		}


		else if(character <= 0x007f)
		{
			encoded.append("%");
			encoded.append(Integer.toHexString(character));

		}
	}
	return encoded.toString();
}
/**
 * Any edit to the search field filters the web contact list again.
 */
public void itemStateChanged(Item arg0)
{
	if(arg0 == srchno)
	{
		showSearchItems();
	}
}

public void notifyIncomingMessage(MessageConnection arg0) {
	// Incoming messages are not handled
	
}
}
