/*
 * Non-modal dialog for editing mail-sending settings: an SMTP server, a source address, ten send
 * addresses, an SMTP security option with its method, a POP3 server and wait time, and a user name
 * and password. The constructor lays out each setting as a label/field row with GridBagLayout and
 * wires up the buttons and choices. StrToMailSetup fills the controls from a comma-separated
 * string, and MailSetupToStr builds a string in the same order. OK passes that string to
 * target.Pare.someSetupSet and then hides the dialog. SmtpCb_FieldCtrl locks or unlocks fields to
 * suit the security option, and it runs after every load and every choice change.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

class MailSetupDialog extends Dialog
{
	DrawPanel target;
	Button okBtn,cnBtn;
	// OutGoing SMTP Server IP Address
	IpCtl SmtpSrv;
	// My Mail Address
	MaddrCtl myAddr;
	// send address
	MaddrCtl sendAddr[] = new MaddrCtl[10];
	// SMTP AUTH option
	Choice SmtpAuth;
	/**
	 * The empty string marks the end of the list for the item loop. An item's index is the number
	 * saved under "sel=", so SmtpCb_FieldCtrl reads 1 as POP3 before SMTP and 2 as AUTH SMTP.
	 */
	String[] strSmtpSel = { "Unuse","POP3 before SMTP","AUTH SMTP","" };
	// SMTP AUTH Method
	Choice SmtpAuthMethod;
	/**
	 * An item's index is the number saved under "method=", so 0 means Auto. The trailing empty
	 * string ends the item loop.
	 */
	String[] strSmtpAuthMethodSel = { "Auto","CRAM-MD5","LOGIN","PLAIN","" };
	// POP3 Server
	TextField Pop3Server;
	// POP3 Wait Time
	TextField Pop3WaitTime;
	// User Name
	TextField SmtpUserName;
	// PassWord
	TextField SmtpPasswd;

	public MailSetupDialog(Frame f,DrawPanel m_target,String strTitle,int ln) {
		super(f, strTitle, false);
		target = m_target;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		Dimension nen = f.getSize();
		Point  gamen =  f.getLocationOnScreen();
		// Puts the dialog's top-left corner at the centre of the owner frame. getLocationOnScreen
		// throws if the frame is not showing.
		this.setLocation(gamen.x + nen.width/2,gamen.y + nen.height/2);

		setLayout(layout);
		this.setSize(400, 500);
		setResizable(true);
		// 第1 行
		Label msgText1;
		constraints.weightx = 0;
		// REMAINDER closes the grid row, so the title fills a whole row. In the rows below,
		// RELATIVE makes the label the next-to-last cell and REMAINDER makes the field the last
		// one, giving one label/field pair per row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(msgText1 = new Label("Mail Setup"), constraints);
		add(msgText1);
		// SMTP server
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 0;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		SmtpSrv = new IpCtl("SMTP Server");
		SmtpSrv.IpCtl_init();
		layout.setConstraints(SmtpSrv.TitleLabel, constraints);
		add(SmtpSrv.TitleLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(SmtpSrv.IpAddr, constraints);
		add(SmtpSrv.IpAddr);
		// Source address
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		myAddr = new MaddrCtl("Source Addr");
		myAddr.MaddrCtl_init();
		layout.setConstraints(myAddr.TitleLabel, constraints);
		add(myAddr.TitleLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(myAddr.MailAddr, constraints);
		add(myAddr.MailAddr);
		// SMTP secure
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label msoL1;
		layout.setConstraints(msoL1 = new Label("SMTP secure option"), constraints);
		add(msoL1);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		SmtpAuth = new Choice();
		// items end at the empty string
		for(int ix = 0; strSmtpSel[ix].length() >= 1; ix++) SmtpAuth.addItem(strSmtpSel[ix]);
		layout.setConstraints(SmtpAuth, constraints);
		add(SmtpAuth);
		// POP3 Server
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label msoL3;
		layout.setConstraints(msoL3 = new Label("POP3 Server"), constraints);
		add(msoL3);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		Pop3Server = new TextField();
		// The POP3, user and password fields start read-only, and only SmtpCb_FieldCtrl unlocks
		// them.
		Pop3Server.setEditable(false);
		layout.setConstraints(Pop3Server, constraints);
		add(Pop3Server);
		// POP3 wait time
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label mdnL1;
		layout.setConstraints(mdnL1 = new Label("POP3 wait Time(sec)"), constraints);
		add(mdnL1);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		Pop3WaitTime = new TextField();
		Pop3WaitTime.setEditable(false);
		layout.setConstraints(Pop3WaitTime, constraints);
		add(Pop3WaitTime);
		// User Name
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label mdnL2;
		layout.setConstraints(mdnL2 = new Label("UserName"), constraints);
		add(mdnL2);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		SmtpUserName = new TextField();
		SmtpUserName.setEditable(false);
		layout.setConstraints(SmtpUserName, constraints);
		add(SmtpUserName);
		// Password
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label mdnL3;
		layout.setConstraints(mdnL3 = new Label("Password"), constraints);
		add(mdnL3);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		SmtpPasswd = new TextField();
		// Typed characters show as '*'.
		SmtpPasswd.setEchoChar('*');
		SmtpPasswd.setEditable(false);
		layout.setConstraints(SmtpPasswd, constraints);
		add(SmtpPasswd);
		// AUTH Method
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		Label msoL4;
		layout.setConstraints(msoL4 = new Label("SMTP AUTH Method"), constraints);
		add(msoL4);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		SmtpAuthMethod = new Choice();
		// items end at the empty string
		for(int ix = 0; strSmtpAuthMethodSel[ix].length() >= 1; ix++) SmtpAuthMethod.addItem(strSmtpAuthMethodSel[ix]);
		layout.setConstraints(SmtpAuthMethod, constraints);
		add(SmtpAuthMethod);
		// Send Addrs (10)
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// From here on weighty 0.1 makes the heading and address rows share extra vertical space.
		constraints.weighty = 0.1;
		Label msgText4;
		layout.setConstraints(msgText4 = new Label("Send Addr"), constraints);
		add(msgText4);
		for(int ix = 0; ix < 10; ix++) {
		constraints.weightx = 0.1;
		// Builds a two-digit title: ix 0 gives "ADDR00" and ix 9 gives "ADDR09", since ix/10 stays
		// 0 for ix below 10.
		sendAddr[ix] = new MaddrCtl("ADDR" + String.valueOf(ix/10) + String.valueOf(ix%10));
		sendAddr[ix].MaddrCtl_init();
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(sendAddr[ix].TitleLabel, constraints);
		add(sendAddr[ix].TitleLabel);
		// A weight of 4 against 0.1 gives the address field almost all extra width.
		constraints.weightx = 4;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(sendAddr[ix].MailAddr, constraints);
		add(sendAddr[ix].MailAddr);
		}
		// OK / Cancel buttons
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.weightx = 0.1;
		// ln selects the language entry in DrawPanel.OK and DrawPanel.CANCEL.
		okBtn = new Button(DrawPanel.OK[ln]);
		layout.setConstraints(okBtn, constraints);
		add(okBtn);
		constraints.weightx = 0.1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		cnBtn = new Button(DrawPanel.CANCEL[ln]);
		layout.setConstraints(cnBtn, constraints);
		add(cnBtn);

		okBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Settings are applied before the dialog hides, while the controls still hold
					// the edited values.
					ApplySet();
					myExit();
				}
			}
		);
		cnBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					myExit();
				}
			}
		);
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					myExit();
				}
			}
		);
		// A change in either choice recomputes which fields are open.
		SmtpAuth.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					SmtpCb_FieldCtrl();
				}
			}
		);
		SmtpAuthMethod.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					SmtpCb_FieldCtrl();
				}
			}
		);
	}
	/**
	 * Sets editability from the security option. 0 (Unuse) locks every field and disables the
	 * method choice. 1 (POP3 before SMTP) opens the POP3, user and password fields. 2 (AUTH SMTP)
	 * opens user and password, locks POP3 and enables the method choice. Field text is never
	 * cleared.
	 */
	public void SmtpCb_FieldCtrl() {
		int ix = SmtpAuth.getSelectedIndex();
		if(ix == 1) {
			Pop3Server.setEditable(true);
			Pop3WaitTime.setEditable(true);
		} else {
			Pop3Server.setEditable(false);
			Pop3WaitTime.setEditable(false);
		}
		if(ix == 1||ix == 2) {
			SmtpUserName.setEditable(true);
			SmtpPasswd.setEditable(true);
		} else {
			SmtpUserName.setEditable(false);
			SmtpPasswd.setEditable(false);
		}
		if(ix == 2) SmtpAuthMethod.setEnabled(true);
		else		SmtpAuthMethod.setEnabled(false);
	}

	/**
	 * Hides rather than disposes, so the same dialog can be shown again with its values intact.
	 */
	public void myExit() { setVisible(false);  }
	void ApplySet() {
		// Passes the serialized settings to the parent with the number 71.
		target.Pare.someSetupSet(71,MailSetupToStr());
		return;
	}

	/**
	 * Returns the text between the first '=' and the next '=' of the first comma field. For
	 * example, "sel=2" gives "2", "pop3=" gives "" because only the key token exists, and empty
	 * input gives "".
	 */
	public String StrToVal(String x) {
		StringTokenizer tk = new StringTokenizer(x,",");
		String pno;
		String ret = "";
		if (tk.hasMoreTokens()) {
			pno = tk.nextToken();
			StringTokenizer tk1 = new StringTokenizer(pno,"=");
			if (tk1.hasMoreTokens()) {
				tk1.nextToken();	// skip the key
				if (tk1.hasMoreTokens()) return tk1.nextToken();
			}
			return ret;
		}
		return ret;
	}


	// MAIL SETUP
	public String MailSetupToStr() {
		// StrToMailSetup splits on commas and hands one field to each control in this same order.
		// The order is server, source, ten send addresses, then sel, method, pop3, pop3wait, user
		// and pass, so the appends here must keep it.
		String rt;
		rt = "";
		rt += SmtpSrv.IpCtlToStr();
		rt += myAddr.MaddrCtlToStr();
		// Send address
		for(int ix= 0; ix < 10; ix++) { rt += sendAddr[ix].MaddrCtlToStr();}
		rt += "sel=";
		rt += Integer.toString(SmtpAuth.getSelectedIndex())+",";
		rt += "method=";
		rt += Integer.toString(SmtpAuthMethod.getSelectedIndex())+",";
		rt += "pop3=";
		rt += Pop3Server.getText()+",";
		rt += "pop3wait=";
		rt += Pop3WaitTime.getText()+",";
		rt += "user=";
		rt += SmtpUserName.getText()+",";
		rt += "pass=";
		rt += SmtpPasswd.getText()+",";
		return rt;
	}
	// MAIL SETUP
	public void StrToMailSetup(String x) {
		int ix,dt;
		// StringTokenizer drops empty fields, so ",," counts as one separator. A field such as
		// "pop3=" is still a token because it carries its key.
		StringTokenizer tk = new StringTokenizer(x,",");
		// An early return leaves every later control unchanged and skips SmtpCb_FieldCtrl.
		if(tk.hasMoreTokens() == false) return;
		SmtpSrv.StrToIpCtl(tk.nextToken());
		if(tk.hasMoreTokens() == false) return;
		myAddr.StrToMaddrCtl(tk.nextToken());
		for(ix = 0; ix < 10; ix++){
			if(tk.hasMoreTokens() == false) return;
			sendAddr[ix].StrToMaddrCtl(tk.nextToken());
		}
		if(tk.hasMoreTokens() == true) {
			// parseInt throws NumberFormatException when the value is empty or not a number; for
			// example, "sel=" yields "". A negative number leaves the current selection as it is.
			dt = Integer.parseInt(StrToVal(tk.nextToken()));
			if(dt >= 0) SmtpAuth.select(dt);
		}
		if(tk.hasMoreTokens() == true) {
			dt = Integer.parseInt(StrToVal(tk.nextToken()));
			if(dt >= 0) SmtpAuthMethod.select(dt);
		}
		// Each text field is cleared first, so a missing field ends up empty instead of keeping
		// old text.
		Pop3Server.setText("");
		if(tk.hasMoreTokens() == true) Pop3Server.setText(StrToVal(tk.nextToken()));
		Pop3WaitTime.setText("");
		if(tk.hasMoreTokens() == true) Pop3WaitTime.setText(StrToVal(tk.nextToken()));
		SmtpUserName.setText("");
		if(tk.hasMoreTokens() == true) SmtpUserName.setText(StrToVal(tk.nextToken()));
		SmtpPasswd.setText("");
		if(tk.hasMoreTokens() == true) SmtpPasswd.setText(StrToVal(tk.nextToken()));
		// Choice.select on AWT does not fire item events, so editability is reapplied here to
		// match the loaded selection.
		SmtpCb_FieldCtrl();
		return;
	}

}
