/*
 * Saves a meter and a fill box to page 2 of a device started inside the test, checks that the
 * device's memory holds the same text, then clears the panel, loads the page back and expects
 * identical text; it runs once per model. FileOpen blocks on modal dialogs, so runWithDialogs runs
 * it on its own thread and presses the buttons from the test thread.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// M5: 2 アイテムの画面を装置のページ 2 に保存し、読み込み直す (MMF と ASSIST)
public class DrawMoniSaveLoadTest {
	@Test
	public void mmfSavesAndLoadsPage2() throws Exception {
		saveAndLoadPage2("mmf", 0x410000 + 0x2000);
	}

	@Test
	public void assistSavesAndLoadsPage2() throws Exception {
		saveAndLoadPage2("ioa", 0x101000 + 0x1000);
	}

	void saveAndLoadPage2(String model, int addr) throws Exception {
		// TCP port 0 picks a free port; -1 starts no HTTP server.
		FitDevice dev = FitDevice.start(0, -1);
		AppletHost host = new AppletHost("model", model, "edit", "ok", "cookie", "NAME=3",
				"desthost", "127.0.0.1", "destport", "" + dev.tcpPort());
		DrawMoni moni = host.start(new DrawMoni());
		try {
			DrawPanel panel = moni.panel;
			panel.mkParaSet(DrawPanel.METERS, 20, 30, 0, 0, 1, 2);
			panel.mkParaSet(DrawPanel.FILLBOXS, 200, 40, 0, 0, 0, 1);
			String saved = panel.getAllVectPara();
			assertTrue(saved, saved.startsWith("0=meter,0_x=20,0_y=30,") && saved.contains("1=fillbox,1_x=200,1_y=40,"));

			runWithDialogs(() -> panel.FileOpen(true));
			assertEquals(saved, dev.text(addr));
			panel.DrawPanelClear();
			assertEquals(0, panel.MoniItems.size());
			runWithDialogs(() -> panel.FileOpen(false));
			assertEquals(saved, panel.getAllVectPara());
		} finally {
			moni.threadFlg = 0;
			host.frame.dispose();
			dev.stop();
		}
	}

	// ファイルダイアログで Page:2 を選んで OK、その後のメッセージも OK で閉じる
	static void runWithDialogs(Runnable r) throws Exception {
		Thread t = new Thread(r);
		t.start();
		FileOpenDialog d = AppletHost.window(FileOpenDialog.class);
		// Index 1 is the second list entry, which the comment above names Page:2.
		d.SelFile.select(1);
		AppletHost.press(d.myBtn);
		// Polls every 50 ms, pressing OK on any showing modal message dialog until FileOpen
		// returns.
		while (t.isAlive()) {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof MyMessageDlg1 && ((MyMessageDlg1) w).isModal() && w.isShowing()) AppletHost.press(AppletHost.button(w, "OK"));
			t.join(50);
		}
	}
}
