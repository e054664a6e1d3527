/*
 * Exercises the device setup dialogs against the simulated device, opened with Stack32Support on
 * and page 0. Each test puts text or bytes at a fixed device address, opens a dialog from the top
 * bar, checks the fields it shows, edits them and checks what is written back. Covers mail, FTP,
 * link, file and task option settings, the task status list with start and stop, the backup and
 * restore pages, and the debug control that drives the task block at 0x510000.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.function.IntSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// E7-E14: 装置の設定ダイアログ、タスクの状態と操作、バックアップ、デバッグ (JNLP のパラメータ + Stack32Support, page)
public class EditCtrlSetupTest {
	AppletHost h;
	FitDevice dev;

	@Before
	public void open() throws Exception {
		h = AppletHost.editor("Stack32Support", "on", "page", "0");
		dev = h.dev;
	}

	@After
	public void close() throws Exception {
		h.close();
	}

	@Test
	public void e7_mailSetupShowsAndWritesItsText() throws Exception {
		String addrs = "";
		// ADDR01 to ADDR09, each empty.
		for (int i = 1; i < 10; i++) addrs += "ADDR0" + i + "=,";
		h.put(0x470000, "SMTP Server=10.0.0.5,Source Addr=fit@example.com,ADDR00=a@example.com," + addrs + "sel=2,method=1,pop3=,pop3wait=,user=u1,pass=p1,");
		AppletHost.press(h.app.fcontrols, "Mail");
		MailSetupDialog d = AppletHost.showing(MailSetupDialog.class);
		assertEquals("10.0.0.5", d.SmtpSrv.IpAddr.getText());
		assertEquals("a@example.com", d.sendAddr[0].MailAddr.getText());
		assertEquals(2, d.SmtpAuth.getSelectedIndex());
		assertEquals("u1", d.SmtpUserName.getText());
		d.sendAddr[1].MailAddr.setText("b@example.com");
		AppletHost.press(d, "OK");
		assertFalse(d.isShowing());
		// substring(8) drops the eight characters of ADDR01=, since that address is now filled in.
		assertEquals("SMTP Server=10.0.0.5,Source Addr=fit@example.com,ADDR00=a@example.com,ADDR01=b@example.com,"
			+ addrs.substring(8) + "sel=2,method=1,pop3=,pop3wait=,user=u1,pass=p1,", dev.text(0x470000));
	}

	@Test
	public void e8_ftpSetupWantsThePasswordTwiceAndWritesItsText() throws Exception {
		h.put(0x480000, "Host Name=ftp.example.com,usr=fit,pas=pw,dir=/up,file=a.csv,|");
		AppletHost.press(h.app.fcontrols, "Ftp");
		FtpSetupDialog d = AppletHost.showing(FtpSetupDialog.class);
		assertEquals("ftp.example.com", d.SrvCtrl[0].HostName.IpAddr.getText());
		AppletHost.press(d, "Srv01");
		FtpSvrCtl s = d.SrvCtrl[1];
		assertTrue(s.isShowing());
		s.HostName.IpAddr.setText("10.0.0.7");
		s.Passwd.setText("x1");
		s.Passwd1.setText("x2");
		// The passwords differ, so OK shows a warning and the server dialog stays open.
		AppletHost.pressOkWhileBlocked(AppletHost.pressLater(s, "OK"));
		assertTrue(s.isShowing());
		s.Passwd1.setText("x1");
		AppletHost.press(s, "OK");
		assertFalse(s.isShowing());
		AppletHost.press(d, "Srv02");
		d.SrvCtrl[2].UsrName.setText("typed");
		// CANCEL discards the typed user name.
		AppletHost.press(d.SrvCtrl[2], "CANCEL");
		assertEquals("", d.SrvCtrl[2].UsrName.getText());
		AppletHost.press(d, "OK");
		// Records end with |; server 1 keeps the typed host and password and is written after
		// server 0.
		assertTrue(dev.text(0x480000), dev.text(0x480000).startsWith("Host Name=ftp.example.com,usr=fit,pas=pw,dir=/up,file=a.csv,|"
			+ "Host Name=10.0.0.7,usr=,pas=x1,dir=,file=,|Host Name=,usr="));
	}

	// Link 10-19 のページを選び、Link10 をシリアル、11 をイーサ、12 を CAN で設定し、開き直すと種別が戻る
	@Test
	public void e9_linkSetupWritesSerialEtherAndCanDetailsOfAPage() throws Exception {
		LinkSetupDialog d = openLinkPage1();
		AppletHost.press(d.confBtn[0]);
		SerialSetupDialog s = d.serialSetupDlg[0];
		s.bpsChoice.select(11);
		// The delimiter is typed in hex: 0d is written as tval=13, and 0a below as tval=10.
		s.typeValue.setText("0d");
		AppletHost.press(s, "OK");
		AppletHost.choose(d.SelLnk[1], 1);
		AppletHost.press(d.confBtn[1]);
		EtherSetupDialog e = d.etherSetupDlg[1];
		e.hostName.setText("10.0.0.9");
		e.portValue.setText("502");
		e.typeValue.setText("0a");
		AppletHost.press(e, "OK");
		AppletHost.choose(d.SelLnk[2], 2);
		AppletHost.press(d.confBtn[2]);
		CanSetupDialog c = d.canSetupDlg[2];
		c.bitrateChoice.select(4);
		c.restart_ms.setText("100");
		AppletHost.press(c, "OK");
		assertFalse(s.isShowing() || e.isShowing() || c.isShowing());
		// The first three links of page 1 are written at +0x1000, +0x2000 and +0x3000 from this
		// base.
		int page1 = 0x5B0000 + 0xB000;
		assertEquals("lnk=serial,port=0,bps=11,dbit=0,parity=0,sbit=0,flow=0,duplex=0,type=0,tval=13,tmup=,omode=1,", dev.text(page1 + 0x1000));
		assertEquals("lnk=ether,smode=0,host=10.0.0.9,prot=0,port=502,type=0,tval=10,tmup=,omode=1,", dev.text(page1 + 0x2000));
		assertEquals("lnk=can,port=0,bitrate=4,mode=0,restart_ms=100,can_id_mask=,", dev.text(page1 + 0x3000));

		AppletHost.press(d, "Close");
		// Resetting the choices before reopening shows that the link types are read back.
		AppletHost.choose(d.SelLnk[1], 0);
		AppletHost.choose(d.SelLnk[2], 0);
		assertSame(d, openLinkPage1());
		assertEquals(1, d.SelLnk[1].getSelectedIndex());
		assertEquals(2, d.SelLnk[2].getSelectedIndex());
		e.hostName.setText("");
		AppletHost.press(d.confBtn[1]);
		// Pressing the configure button again restores the saved host over the cleared field.
		assertEquals("10.0.0.9", e.hostName.getText());

		// 区切り文字の値が空なら 0 として書き、ダイアログを閉じる
		AppletHost.press(d.confBtn[0]);
		s.typeValue.setText("");
		e.typeValue.setText("");
		AppletHost.press(s, "OK");
		AppletHost.press(e, "OK");
		assertFalse(s.isShowing() || e.isShowing());
		assertTrue(dev.text(page1 + 0x1000).contains(",type=0,tval=0,") && dev.text(page1 + 0x2000).contains(",type=0,tval=0,"));
	}

	LinkSetupDialog openLinkPage1() throws Exception {
		// Link opens a modal selection dialog, so it is pressed on another thread; join waits for
		// it to close.
		Thread t = AppletHost.pressLater(h.app.fcontrols, "Link");
		AppletHost.press(AppletHost.showing(LinkSelectDialog.class), "Link 10 - 19");
		t.join();
		return h.app.fcontrols.linkSetup[1];
	}

	@Test
	public void e10_fileSetupGetsTheSdSizeAndWritesTheFileSizes() throws Exception {
		h.put(0x490000, "file00=1=100,file01=0=50,");
		AppletHost.press(h.app.fcontrols, "File");
		FileSetupDialog d = AppletHost.showing(FileSetupDialog.class);
		assertEquals(32000, d.SdSize);
		assertEquals(1, d.SelDrv[0].getSelectedIndex());
		assertEquals("50", d.FileSize[1].getText());
		// Ram の合計が 4000 KBytes を超えると警告して書かない
		d.FileSize[2].setText("4000");
		// file01 already holds 50 on drive 0, so 4000 more makes 4050 and the write is refused.
		AppletHost.pressOkWhileBlocked(AppletHost.pressLater(d, "OK"));
		assertTrue(d.isShowing());
		assertEquals("file00=1=100,file01=0=50,", dev.text(0x490000));
		d.FileSize[2].setText("30");
		AppletHost.press(d, "OK");
		assertTrue(dev.text(0x490000), dev.text(0x490000).startsWith("file00=1=100,file01=0=50,file02=0=30,file03=0=0,"));
	}

	@Test
	public void e11_taskStatusShowsTheTasksAndStartsAndStopsThem() throws Exception {
		// Task 3 block: position (2,4), state 0, a module byte, and a scan time of 0x2710
		// little-endian, that is 10000 ms.
		dev.write(0x510000 + 3 * 0x400, new byte[] { 2, 4, 0, 28, 0x10, 0x27, 0, 0 });
		AppletHost.press(h.app.fcontrols, "Status");
		TaskStatusDialog d = AppletHost.showing(TaskStatusDialog.class);
		AppletHost.await(() -> d.taskStatus[3].ModuleType.getText().equals("s_fitp"));
		assertEquals("(2,4)", d.taskStatus[3].XYPosi.getText());
		assertEquals("10000msec", d.taskStatus[3].ScanTime.getText());
		assertEquals("run", d.taskStatus[3].Status.getText());
		AppletHost.press(d.taskStatus[5].Stop);
		// Stop writes state 3 into byte 2 of the task's block; Start writes 0.
		assertEquals(3, dev.read(0x510000 + 5 * 0x400 + 2, 1)[0]);
		AppletHost.await(() -> d.taskStatus[5].Status.getText().equals("stop"));
		AppletHost.press(d.taskStatus[5].Start);
		assertEquals(0, dev.read(0x510000 + 5 * 0x400 + 2, 1)[0]);

		// ページを離れて戻ると (stop, start) 状態の取得が続く
		h.app.stop();
		h.app.start();
		// Status polling resumes after the applet is stopped and restarted.
		dev.write(0x510000 + 3 * 0x400 + 2, new byte[] { 3 });
		AppletHost.await(() -> d.taskStatus[3].Status.getText().equals("stop"));
	}

	@Test
	public void e12_taskOptionReadsAndWritesTheModeBytes() throws Exception {
		// One ASCII digit per task mode, giving each Choice's index.
		dev.write(0x520000, "01".getBytes());
		AppletHost.press(h.app.fcontrols, "Option");
		TaskSetupDialog d = AppletHost.showing(TaskSetupDialog.class);
		assertEquals(0, d.SelMode[0].getSelectedIndex());
		assertEquals(1, d.SelMode[1].getSelectedIndex());
		d.SelMode[0].select(1);
		d.SelMode[1].select(0);
		AppletHost.press(d, "OK");
		assertEquals("10", new String(dev.read(0x520000, 2)));
	}

	@Test
	public void e13_backupAndRestoreOpenTheDevicePages() throws Exception {
		Thread t = AppletHost.pressLater(h.app.fcontrols, "Backup");
		TaskBackupDialog d = AppletHost.showing(TaskBackupDialog.class);
		AppletHost.press(d, "Backup");
		AppletHost.press(d, "Restore");
		AppletHost.press(d, "Exit");
		t.join();
		assertEquals("[http://127.0.0.1/task_backup.php?lang=en, http://127.0.0.1/task_restore.php?lang=en]", h.shown.toString());
	}

	// カーソル位置、タグ選択と値、Step / Debug Run / Run / Stop、タスクブロックからのコンソールと赤いカーソルセル
	@Test
	public void e14_debugControlDrivesTheTaskBlock() throws Exception {
		int task = 0x510000;
		// Byte 2 of the block holds the state; bytes 0 and 1 hold the cursor.
		IntSupplier state = () -> dev.read(task + 2, 1)[0];	// タスクの状態 (0 run, 1 debug run, 2 debug wait, 3 stop)
		AppletHost.press(h.app.fcontrols, "Debug");
		DebugControlDialog d = AppletHost.showing(DebugControlDialog.class);
		d.CurX.setText("3");
		d.CurY.setText("2");
		AppletHost.press(d.curSetBtn);
		assertArrayEquals(new byte[] { 3, 2 }, dev.read(task, 2));
		assertEquals(3, h.app.panel.CurXposi);
		AppletHost.choose(d.selTag.UsrValue, 5);
		// Selecting a tag writes its index into byte 8.
		assertEquals(5, dev.read(task + 8, 1)[0]);
		d.tagValue.setText("12.5");
		AppletHost.press(d.tagSetBtn);
		assertEquals(12.5f, dev.tag(0, 5), 0f);

		// Plays the device's part: cursor (4,1) and state 2, debug wait, with console text at
		// offset 12 and the tag value before the comma.
		dev.write(task, new byte[] { 4, 1, 2 });
		h.put(task + 12, "7.5,at step 4");
		AppletHost.press(d, "Step");
		AppletHost.await(() -> d.debText.getText().contains("at step 4"));
		assertEquals(1, state.getAsInt());
		assertEquals("=7.5", d.selTagValueL.getText());
		assertEquals("4", d.CurX.getText());
		BufferedImage img = new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB);
		h.app.panel.paint(img.getGraphics());
		// Cursor cell (4,1) in 50 px cells is painted red from (200,50).
		assertEquals(0xFF0000, img.getRGB(4 * 50 + 2, 1 * 50 + 2) & 0xFFFFFF);

		// Debug Run is sent from state 2 and ends in state 1.
		dev.write(task + 2, new byte[] { 2 });
		AppletHost.press(d, "Debug Run");
		AppletHost.await(() -> state.getAsInt() == 1);
		AppletHost.press(d, "Run");
		AppletHost.await(() -> state.getAsInt() == 0 && h.app.JTaskStep == 0);
		AppletHost.press(d, "Stop");
		AppletHost.await(() -> state.getAsInt() == 3 && h.app.JTaskStep == 0);
	}
}
