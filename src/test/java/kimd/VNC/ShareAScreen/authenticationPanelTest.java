/*
 * Checks that a hosts file of whitespace-separated name, host, port and password lines fills the
 * list with names, and that picking an entry copies its host, port and password into the fields.
 */
package kimd.VNC.ShareAScreen;

import static org.junit.Assert.assertEquals;

import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

public class authenticationPanelTest {

	@Test
	public void hostsListFillsFields() throws Exception {
		File hosts = File.createTempFile("hosts", null);
		hosts.deleteOnExit();
		Files.write(hosts.toPath(), Arrays.asList("one hostA 5901 pwA", "two  hostB\t5902 pwB"));
		authenticationPanel panel = new authenticationPanel(hosts.getPath());
		assertEquals(Arrays.asList("one", "two"), Arrays.asList(panel.tangoList.getItems()));
		panel.tangoList.select(1);
		// List.select fires no item event, so one is dispatched by hand.
		panel.tangoList.dispatchEvent(new ItemEvent(panel.tangoList, ItemEvent.ITEM_STATE_CHANGED, 1, ItemEvent.SELECTED));
		assertEquals("hostB", panel.hostname.getText());
		assertEquals("5902", panel.portno.getText());
		assertEquals("pwB", panel.password.getText());
	}
}
