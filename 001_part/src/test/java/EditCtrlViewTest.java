/*
 * Builds one dispobj_N parameter group for each ITEMS entry, adding grid coordinates, and starts
 * EditCtrl through the host. It checks that every item is loaded and paints into an off-screen
 * image. It then checks that getAllVectPara gives back every key and value unchanged. The ITEMS
 * strings are already in the save format, so the same split both sets the parameters and checks
 * the output.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Map;
import org.junit.Test;

// E2: edit なしで dispobj_N の項目を表示し、保存文字列に戻す
public class EditCtrlViewTest {
	static final String[] ITEMS = {
		"set,_tag=5,_flowt=1", "dstat,_group=9,_term=1,_slot=3,_tag=7,_flowt=2", "fset,_sval=2.5,_tag=4",
		"check,_tag=3,_cond=1,_tlimit=0,_valt_0=42,_flowt=2,_flowf=3", "calc,_tag_2=6,_method=2",
		"fcalc,_flowt=1,_method=3,_tag_0=1,_tag_1=2,_sval=1.5", "jump,_jmp=2", "label,_lab=3", "nop,_flowt=2",
		"wait,_time=7", "timer,_hour=3", "calendar,_month=4", "sub,_subt=2", "log,_file=3", "flog,_file=4",
		"file,_act=1", "fread,_tag=8", "cloud,_cloud=2,_file=5,_flowt=3", "s_set,_link=1", "s_check,_cond=2",
		"s_calc,_method=1", "s_2num,_endian=1", "s_num2,_method=1", "s_split,_stag_1=2", "s_conct,_conct=1",
		"s_fitp,_size_v=8", "mail,_addr=2,_wait=1", "ftp,_ftp=3,_file=2"};

	@Test
	public void showsEveryItemAndSavesItBack() throws Exception {
		AppletHost h = new AppletHost();
		Map<String, String> p = h.p;
		p.put("desthost", "127.0.0.1");
		p.put("destport", "1");
		p.put("Stack32Support", "on");
		for (int i = 0; i < ITEMS.length; i++) {
			// Items are laid out twelve to a row. For i = 13 the string is
			// "log,_file=3,_x=1,_y=1", which becomes dispobj_13=log, dispobj_13_file=3,
			// dispobj_13_x=1 and dispobj_13_y=1.
			String[] kv = (ITEMS[i] + ",_x=" + i % 12 + ",_y=" + i / 12).split(",");
			p.put("dispobj_" + i, kv[0]);
			for (int k = 1; k < kv.length; k++)
				p.put("dispobj_" + i + kv[k].split("=")[0], kv[k].split("=")[1]);
		}
		EditCtrl app = h.start(700, 500).app;
		try {
			assertEquals(1, app.getComponentCount());
			assertEquals(ITEMS.length, app.panel.ProgItems.size());
			app.panel.paint(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics());
			// The leading comma lets the first entry match the same ",key=value," pattern as the
			// rest.
			String saved = "," + app.panel.getAllVectPara();
			for (int i = 0; i < ITEMS.length; i++) {
				String[] kv = (ITEMS[i] + ",_x=" + i % 12 + ",_y=" + i / 12).split(",");
				assertTrue(saved, saved.contains("," + i + "=" + kv[0] + ","));
				for (int k = 1; k < kv.length; k++)
					assertTrue(i + kv[k] + " in " + saved, saved.contains("," + i + kv[k] + ","));
			}
			// With 28 items the string must end with ",28=endPara,", a terminator numbered one
			// past the last item.
			assertTrue(saved.endsWith("," + ITEMS.length + "=endPara,"));
		} finally {
			h.close();
		}
	}
}
