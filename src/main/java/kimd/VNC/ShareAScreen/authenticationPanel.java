/*
 * Builds the AWT panel where a user either shares their own screen or connects to a remote
 * machine, by typing host, port and password or by picking an entry loaded from a hosts file.
 * Choices arrive through handleEvent, which checks the typed fields and then calls notify() on
 * this panel to wake a thread waiting on its monitor. That thread reads vncInMine to learn which
 * choice was made, and retry() asks the user to enter the password again.
 */
package kimd.VNC.ShareAScreen;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

 class authenticationPanel extends Panel {
	Label title;
	Label retry;
	Label orLabel;
	Label prompt;
	Label promptHost;
	Label promptPort;
	Label promptTango;
	TextArea headText;
	TextField password;
	TextField hostname;
	TextField portno;
	List tangoList;
	Button ok;
	Button connect;
	Button connectMine;
	/**
	 * Holds each hosts-file line whole, at the same index as its first token in tangoList, so a
	 * list selection index finds its line.
	 */
	Vector listInfo;
	String inFile = "tangoFile";
	boolean debugApplet = false;
	/**
	 * Set by handleEvent just before notify(): true for Share My Own Screen, false for a remote
	 * connection that passed the field checks.
	 */
	boolean vncInMine = false;

	/**
	 * Lays out the widgets row by row, then fills the hosts list from fileName; if the file can't
	 * be opened or read, the list keeps whatever was loaded so far and the error is printed only
	 * in debug mode.
	 */
	public authenticationPanel(String fileName) {
		String tmpHead = "Using this applet, you can either show your entire screen to all other TI users," +
		" or see and share a screen of an arbitrary system not participating in TI meeting/class.";
		inFile = fileName;

		title = new Label("Share A Screen Authentication", Label.CENTER);
		title.setFont (new Font ("Helvetica", Font.BOLD, 18));
		headText = new TextArea(tmpHead, 2, 67, TextArea.SCROLLBARS_NONE);
		headText.setFont (new Font ("Helvetica", Font.BOLD, 14));
		headText.setEditable(false);
		promptHost = new Label("Machine Name:", Label.CENTER);
		promptPort = new Label("Port No. :", Label.CENTER);
		prompt = new Label("Password :", Label.CENTER);
		promptTango = new Label("Tango Hosts", Label.CENTER);
		promptTango.setFont (new Font ("Helvetica", Font.BOLD, 18));
		hostname = new TextField(20);
		hostname.setForeground(Color.black);
		hostname.setBackground(Color.white);
		portno = new TextField("5900",4);
		portno.setForeground(Color.black);
		portno.setBackground(Color.white);
		password = new TextField(10);
		password.setForeground(Color.black);
		password.setBackground(Color.white);
		password.setEchoCharacter('*');
		ok = new Button("OK");
		connect = new Button("Connect to a Remote Machine");
		connectMine = new Button ("Share My Own Screen");
		retry = new Label("", Label.CENTER);
		retry.setFont (new Font ("Courier", Font.BOLD, 8));
		orLabel = new Label("or", Label.CENTER);
		orLabel.setFont (new Font ("Courier", Font.BOLD, 18));
		tangoList = new List();
		tangoList.setFont(new Font("Dialog", Font.PLAIN, 14));
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gridbag);
	
		// title
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(title, gbc);
		add(title);
		
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		
		// head text
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(headText, gbc);
		add(headText);
		
		// connect to your own screen button
		gbc.gridx = 0;
		gbc.gridy = 3;
		// This top gap applies to this button only; the next line resets insets, so the 'or' row
		// and the manual-entry row get none.
		gbc.insets = new Insets(5, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(connectMine, gbc);
		add(connectMine);
		gbc.insets = new Insets(0,0,0,0);

		// manual entry 'or'

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(orLabel, gbc);
		add(orLabel);

		// manualEntry
		gbc.gridx = 0;
		// Row 5 spans columns 0 to 7: the host label, the hostname over two columns, the port
		// label and port, the password label over two columns, then the password field to the
		// row's end.
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gridbag.setConstraints(promptHost, gbc);
		add(promptHost);

		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gridbag.setConstraints(hostname, gbc);
		add(hostname);

		gbc.gridx = 3;
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gridbag.setConstraints(promptPort, gbc);
		add(promptPort);

		gbc.gridx = 4;
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gridbag.setConstraints(portno, gbc);
		add(portno);

		gbc.gridx = 5;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gridbag.setConstraints(prompt, gbc);
		add(prompt);

		gbc.gridx = 7;
		gbc.gridy = 5;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(password, gbc);
		add(password);

		// This top gap is never reset, so the retry, title and list rows below get it too.
		gbc.insets = new Insets(5, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(connect, gbc);
		add(connect);

		// retry message
		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(retry, gbc);
		add(retry);

		// hosts list: one "name host port password" line of inFile a host
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(promptTango, gbc);
		add(promptTango);

		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(tangoList, gbc);
		add(tangoList);

		// java -Ddebug=true; set here, not by the start, so a missing hosts file is reported too.
		debugApplet = Boolean.getBoolean("debug");
		listInfo = new Vector();
		try {
			BufferedReader in = new BufferedReader(new FileReader(inFile));
			String line;
			// Example: the line "alpha h1 5901 secret" is kept whole in listInfo and shows as
			// "alpha" in the list.
			while ((line = in.readLine()) != null) {
				listInfo.addElement(line);
				tangoList.add(new StringTokenizer(line).nextToken());
			}
			in.close();
		} catch (IOException e) {
			printLine("no hosts list : " + e);
		}

		password.requestFocus();
	}

	/**
	 * Fills the manual-entry fields from the selected hosts-file line: the first token, the list
	 * name, is skipped and the next three go to host, port and password; for the line above the
	 * fields read h1, 5901 and secret.
	 */
	public void itemClicked() {
		int selectedIndex = tangoList.getSelectedIndex();
		printLine("list : " + selectedIndex);
		StringTokenizer tmpToken = new StringTokenizer((String)listInfo.elementAt(selectedIndex));
		tmpToken.nextToken();
		hostname.setText(tmpToken.nextToken());
		portno.setText(tmpToken.nextToken());
		password.setText(tmpToken.nextToken());
		// here, user can just edit the password and connect.
		// it would rarely require user to edit host and port.
	}


	/**
	 * Writes with a "<VNC> " prefix to standard output, only when the debug system property was
	 * true at construction.
	 */
	public void printLine(String printData) {
		if (debugApplet)
			System.out.println("<VNC> " + printData);
	}


	/**
	 * Synchronized because notify() needs this panel's monitor. Returns true for a handled event;
	 * a connect with a bad field returns false without notify, so the waiting thread keeps
	 * waiting.
	 */
	public synchronized boolean handleEvent(Event evt) {

		if (evt.id == Event.LIST_SELECT && evt.target == tangoList) {
			itemClicked();
			return true;
		}

		if (evt.id == Event.ACTION_EVENT && evt.target == connectMine) {
			vncInMine = true;
			notify();
			return true;
		}

		if (evt.id == Event.ACTION_EVENT && evt.target == connect) {
			// An empty or single-space host clears the field and stops the connect; the password
			// gets the same check below.
			if (hostname.getText().equals(" ") || hostname.getText().equals("")) {
				hostname.setText("");
			return false;
			}
			else if (password.getText().equals(" ") || password.getText().equals("")) {
				password.setText("");
				return false;
			}
			else try {
				// Only checks that the port parses as an integer; "59x0" throws, clears the field
				// and stops the connect.
				Integer.valueOf(portno.getText());
			} catch (Exception e) {
				portno.setText("");
				return false;
			}
			vncInMine = false;
			notify();
			return true;
		}
		return false;
	}

	/**
	 * Shows a failure message and clears only the password, leaving host and port as typed.
	 */
	public void retry() {
		retry.setText("Sorry. Try again.");
		password.setText("");
	}
}
