/*
 * Struts action that logs every message held by the mock JavaMail mailboxes, which it reads by
 * reflection from a static map keyed by address. execute walks each map entry and hands the
 * message list to dumpMailbox. dumpMailbox logs the subject, recipients, size and content type,
 * and when dumpPath is set it writes each message as an .eml file in a folder per address. A clear
 * value of "true" empties the map after the dump. Message numbers come from a counter owned by the
 * action instance, so they keep rising across mailboxes and across calls on the same instance.
 */
package br.com.ixvatia.bsad.framework.web.struts.mail.support;

import com.opensymphony.xwork2.ActionSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.Address;
import javax.mail.Message;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

@Controller
public class DumpMailboxAction extends ActionSupport {

  private static final long serialVersionUID = 4421182275477489964L;

  private static Logger LOG = LoggerFactory.getLogger(DumpMailboxAction.class);

  /**
   * Numbers logged messages and names the .eml files; it is never reset, so a second dump on the
   * same instance continues where the last one stopped.
   */
  private AtomicInteger nextMessageId    = new AtomicInteger();
  /**
   * Holds text from print until a newline arrives, so one log entry covers a whole line.
   */
  private String        buffer      = "";
  private String        dumpPath;
  private String        clear;
  public String getClear() {
	return clear;
  }

  public void setClear(String clear) {
	this.clear = clear;
  }

  public static void main(String[] args) throws Exception {
      new DumpMailboxAction().execute();
  }
  /**
   * Writes the contents of the mock mailboxes to the log, optionally saving each message
   * as an .eml file under dumpPath and clearing the mailboxes afterwards.
   */
  @SuppressWarnings("unchecked")
public String execute() throws Exception {
    // The Mailbox class is found by name at runtime, so this fails with ClassNotFoundException
    // when the mock JavaMail library is not on the classpath.
    Class mailboxClass = Class.forName("org.jvnet.mock_javamail.Mailbox");
    Field mailboxesField = mailboxClass.getDeclaredField("mailboxes");
    
    mailboxesField.setAccessible(true);
    // The field is static, so the object passed to get is ignored and the shared map itself is
    // returned; changes made here affect every user of the mock mailboxes.
    Map mailboxes = (Map) mailboxesField.get(mailboxClass);

    File dumpRootFile = null;
    if(dumpPath!=null){
        dumpRootFile = new File(dumpPath);
    }

    println("*** START DUMP MAILBOX **************************************************************************");

    if (dumpRootFile==null){
		println("=== Use parameter '?dumpPath=/var/mails' to dump mails ");
    }
	
	if (clear==null){
		println("=== Use parameter '?clear=true' to clear mails ");
    }
    for (Iterator it = mailboxes.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      println("--------------------------------------------------------------");
      println(" Mailbox for '"+entry.getKey().toString()+"'");
      println(" ");
        dumpMailbox(entry.getKey().toString(), (ArrayList) entry.getValue(), dumpRootFile);
    }
    
	// Only a case-insensitive "true" clears the map; any other value, such as "yes", just leaves
	// the mail in place.
	if(clear!=null && "true".equalsIgnoreCase(clear) ){
		mailboxes.clear();
	}

    println("*** END DUMP MAILBOX   **************************************************************************");
    
    return "success";
  }

  private void dumpMailbox(String mailAddress, ArrayList<Message> mailbox, File dumpRootFile) throws Exception {
    File dumpMailboxFile = null;

    if (dumpRootFile!=null){
        dumpMailboxFile = new File(dumpRootFile,mailAddress);
        // Creates the folder named after the address, including missing parents, and throws if it
        // cannot.
        FileUtils.forceMkdir(dumpMailboxFile);
    }

    for (Message message : mailbox) {
      print("   ");
      int messageId = nextMessageId.getAndIncrement();
      print("" + messageId);
      print(" Subject: '");
      print(message.getSubject() == null ? "" : message.getSubject());
      // The newline makes print flush the buffered id and subject as a single log line.
      print("'\n");
      println("   To: " + asList(message.getRecipients(Message.RecipientType.TO)));
      println("   Cc: " + asList(message.getRecipients(Message.RecipientType.CC)));
      println("   Bcc: " + asList(message.getRecipients(Message.RecipientType.BCC)));
      println("   Size: " + message.getSize());
      println("   Content-Type: " + message.getContentType());

      if (dumpMailboxFile!=null){
          // With counter value 0 the first message becomes mail_0.eml inside that address folder.
          File dumpMessageFile = new File(dumpMailboxFile,"mail_"+messageId+".eml");

          FileOutputStream fos = new FileOutputStream(dumpMessageFile);
          message.writeTo(fos);
          fos.close();
      }
    }
  }

  // a mail without Cc or Bcc has no such recipients (null)
  private static List<Address> asList(Address[] addresses) {
    // A null array becomes an empty list, so the log shows [] instead of null.
    return addresses == null ? Collections.<Address>emptyList() : Arrays.asList(addresses);
  }

  /**
   * The buffer is flushed with its trailing newline whenever the new text contains one; text
   * without a newline stays buffered until a later call adds one.
   */
  private void print(String message) {
    buffer += message;
    if (message.indexOf('\n') > -1) {
      println(buffer);
      buffer = "";
    }
  }
  private void println(String message) {
    LOG.info(message);
  }
  
  public void setDumpPath(String dumpPath){
    this.dumpPath = dumpPath;
  }
  
  public String getDumpPath(){
    return dumpPath;
  }
}
